/*
 * Shared helpers for the recovery tests, run under Robolectric. mountStorage must be called first:
 * it marks storage as mounted and runs AsyncTasks on the calling thread, so a scan's background
 * work finishes inside the click and only work posted to the main looper waits. scan then steps
 * through home, the dialog and the progress on a simulated clock. openFolder, restore and the
 * assertions act on the screens it returns, each built from the intent the previous screen
 * recorded.
 */
package lorranor.recoversdcarddata;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: home tile, Yes, folder list, folder, restore. Storage is mounted
 * and background tasks run on the calling thread.
 */
public final class RecoveryFlow {

    public static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runnable::run executes each task at once, on the thread that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Environment.getExternalStorageDirectory();
    }

    /** Mounts the volume that holds the app's files folder as a second volume, such as an SD card. */
    public static File mountSecondVolume() {
        // The root is cut before "/Android/", the same cut DImagesFetcherUni makes, so a scan
        // finds this volume.
        String filesDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        File root = new File(filesDir.substring(0, filesDir.indexOf("/Android/")));
        // Only this path's state is set, and the primary storage state stays as it was.
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        return root;
    }

    /**
     * Times are in milliseconds and decide the scan order: a file at 2000000 sorts before one at
     * 1000000.
     */
    public static File write(File folder, String name, byte[] content, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), content);
        file.setLastModified(modified);
        return file;
    }

    /** Taps a home tile, answers Yes and returns the folder list the scan opens 5 s later. */
    public static Activity scan(int tile) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops screens started during setup, so the next one read is the folder screen.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(tile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets pending main-looper work run, so the scan has started and its progress dialog is
        // up.
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // At 4900 ms the scan's 5000 ms delay has not passed yet, so the dialog is still showing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(progress.isShowing());
        // The last 100 ms reach 5000 ms: the folder screen has been started and the dialog closed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(progress.isShowing());
        // Builds the screen from the recorded intent, so it receives the same extras.
        return start(shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps a folder of the folder list and returns the file screen it opens. */
    public static Activity openFolder(Activity folders, int position) {
        tap(folders.findViewById(R.id.gridView1), position);
        return start(shadowOf(folders).getNextStartedActivity()).setup().get();
    }

    /**
     * Scans two folders, each with one file of the given name, through the tile, opens the second
     * folder and recreates its file screen as a rotation does: the screen still lists that folder.
     */
    public static void assertARecreatedFileScreenKeepsItsFolder(int tile, String name) throws IOException {
        File root = mountStorage();
        // First is newer, so it is folder 0 and Second is folder 1. Both hold a file of the same
        // name, so only the folder tells them apart.
        write(new File(root, "First"), name, "a".getBytes(), 2000000);
        File second = write(new File(root, "Second"), name, "b".getBytes(), 1000000);
        Activity folders = scan(tile);
        tap(folders.findViewById(R.id.gridView1), 1);

        Activity files = start(shadowOf(folders).getNextStartedActivity()).setup().recreate().get();

        // recreate() rebuilds the screen as a configuration change does, and item 0 is still
        // Second's file, so the folder index survived.
        assertEquals(second, ((GridView) files.findViewById(R.id.gridView1)).getAdapter().getItem(0));
    }

    /** The drawable resource a view of a grid cell shows. */
    public static int icon(View cell, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from.
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps Restore with nothing picked (a toast, nothing copied), picks and unpicks the first of
     * the given cells, picks them all, taps Restore again and closes the restore dialog with its
     * button. Returns the RecoverData folder.
     */
    public static File restore(Activity files, int... positions) {
        File recoverData = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        files.findViewById(R.id.linrestore).performClick();
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        // With nothing selected, the folder is not even created.
        assertFalse(recoverData.exists());

        GridView grid = files.findViewById(R.id.gridView1);
        tap(grid, positions[0]);
        // Tapping toggles: one tap sets the selected background and a second tap clears it.
        assertEquals(R.drawable.gridviewitemselected, background(grid, positions[0]));
        tap(grid, positions[0]);
        assertEquals(R.drawable.gridviewitem, background(grid, positions[0]));
        for (int position : positions) {
            tap(grid, position);
        }
        files.findViewById(R.id.linrestore).performClick();
        // Runs pending main-looper work, so the restore dialog is showing.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.check_butt).performClick();
        assertFalse(dialog.isShowing());
        return recoverData;
    }

    /** RecoverData holds a byte-for-byte copy of each source under its name, each handed to the media scanner. */
    public static void assertRestored(File recoverData, File... sources) throws IOException {
        Set<String> names = new HashSet<>();
        Set<String> scanned = new HashSet<>();
        for (File source : sources) {
            names.add(source.getName());
            scanned.add(recoverData + "/" + source.getName());
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(recoverData, source.getName()).toPath()));
        }
        // Set equality means RecoverData holds exactly these names and nothing else.
        assertEquals(names, new HashSet<>(Arrays.asList(recoverData.list())));
        // Checked by path, not just by count: each copy went to the scanner, and nothing else did.
        assertEquals(scanned, ShadowMediaScannerConnection.getSavedPaths());
    }

    private static void tap(GridView grid, int position) {
        // A fresh cell, built with no recycled view, is passed as the clicked view, and its id
        // equals its position, as getItemId gives.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static int background(GridView grid, int position) {
        // A fresh cell shows the selection state as it is at the time of the call.
        return shadowOf(grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgitembackground).getBackground()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The screen class is taken from the intent's component, so any screen the app starts
            // can be built; a missing class fails the test as an AssertionError.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

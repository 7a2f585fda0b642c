package lorranor.recoversdcarddata;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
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
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Environment.getExternalStorageDirectory();
    }

    /** Mounts the volume that holds the app's files folder as a second volume, such as an SD card. */
    public static File mountSecondVolume() {
        String filesDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        File root = new File(filesDir.substring(0, filesDir.indexOf("/Android/")));
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
        return root;
    }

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
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(tile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(progress.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(progress.isShowing());
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a folder of the folder list and returns the file screen it opens. */
    public static Activity openFolder(Activity folders, int position) {
        GridView grid = folders.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return start(shadowOf(folders).getNextStartedActivity());
    }

    /** Taps each cell of the file screen once. */
    public static void select(Activity files, int... positions) {
        GridView grid = files.findViewById(R.id.gridView1);
        for (int position : positions) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
    }

    /**
     * Taps Restore with nothing picked (a toast, nothing copied), then picks the given cells, taps
     * Restore again, closes the restore dialog with its button, and returns the RecoverData folder.
     */
    public static File restore(Activity files, int... positions) {
        File recoverData = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        files.findViewById(R.id.linrestore).performClick();
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        assertFalse(recoverData.exists());

        select(files, positions);
        files.findViewById(R.id.linrestore).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.check_butt).performClick();
        assertFalse(dialog.isShowing());
        return recoverData;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

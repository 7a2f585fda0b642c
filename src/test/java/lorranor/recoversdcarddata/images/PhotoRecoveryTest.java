/*
 * Covers the photo flow: a scan across the primary and a second mounted volume, the empty-result
 * screen, the case with no mounted volume, screen recreation, restoring picked files with a media
 * scan, and the square grid cell's measuring. After a scan the test reads the static
 * DImagesFilesCollecterUni.hashMapKeys and organizedByFolder, so folder names and per-folder file
 * lists are checked without going through the UI. Order follows the last argument of write,
 * largest first. Folders are grouped by their own name, not their full path, so same-named folders
 * on different volumes merge.
 */
package lorranor.recoversdcarddata.images;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import lorranor.recoversdcarddata.MainActivity;
import lorranor.recoversdcarddata.R;

import static android.os.Looper.getMainLooper;
import static lorranor.recoversdcarddata.RecoveryFlow.assertARecreatedFileScreenKeepsItsFolder;
import static lorranor.recoversdcarddata.RecoveryFlow.assertRestored;
import static lorranor.recoversdcarddata.RecoveryFlow.icon;
import static lorranor.recoversdcarddata.RecoveryFlow.mountSecondVolume;
import static lorranor.recoversdcarddata.RecoveryFlow.mountStorage;
import static lorranor.recoversdcarddata.RecoveryFlow.openFolder;
import static lorranor.recoversdcarddata.RecoveryFlow.restore;
import static lorranor.recoversdcarddata.RecoveryFlow.scan;
import static lorranor.recoversdcarddata.RecoveryFlow.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecoveryTest {

    /**
     * Produces a real 8x8 PNG so grid cells can decode an actual bitmap from each written image.
     */
    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void scanListsEachImageFolderOfEveryVolumeNewestFirst() throws Exception {
        File primary = mountStorage();
        File sdCard = mountSecondVolume();
        // Worked order for the key Camera: new.png (5000000) and old.jpg (1000000) on the primary
        // volume merge with card.jpg (2000000) on the second, giving new, card, old; notes.txt is
        // newer still but is not an image and is dropped.
        write(new File(primary, "DCIM/Camera"), "old.jpg", png(), 1000000);
        write(new File(primary, "DCIM/Camera"), "new.png", png(), 5000000);
        write(new File(primary, "DCIM/Camera"), "notes.txt", png(), 6000000);
        // A .nomedia file does not hide Screens here: its shot.jpeg still gives the second key,
        // ranked by its 4000000.
        write(new File(primary, "Pictures/Screens"), ".nomedia", new byte[0], 1000000);
        write(new File(primary, "Pictures/Screens"), "shot.jpeg", png(), 4000000);
        // A dot-named folder is scanned too, and it lands third because its newest file (3000000)
        // is older than those of Camera and Screens.
        write(new File(sdCard, ".hidden"), "secret.jpg", png(), 3000000);
        write(new File(sdCard, "Camera"), "card.jpg", png(), 2000000);

        Activity folders = scan(R.id.ivimage);

        assertTrue(folders instanceof DMain_ActivityUni);
        assertEquals(Arrays.asList("Camera", "Screens", ".hidden"), DImagesFilesCollecterUni.hashMapKeys);
        assertEquals(Arrays.asList(new File(primary, "DCIM/Camera/new.png"), new File(sdCard, "Camera/card.jpg"),
                new File(primary, "DCIM/Camera/old.jpg")), DImagesFilesCollecterUni.organizedByFolder.get("Camera"));
        assertEquals(View.GONE, folders.findViewById(R.id.tv_no_data).getVisibility());
        GridView grid = folders.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 1 is Screens, whose single image fills the first slot with a decoded bitmap and
        // leaves the second slot on no_image.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertNotNull(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.grid_item_image1)).getDrawable()).getBitmap());
        assertEquals(R.drawable.no_image, icon(cell, R.id.grid_item_image2));
    }

    @Test
    public void scanWithoutImagesShowsTheNoDataText() throws Exception {
        // The only file is not an image, so the scan yields no folders and the screen must swap
        // the grid for the no-data text.
        write(new File(mountStorage(), "Download"), "notes.txt", png(), 1000000);

        Activity folders = scan(R.id.ivimage);

        assertEquals(View.VISIBLE, folders.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, folders.findViewById(R.id.gridView1).getVisibility());
    }

    @Test
    public void noMountedVolumeStartsNoScan() {
        // No storage is mounted in this test, so the scan has no volume to read.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ivimage).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the assertions look
        // at the result.
        shadowOf(getMainLooper()).idle();

        assertNull(DImagesFetcherUni.getStorageVolums(home));
        // The question is still the latest dialog, so no later dialog was opened after it.
        assertEquals(question, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecreatedFolderScreenKeepsItsFolder() throws Exception {
        assertARecreatedFileScreenKeepsItsFolder(R.id.ivimage, "a.jpg");
    }

    @Test
    public void restoreCopiesThePickedImagesUnderTheirNames() throws Exception {
        File camera = new File(mountStorage(), "DCIM/Camera");
        File first = write(camera, "IMG_1.jpg", png(), 3000000);
        // These bytes are not a PNG, yet this file is expected back and the expected types include
        // image/png, so the type must follow the file name rather than the content.
        File second = write(camera, "IMG_2.png", "second".getBytes(), 2000000);
        // The oldest file sits at position 2 and is not picked, so it must not appear among the
        // restored files; the set form also compares the two media types without regard to order.
        write(camera, "IMG_3.jpg", png(), 1000000);

        Activity files = openFolder(scan(R.id.ivimage), 0);
        assertTrue(files instanceof DImageView_ActivityUni);
        assertEquals(3, ((GridView) files.findViewById(R.id.gridView1)).getAdapter().getCount());

        File recoverData = restore(files, 0, 1);

        assertRestored(recoverData, first, second);
        assertEquals(new HashSet<>(Arrays.asList("image/jpeg", "image/png")), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void aSquareCellMeasuresToTheCellWidthWhateverItsParentOffers() {
        // cellWidth is static, so it sets the size of every DSquareImageViewUni measured
        // afterwards, not just this one.
        DSquareImageViewUni.cellWidth = 300;
        DSquareImageViewUni cell = new DSquareImageViewUni(RuntimeEnvironment.getApplication(), (AttributeSet) null);

        // The parent offers up to 1000 wide and an unspecified height, yet both sides come out
        // 300, showing the cell ignores its parent's specs and uses cellWidth for both width and
        // height.
        cell.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(300, cell.getMeasuredWidth());
        assertEquals(300, cell.getMeasuredHeight());
    }
}

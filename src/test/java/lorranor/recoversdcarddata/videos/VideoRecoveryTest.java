/*
 * Tests the video flow through the shared RecoveryFlow helpers and checks that it keeps its
 * results apart from the photo flow. DImagesFilesCollecterUnivideo and DImagesFilesCollecterUni
 * each expose a static hashMapKeys list. The first test runs an image scan before the video scan
 * to show that neither list overwrites the other. Order follows the last argument of write,
 * largest first.
 */
package lorranor.recoversdcarddata.videos;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import lorranor.recoversdcarddata.R;
import lorranor.recoversdcarddata.images.DImagesFilesCollecterUni;

import static lorranor.recoversdcarddata.RecoveryFlow.assertARecreatedFileScreenKeepsItsFolder;
import static lorranor.recoversdcarddata.RecoveryFlow.assertRestored;
import static lorranor.recoversdcarddata.RecoveryFlow.icon;
import static lorranor.recoversdcarddata.RecoveryFlow.mountStorage;
import static lorranor.recoversdcarddata.RecoveryFlow.openFolder;
import static lorranor.recoversdcarddata.RecoveryFlow.restore;
import static lorranor.recoversdcarddata.RecoveryFlow.scan;
import static lorranor.recoversdcarddata.RecoveryFlow.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoRecoveryTest {

    @Test
    public void scanListsVideoFoldersWithTheirTypeIconsApartFromPhotos() throws Exception {
        File movies = new File(mountStorage(), "Movies");
        write(new File(movies, "Trips"), "a.mp4", "a".getBytes(), 5000000);
        write(new File(movies, "Trips"), "b.3gp", "b".getBytes(), 4000000);
        write(new File(movies, "Trips"), "c.avi", "c".getBytes(), 3000000);
        // notes.txt is the newest file but not a video, and photo.jpg under Movies/Camera is not
        // one either, so Camera must appear only among the image keys.
        write(new File(movies, "Trips"), "notes.txt", "n".getBytes(), 6000000);
        write(new File(movies, "Clips"), "d.mp4", "d".getBytes(), 2000000);
        write(new File(movies, "Camera"), "photo.jpg", "p".getBytes(), 1000000);
        // The image scan runs first; if the video scan reused the image list, the Camera key would
        // be lost or the video keys would include it.
        scan(R.id.ivimage);

        Activity folders = scan(R.id.ivvideo);

        assertTrue(folders instanceof DMain_ActivityUnivideo);
        assertEquals(Arrays.asList("Trips", "Clips"), DImagesFilesCollecterUnivideo.hashMapKeys);
        assertEquals(Arrays.asList("Camera"), DImagesFilesCollecterUni.hashMapKeys);
        GridView grid = folders.findViewById(R.id.gridView1);
        // Cell 0 is Trips (newest 5000000, ahead of Clips' 2000000); its three videos give the
        // mp4, 3gp and avi icons, and the fourth slot stays no_image.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.mp4, icon(cell, R.id.grid_item_image1));
        assertEquals(R.drawable.ic3gp, icon(cell, R.id.grid_item_image2));
        assertEquals(R.drawable.avi, icon(cell, R.id.grid_item_image3));
        assertEquals(R.drawable.no_image, icon(cell, R.id.grid_item_image4));
    }

    @Test
    public void restoreCopiesThePickedVideosUnderTheirNames() throws Exception {
        File trips = new File(mountStorage(), "Movies/Trips");
        File clip = write(trips, "Clip.mp4", "clip".getBytes(), 2000000);
        File phone = write(trips, "phone.3gp", "phone".getBytes(), 1000000);

        // Clip.mp4 (2000000) sorts ahead of phone.3gp (1000000), so picking positions 0 and 1
        // restores both.
        assertRestored(restore(openFolder(scan(R.id.ivvideo), 0), 0, 1), clip, phone);
    }

    @Test
    public void aRecreatedFileScreenKeepsItsFolder() throws Exception {
        assertARecreatedFileScreenKeepsItsFolder(R.id.ivvideo, "a.mp4");
    }
}

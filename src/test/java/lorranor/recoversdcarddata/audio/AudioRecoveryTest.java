/*
 * Tests the audio path end to end through RecoveryFlow. It checks what the scan collects and how
 * it orders and draws folders, what restore copies, which MIME types reach the media scanner, and
 * that a recreated file screen keeps its folder.
 */
package lorranor.recoversdcarddata.audio;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import lorranor.recoversdcarddata.R;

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
public class AudioRecoveryTest {

    @Test
    public void scanListsAudioFoldersNewestFirstWithTheirTypeIcons() throws Exception {
        File music = new File(mountStorage(), "Music");
        // The Album times of 4000000, 3000000, 2000000 and 1000000 for b, c, d and a give the
        // order b, c, d, a.
        File a = write(new File(music, "Album"), "a.mp3", "a".getBytes(), 1000000);
        File b = write(new File(music, "Album"), "b.ogg", "b".getBytes(), 4000000);
        File c = write(new File(music, "Album"), "c.wav", "c".getBytes(), 3000000);
        File d = write(new File(music, "Album"), "d.mp3", "d".getBytes(), 2000000);
        // cover.jpg is Album's newest file, and the order asserted below holds only because the
        // audio scan leaves it out.
        write(new File(music, "Album"), "cover.jpg", "j".getBytes(), 9000000);
        // The only Podcasts file, at 5000000, is newer than anything kept in Album, so Podcasts is
        // folder 0.
        write(new File(music, "Podcasts"), "p.mp3", "p".getBytes(), 5000000);

        Activity folders = scan(R.id.ivaudio);

        assertTrue(folders instanceof DMain_ActivityUniaudio);
        assertEquals(Arrays.asList("Podcasts", "Album"), DImagesFilesCollecterUniaudio.hashMapKeys);
        assertEquals(Arrays.asList(b, c, d, a), DImagesFilesCollecterUniaudio.organizedByFolder.get("Album"));
        GridView grid = folders.findViewById(R.id.gridView1);
        // Cell 1 is Album, and its first three icons come from b, c and d.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(R.drawable.ogg, icon(cell, R.id.grid_item_image1));
        assertEquals(R.drawable.wav, icon(cell, R.id.grid_item_image2));
        assertEquals(R.drawable.mp3, icon(cell, R.id.grid_item_image3));
        // Podcasts has only one file, so its second slot is empty.
        assertEquals(R.drawable.no_image, icon(grid.getAdapter().getView(0, null, grid), R.id.grid_item_image2));
    }

    @Test
    public void restoreCopiesThePickedAudioFilesUnderTheirNames() throws Exception {
        File music = new File(mountStorage(), "Music/Album");
        // song is newer, so it is cell 0 and voice.wav is cell 1.
        File song = write(music, "song.mp3", "song".getBytes(), 2000000);
        File voice = write(music, "voice.wav", "voice".getBytes(), 1000000);

        Activity files = openFolder(scan(R.id.ivaudio), 0);
        // A null parent is enough here, since getView inflates with it and attaches nothing.
        View cell = ((GridView) files.findViewById(R.id.gridView1)).getAdapter().getView(1, null, null);
        assertEquals(R.drawable.wav, icon(cell, R.id.imagepreview));
        assertRestored(restore(files, 0, 1), song, voice);
        // One MIME type per restored file, compared as a set: the mp3 file and the wav file map to
        // these two.
        assertEquals(new HashSet<>(Arrays.asList("audio/mpeg", "audio/x-wav")), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void aRecreatedFileScreenKeepsItsFolder() throws Exception {
        assertARecreatedFileScreenKeepsItsFolder(R.id.ivaudio, "a.mp3");
    }
}

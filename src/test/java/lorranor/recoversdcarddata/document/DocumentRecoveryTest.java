/*
 * Drives the document flow end to end through the shared RecoveryFlow helpers: files are written
 * under a mounted storage root, and the scan started from the documents button returns the folder
 * screen. Opening a folder gives the file screen, whose picks are then restored. Scan results are
 * read from the static DImagesFilesCollecterUnidoc.hashMapKeys list, so each assertion depends on
 * the scan having filled it first. Folder and file order follow the last argument of write,
 * largest first, as the expected lists show.
 */
package lorranor.recoversdcarddata.document;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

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
public class DocumentRecoveryTest {

    @Test
    public void scanListsDocumentFoldersWithTheirTypeIcons() throws Exception {
        File documents = new File(mountStorage(), "Documents");
        // Work's largest value among its documents (5000000) beats Bills (2000000), so Work is
        // listed first; song.mp3 has the largest value at 6000000, but it is not a document and is
        // left out.
        write(new File(documents, "Work"), "report.doc", "r".getBytes(), 5000000);
        write(new File(documents, "Work"), "notes.txt", "n".getBytes(), 4000000);
        write(new File(documents, "Work"), "manual.pdf", "m".getBytes(), 3000000);
        write(new File(documents, "Work"), "song.mp3", "s".getBytes(), 6000000);
        write(new File(documents, "Bills"), "june.pdf", "j".getBytes(), 2000000);

        Activity folders = scan(R.id.ivdocs);

        assertTrue(folders instanceof DMain_ActivityUnidoc);
        assertEquals(Arrays.asList("Work", "Bills"), DImagesFilesCollecterUnidoc.hashMapKeys);
        GridView grid = folders.findViewById(R.id.gridView1);
        // Cell 0 is Work: its three documents fill three icon slots by type in the order doc, txt,
        // pdf, and the fourth slot has no document and shows no_image.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.doc, icon(cell, R.id.grid_item_image1));
        assertEquals(R.drawable.txt, icon(cell, R.id.grid_item_image2));
        assertEquals(R.drawable.pdf, icon(cell, R.id.grid_item_image3));
        assertEquals(R.drawable.no_image, icon(cell, R.id.grid_item_image4));
    }

    @Test
    public void restoreCopiesThePickedDocumentsUnderTheirNames() throws Exception {
        File work = new File(mountStorage(), "Documents/Work");
        // Notes.txt (2000000) sorts before manual.pdf (1000000), so the file grid holds Notes at
        // position 0 and manual at position 1, which is why cell 1 must show the pdf icon.
        File notes = write(work, "Notes.txt", "notes".getBytes(), 2000000);
        File manual = write(work, "manual.pdf", "manual".getBytes(), 1000000);

        Activity files = openFolder(scan(R.id.ivdocs), 0);
        View cell = ((GridView) files.findViewById(R.id.gridView1)).getAdapter().getView(1, null, null);
        assertEquals(R.drawable.pdf, icon(cell, R.id.imagepreview));
        // Positions 0 and 1 are both picked, so both written files are expected back, checked
        // against their original names.
        assertRestored(restore(files, 0, 1), notes, manual);
    }

    @Test
    public void aRecreatedFileScreenKeepsItsFolder() throws Exception {
        // Shares the recreation check with the photo and video tests, varying only the button and
        // a file name of the matching type.
        assertARecreatedFileScreenKeepsItsFolder(R.id.ivdocs, "a.pdf");
    }
}

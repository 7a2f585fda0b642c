/*
 * Static audio scan results, read by the audio adapters and kept for as long as the process lives.
 */
package lorranor.recoversdcarddata.audio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the last audio scan, kept apart from the other scans' results: the files found, the
 * same files grouped by parent folder name, and those folder names in display order.
 */
public class DImagesFilesCollecterUniaudio {
    public static ArrayList<File> foundFiles = new ArrayList<File>();
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<String, ArrayList<File>>();
    /**
     * Position i here is grid cell i, and every key must also be a key of organizedByFolder.
     */
    public static ArrayList<String> hashMapKeys = new ArrayList<String>();
}

/*
 * DSearchAllFileUni fills these: onPreExecute clears all three, doInBackground fills foundFiles,
 * and onPostExecute builds the groups.
 */
package lorranor.recoversdcarddata.images;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the last photo scan, shared by the photo screens: the files found, the same files
 * grouped by parent folder name, and those folder names in display order.
 */
public class DImagesFilesCollecterUni {
    public static ArrayList<File> foundFiles = new ArrayList<File>();
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<String, ArrayList<File>>();
    /**
     * Grid position i maps to the key at i, and every key is also a key of organizedByFolder.
     */
    public static ArrayList<String> hashMapKeys = new ArrayList<String>();
}

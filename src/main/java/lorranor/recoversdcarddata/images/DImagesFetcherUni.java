/*
 * Collects the root paths that a scan walks, as plain strings with no duplicates.
 */
package lorranor.recoversdcarddata.images;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the storage roots a scan starts from: the primary external storage and every further
 * mounted volume, such as an SD card.
 */
public class DImagesFetcherUni {

    /**
     * A volume's root is the part of its app-specific files folder before "/Android/", e.g.
     * "/storage/1A2B-3C4D" for "/storage/1A2B-3C4D/Android/data/.../files". Returns null when no
     * volume is mounted.
     */
    public static ArrayList<String> getStorageVolums(Context context) {
        ArrayList<String> volumes = new ArrayList<String>();
        // The primary volume is added only when it is mounted, and always ahead of any other
        // volume.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            volumes.add(Environment.getExternalStorageDirectory().getPath());
        }
        // getExternalFilesDirs gives one folder per volume and null for a volume that is not
        // available, hence the null check.
        for (File filesDir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (filesDir != null && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(filesDir))) {
                String path = filesDir.getPath();
                int index = path.indexOf("/Android/");
                // index > 0 needs some text before "/Android/". The contains check skips a root
                // that is already listed, such as the primary root added above.
                if (index > 0 && !volumes.contains(path.substring(0, index))) {
                    volumes.add(path.substring(0, index));
                }
            }
        }
        return volumes.isEmpty() ? null : volumes;
    }
}

/*
 * The newest-first order that every scan sorts its files with.
 */
package lorranor.recoversdcarddata.images;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by their last-modified time.
 */
public class DImagesComparatorUni implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        // The arguments are swapped to get descending order: a file modified at 4000000 sorts
        // before one modified at 1000000.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}

/*
 * Feeds the document folder grid from the static lists in DImagesFilesCollecterUnidoc: a grid
 * position picks a key from hashMapKeys, and that key picks the folder's file list from
 * organizedByFolder. Nothing is copied, so the scan must have filled both collections before the
 * grid asks for its count, and any later change shows on the next bind. iconFor maps a file name
 * to a drawable and is shared with ImagesviewItemAdapterdoc, so a file has the same icon in both
 * grids.
 */
package lorranor.recoversdcarddata.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import lorranor.recoversdcarddata.R;

/**
 * Grid of document folders in hashMapKeys order. Each cell shows up to four icons, chosen by the file
 * extensions of the folder's first four files, and no_image in empty slots.
 */
public class DGridViewFolderAdapterUnidoc extends BaseAdapter {

    /**
     * Used only to reach the layout inflater in getView.
     */
    private Context context;

    public DGridViewFolderAdapterUnidoc(Context c) {
        context = c;
    }

    /**
     * The icon of a file by its extension: .doc, .txt or .pdf, else no_image.
     */
    static int iconFor(String filename) {
        // These are case-sensitive suffix tests, so "notes.docx" and "README.TXT" both get
        // no_image.
        if (filename.endsWith(".doc")) {
            return R.drawable.doc;
        } else if (filename.endsWith(".txt")) {
            return R.drawable.txt;
        } else if (filename.endsWith(".pdf")) {
            return R.drawable.pdf;
        }
        return R.drawable.no_image;
    }

    @Override
    public int getCount() {
        return DImagesFilesCollecterUnidoc.organizedByFolder.size();
    }

    @Override
    public Object getItem(int position) {
        return DImagesFilesCollecterUnidoc.organizedByFolder.get(DImagesFilesCollecterUnidoc.hashMapKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        if (vi == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.item_maingridview_uni, parent, false);
        }
        ArrayList<File> files = DImagesFilesCollecterUnidoc.organizedByFolder.get(DImagesFilesCollecterUnidoc.hashMapKeys.get(position));
        int[] slots = {R.id.grid_item_image1, R.id.grid_item_image2, R.id.grid_item_image3, R.id.grid_item_image4};
        // Every slot is set on each bind, so a recycled cell keeps no icon of another folder.
        for (int i = 0; i < slots.length; i++) {
            ImageView slot = (ImageView) vi.findViewById(slots[i]);
            // Example: a folder holding only a.pdf shows pdf and then three no_image slots.
            slot.setImageResource(i < files.size() ? iconFor(files.get(i).getName()) : R.drawable.no_image);
        }
        return vi;
    }
}

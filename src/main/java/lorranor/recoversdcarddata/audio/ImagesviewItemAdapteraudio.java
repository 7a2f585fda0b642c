/*
 * Supplies the file grid of one audio folder. The folder is fixed by its index into
 * DImagesFilesCollecterUniaudio.hashMapKeys, and each call looks the list up again through
 * organizedByFolder, so the scan results must still hold that index. Selection is kept outside the
 * adapter, in DImageView_ActivityUniaudio.selectedPositions, keyed by cell position. getView reads
 * it on every bind, so a cell shows a change only once it is drawn again.
 */
package lorranor.recoversdcarddata.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import lorranor.recoversdcarddata.R;

/**
 * One cell for each file of the audio folder at folderPosition in hashMapKeys: the file's type icon
 * on a background that shows whether that position is selected.
 */
public class ImagesviewItemAdapteraudio extends BaseAdapter {

    Context context;
    /**
     * An index into hashMapKeys, not a folder name, so it points at the same folder only while the
     * key order stays the same.
     */
    int folderPosition;

    ImagesviewItemAdapteraudio(Context context, int folderPosition) {
        this.context = context;
        this.folderPosition = folderPosition;
    }

    @Override
    public int getCount() {
        return DImagesFilesCollecterUniaudio.organizedByFolder.get(DImagesFilesCollecterUniaudio.hashMapKeys.get(folderPosition)).size();
    }

    @Override
    public Object getItem(int position) {
        return DImagesFilesCollecterUniaudio.organizedByFolder.get(DImagesFilesCollecterUniaudio.hashMapKeys.get(folderPosition)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.image_activity_grid_item_uni, parent, false);
        }
        // Background and icon are set on every bind, so a recycled cell drops its old state.
        convertView.findViewById(R.id.imgitembackground).setBackgroundResource(DImageView_ActivityUniaudio.selectedPositions.contains(position)
                ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
        // getItem returns the folder's File at this position, and its name picks the icon.
        File file = (File) getItem(position);
        ((ImageView) convertView.findViewById(R.id.imagepreview)).setImageResource(DGridViewFolderAdapterUniaudio.iconFor(file.getName()));
        return convertView;
    }
}

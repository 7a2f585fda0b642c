/*
 * Feeds the single-folder grid. Each cell shows one sampled thumbnail of a file in the chosen
 * folder, on a background that marks whether its position is in
 * DImageView_ActivityUni.selectedPositions. The folder is fixed at construction and is resolved on
 * every call through hashMapKeys into organizedByFolder, so the adapter reflects those shared
 * collections as they stand. Decoding mirrors the folder grid adapter but divides by
 * DImagesHeightAdjusterUni.CellWidth.
 */
package lorranor.recoversdcarddata.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import lorranor.recoversdcarddata.R;

public class ImagesviewItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Grid index of the folder, turned into a map key through hashMapKeys on each access.
     */
    int folderPosition;

    ImagesviewItemAdapter(Context c, int folderPosition) {
        context = c;
        this.folderPosition = folderPosition;
    }

    @Override
    public int getCount() {
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).size();
    }

    @Override
    public Object getItem(int position) {
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.image_activity_grid_item_uni, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);
        DImagesHeightAdjusterUni background = (DImagesHeightAdjusterUni) view.findViewById(R.id.imgitembackground);
        // Both branches set the background because cells are recycled; without the else, a reused
        // cell would keep a previous item's selected look.
        if (DImageView_ActivityUni.selectedPositions.contains(position)) {
            background.setBackgroundResource(R.drawable.gridviewitemselected);
        } else {
            background.setBackgroundResource(R.drawable.gridviewitem);
        }
        imageView.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).get(position)));

        return view;
    }

    /**
     * Returns null when the file cannot be opened or decoded. The caller then passes that null to
     * setImageBitmap, which leaves the view empty.
     */
    public static Bitmap decodeImageForPreview(File file) {
        int scale = 0;
        Bitmap b = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            // The size probe uses its own stream, so inputStream is still at the start when
            // decoding.
            scale = detectImageScaleRatio(file);
            o.inSampleSize = scale;
            b = BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * The longer side divided by the cell width, truncated: a 3000x4000 photo with a 500 cell
     * gives 4000 / 500 = 8 as the sample size. A zero width makes the division throw, and 0 is
     * returned.
     */
    public static int detectImageScaleRatio(File file) {
        int ratio = 0;
        try {
            InputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            if (o.outHeight >= o.outWidth) {
                ratio = (int) Math.floor(o.outHeight / DImagesHeightAdjusterUni.CellWidth);
            } else {
                ratio = (int) Math.floor(o.outWidth / DImagesHeightAdjusterUni.CellWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ratio;
    }
}

/*
 * Feeds the folder grid: each cell shows up to four thumbnails from one folder's image list and
 * fills empty slots with a placeholder. The cell count and contents come from the shared static
 * collections in DImagesFilesCollecterUni, where hashMapKeys turns a grid position into the key of
 * that folder's list in organizedByFolder. Thumbnails are decoded on the UI thread each time a
 * cell is bound. Each one is sampled down by a ratio worked out from the image's size and
 * gridCellWidth.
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

public class DGridViewFolderAdapterUni extends BaseAdapter {
    private Context context;
    /**
     * Target thumbnail edge in pixels, used as the divisor for sampling. It is not assigned in
     * this class, so whatever sets it must do so before any cell is bound.
     */
    static int gridCellWidth;

    public DGridViewFolderAdapterUni(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        return DImagesFilesCollecterUni.organizedByFolder.size();
    }

    @Override
    public Object getItem(int i) {
        return DImagesFilesCollecterUni.organizedByFolder.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so inflation happens only for a fresh cell. All four images are reset
        // below in either case, so no stale picture from a previous folder survives.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_maingridview_uni, parent, false);
        }
        ImageView imageView1 = (ImageView) convertView.findViewById(R.id.grid_item_image1);
        ImageView imageView2 = (ImageView) convertView.findViewById(R.id.grid_item_image2);
        ImageView imageView3 = (ImageView) convertView.findViewById(R.id.grid_item_image3);
        ImageView imageView4 = (ImageView) convertView.findViewById(R.id.grid_item_image4);
        int numImages = DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).size();
        // Slot i is filled from the list's i-th file when the folder has more than i images. A
        // folder of 2 fills slots one and two and shows the placeholder in slots three and four.
        if (numImages >= 1) {
            imageView1.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(0)));
        } else {
            imageView1.setImageResource(R.drawable.no_image);
        }
        if (numImages >= 2) {
            imageView2.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(1)));
        } else {
            imageView2.setImageResource(R.drawable.no_image);
        }
        if (numImages >= 3) {
            imageView3.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(2)));
        } else {
            imageView3.setImageResource(R.drawable.no_image);
        }
        if (numImages >= 4) {
            imageView4.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(3)));
        } else {
            imageView4.setImageResource(R.drawable.no_image);
        }
        return convertView;
    }

    /**
     * Returns a reduced RGB_565 bitmap, or null if opening or decoding fails; the exception is
     * printed and swallowed.
     */
    public static Bitmap decodeImageForPreview(File file) {
        int scale = 0;
        Bitmap b = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            // The size probe opens its own stream, so inputStream is still unread when decoding
            // starts.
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
     * Reads only the image bounds, then divides the longer side by gridCellWidth: a 1200x800 image
     * with a 300 cell gives 1200 / 300 = 4. Integer division already truncates, so a side smaller
     * than the cell gives 0, which BitmapFactory treats like 1 (full size). If gridCellWidth is 0
     * the division throws, the catch prints it and 0 is returned.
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
                ratio = (int) Math.floor(o.outHeight / gridCellWidth);
            } else {
                ratio = (int) Math.floor(o.outWidth / gridCellWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ratio;
    }
}

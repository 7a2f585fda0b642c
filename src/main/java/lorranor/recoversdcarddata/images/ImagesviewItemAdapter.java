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

/**
 * One cell for each image of the folder at folderPosition. The cell background shows whether that
 * position is selected.
 */
public class ImagesviewItemAdapter extends BaseAdapter {
    Context context;
    int folderPosition;

    ImagesviewItemAdapter(Context c, int folderPosition) {
        context = c;
        this.folderPosition = folderPosition;
    }

    @Override
    public int getCount() {
        // folderPosition must be a valid index into hashMapKeys.
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).size();
    }

    @Override
    public Object getItem(int arg0) {
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.image_activity_grid_item_uni, arg2, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);
        DImagesHeightAdjusterUni imageView1 = (DImagesHeightAdjusterUni) view.findViewById(R.id.imgitembackground);
        // Views are recycled, so the background is recomputed on every bind. Selection is kept by
        // position in selectedPositions, not on the view.
        if (DImageView_ActivityUni.selectedPositions.contains(arg0)) {
            imageView1.setBackgroundResource(R.drawable.gridviewitemselected);
        } else {
            imageView1.setBackgroundResource(R.drawable.gridviewitem);
        }
        // The preview is decoded again on every bind. Nothing is cached here.
        imageView.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(folderPosition)).get(arg0)));

        return view;
    }

    /**
     * Decodes a reduced RGB_565 copy scaled against DImagesHeightAdjusterUni.CellWidth. Returns
     * null if the file cannot be opened or decoded.
     */
    public static Bitmap decodeImageForPreview(File codein) {
        int scale = 0;
        Bitmap b = null;
        try {
            InputStream hi1 = new FileInputStream(codein);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            // The size probe uses its own stream, so hi1 is still at the start when decoding.
            scale = detectImageScaleRatio(codein);
            o.inSampleSize = scale;
            b = BitmapFactory.decodeStream(hi1, null, o);
            hi1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Reads only the header, then divides the longer side by CellWidth. For example, 4000x3000
     * with a CellWidth of 400 gives 10. The decoder rounds a sample size down to a power of two,
     * which makes this 8. Returns 0 if the file cannot be read.
     */
    public static int detectImageScaleRatio(File codein) {
        int returnvariable = 0;
        try {
            InputStream hi1 = new FileInputStream(codein);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(hi1, null, o);
            hi1.close();
            if (o.outHeight >= o.outWidth) {
                returnvariable = (int) Math.floor(o.outHeight / DImagesHeightAdjusterUni.CellWidth);
            } else {
                returnvariable = (int) Math.floor(o.outWidth / DImagesHeightAdjusterUni.CellWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnvariable;
    }
}

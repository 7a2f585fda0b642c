/*
 * Supplies the grid of found video folders: one cell per folder, each showing icons for up to its
 * first four files. Folder order comes from DImagesFilesCollecterUnivideo.hashMapKeys and the file
 * lists from organizedByFolder, so a grid position indexes the key list and that key picks the
 * list. Two static helpers decode a downscaled bitmap from a file: detectImageScaleRatio reads
 * only the image bounds, and decodeImageForPreview passes that ratio as the sample size.
 */
package lorranor.recoversdcarddata.videos;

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
import java.util.regex.Pattern;

import lorranor.recoversdcarddata.R;

public class DGridViewFolderAdapterUnivideo extends BaseAdapter {


    private Context context;

    public DGridViewFolderAdapterUnivideo(Context c) {context = c;}

    /**
     * Target preview edge in pixels, used as the divisor in detectImageScaleRatio; it stays 0
     * until some code assigns it.
     */
    static int previewSize;
    public static Bitmap decodeImageForPreview(File f) {
        Bitmap image = null;
        try {
            InputStream inputStream = new FileInputStream(f);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, halving the bitmap's memory.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = detectImageScaleRatio(f);
            // An exception is printed and null is returned; decodeStream also returns null by
            // itself for data it cannot decode.
            image = BitmapFactory.decodeStream(inputStream, null , opts);
            inputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return image;
    }
    public static int detectImageScaleRatio(File f){
        int ratio = 0;
        try{
            InputStream inputStream = new FileInputStream(f);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();
            // The longer side divided by previewSize in integer math gives the ratio: a 4000x3000
            // image with previewSize 500 gives 8, so the decode is about 500x375. BitmapFactory
            // treats 0 and 1 alike as no subsampling. If previewSize is 0 the division throws
            // ArithmeticException, which is caught, and 0 is returned.
            if(opts.outHeight >= opts.outWidth){
                ratio = (int) Math.floor(opts.outHeight / previewSize);
            }else{
                ratio = (int) Math.floor(opts.outWidth / previewSize);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ratio;
    }

    @Override
    public int getCount() {
        // One cell per folder entry.
        return DImagesFilesCollecterUnivideo.organizedByFolder.size();

    }

    @Override
    public Object getItem(int position) {
        // Assumes hashMapKeys holds the folder keys in the order the grid shows them; the result
        // is that folder's file list.
        return DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        // A recycled cell is reused as it is, so all four slots below are set on every call to
        // replace icons left over from another folder.
        if(vi == null){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = layoutInflater.inflate(R.layout.item_maingridview_uni, parent, false);
        }

        ImageView imageview1 = (ImageView)vi.findViewById(R.id.grid_item_image1);
        ImageView imageview2 = (ImageView)vi.findViewById(R.id.grid_item_image2);
        ImageView imageview3 = (ImageView)vi.findViewById(R.id.grid_item_image3);
        ImageView imageview4 = (ImageView)vi.findViewById(R.id.grid_item_image4);
        int len = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).size();

        // Both tests must pass, so the case-sensitive endsWith decides: "clip.mp4" gets the mp4
        // icon, while "CLIP.MP4" fails endsWith and falls through to no_image.
        if(len >= 1) {
            String filename = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(0).getName();
            if(filename.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(filename).matches()){
                imageview1.setImageResource(R.drawable.mp4);
            }else if(filename.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(filename).matches()){
                imageview1.setImageResource(R.drawable.ic3gp);
            }else if(filename.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(filename).matches()){
                imageview1.setImageResource(R.drawable.avi);

            }else {

                imageview1.setImageResource(R.drawable.no_image);
            }

        }else{
            imageview1.setImageResource(R.drawable.no_image);
        }



        // Slots two to four repeat the same extension check on the files at indexes 1, 2 and 3; a
        // folder with fewer files leaves the extra slots on no_image.
        if(len >= 2){
            String filename2 = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(1).getName();

            if(filename2.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(filename2).matches()){
                imageview2.setImageResource(R.drawable.mp4);
            }else if(filename2.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(filename2).matches()){
                imageview2.setImageResource(R.drawable.ic3gp);

            }else if(filename2.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(filename2).matches()){
                imageview2.setImageResource(R.drawable.avi);
            }else{
                imageview2.setImageResource(R.drawable.no_image);
            }

        }else{
            imageview2.setImageResource(R.drawable.no_image);
        }

        if(len >= 3){
            String filename3 = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(2).getName();

            if(filename3.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(filename3).matches()){
                imageview3.setImageResource(R.drawable.mp4);
            }else if(filename3.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(filename3).matches()){
                imageview3.setImageResource(R.drawable.ic3gp);
            }else if(filename3.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(filename3).matches()){
                imageview3.setImageResource(R.drawable.avi);
            }else{
                imageview3.setImageResource(R.drawable.no_image);
            }
        }
        else{
            imageview3.setImageResource(R.drawable.no_image);
        }

        if(len >= 4){
            String filename4 = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(3).getName();

            if(filename4.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(filename4).matches()){
                imageview4.setImageResource(R.drawable.mp4);
            }else if(filename4.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(filename4).matches()){
                imageview4.setImageResource(R.drawable.ic3gp);
            }else if(filename4.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(filename4).matches()){
                imageview4.setImageResource(R.drawable.avi);
            }else{
                imageview4.setImageResource(R.drawable.no_image);
            }
        }else{
            imageview4.setImageResource(R.drawable.no_image);
        }

        return vi;
    }

}

/*
 * Feeds a grid with the files of one folder group, looked up in organizedByFolder through
 * hashMapKeys at folderIndex. It shows a fixed icon per video extension and a highlighted
 * background for positions in DImageView_ActivityUnivideo.selectedImages. The two static helpers
 * decode a file as a downsampled RGB_565 bitmap, and detectImageScaleRatio reads only the image
 * bounds to pick the sample size.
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
import lorranor.recoversdcarddata.images.DImagesHeightAdjusterUni;

public class ImagesviewItemAdaptervideo extends BaseAdapter {

	Context context;
	int folderIndex;

	ImagesviewItemAdaptervideo(Context context, int folderIndex) {
		this.context = context;
		this.folderIndex = folderIndex;
	}

	@Override
	public int getCount() {
		// The search task must already have filled both collections, and folderIndex must be in
		// range, or this lookup throws.
		return DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex))
				.size();
	}

	@Override
	public Object getItem(int position) {
		return DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex))
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view skips inflation, and only the background and icon are reset below, which
		// is why every branch of each choice sets a value.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.image_activity_grid_item_uni, parent, false);
		}
		ImageView imagePreview = (ImageView) convertView
				.findViewById(R.id.imagepreview);
		DImagesHeightAdjusterUni background = (DImagesHeightAdjusterUni) convertView
				.findViewById(R.id.imgitembackground);
		if (DImageView_ActivityUnivideo.selectedImages.contains(position)) {
			background.setBackgroundResource(R.drawable.gridviewitemselected);
		} else {
			background.setBackgroundResource(R.drawable.gridviewitem);
		}
		File currentFile = DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex)).get(
				position);
		String filename = currentFile.getName();

		// endsWith is case-sensitive, so a name such as CLIP.MP4 fails it and falls through to
		// no_image, even though the regex alone would accept it.
		if (filename.endsWith(".mp4")
				&& Pattern.compile("(.*)((\\.(mp4))$)",
						Pattern.CASE_INSENSITIVE).matcher(filename).matches()) {
			imagePreview.setImageResource(R.drawable.mp4);
		} else {
			if (filename.endsWith(".3gp")
					&& Pattern.compile("(.*)((\\.(3gp))$)",
							Pattern.CASE_INSENSITIVE).matcher(filename)
							.matches()) {
				imagePreview.setImageResource(R.drawable.ic3gp);
			} else {

				if (filename.endsWith(".avi")
						&& Pattern.compile("(.*)((\\.(avi))$)",
								Pattern.CASE_INSENSITIVE).matcher(filename)
								.matches()) {
					imagePreview.setImageResource(R.drawable.avi);
				} else {
					imagePreview.setImageResource(R.drawable.no_image);
				}
			}
		}
		return convertView;
	}

	public static Bitmap decodeImageForPreview(File file) {
		Bitmap b = null;
		try {
			InputStream is = new FileInputStream(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = detectImageScaleRatio(file);
			// Any failure prints the trace and leaves b null, so callers get null instead of an
			// exception.
			b = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;

	}

	public static int detectImageScaleRatio(File file) {
		int scale = 0;
		try {
			InputStream is = new FileInputStream(file);
			BitmapFactory.Options option = new BitmapFactory.Options();
			// inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, option);
			is.close();
			// The longer side divided by the cell width gives the sample size: a 1200x800 image
			// with CellWidth 300 gives 4. BitmapFactory treats 0 or 1 as no downsampling, and 0 is
			// also the result on error.
			if (option.outHeight >= option.outWidth) {
				scale = (int) Math.floor((option.outHeight)
						/ (DImagesHeightAdjusterUni.CellWidth));

			} else {
				scale = (int) Math.floor((option.outWidth)
						/ (DImagesHeightAdjusterUni.CellWidth));
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return scale;

	}

}

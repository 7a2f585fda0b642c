/*
 * On a background thread, copies the chosen entries of one folder group into a RecoverData
 * directory on external storage and asks the media scanner to index each copy. Afterwards it shows
 * DCheckRestoreDialogUnivideo on the UI thread. selectedIndexes are positions inside the group
 * named by hashMapKeys at folderIndex, so the shared collections must still match the grid they
 * came from.
 */
package lorranor.recoversdcarddata.videos;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.WindowManager.LayoutParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncvideo extends
		AsyncTask<Void, Integer, Void> {

	Context context;
	int folderIndex;
	ArrayList<Integer> selectedIndexes;
	Activity activity;

	RecovefileAsyncvideo(Context context, int folderIndex,
			ArrayList<Integer> selectedIndexes, Activity activity) {
		this.context = context;
		this.folderIndex = folderIndex;
		this.selectedIndexes = selectedIndexes;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		transferAllImages();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		DCheckRestoreDialogUnivideo dialog = new DCheckRestoreDialogUnivideo(
				activity);
		dialog.show();
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public void transferAllImages() {
		String folderName = DImagesFilesCollecterUnivideo.hashMapKeys
				.get(folderIndex);
		String destPath = Environment.getExternalStorageDirectory().getPath()
				+ "/RecoverData/";
		File dest = new File(destPath);
		if (!dest.exists()) {
			// mkdir creates only the last level and its result is not checked. A failure then
			// shows up as an IOException from the copy, which is printed per file.
			dest.mkdir();
		}
		for (int i = 0; i < selectedIndexes.size(); i++) {
			File currentFile = DImagesFilesCollecterUnivideo.organizedByFolder
					.get(folderName).get(selectedIndexes.get(i));
			String filename = currentFile.getName();
			// Files gathered by the search end in .mp4, .3gp or .avi, so a dot exists. For
			// example, Clip.MP4 yields base Clip and extension .mp4, so the copy is named
			// Clip.mp4.
			int index = filename.lastIndexOf(".");
			String extension = filename.substring(index).toLowerCase();
			filename = filename.substring(0, index);
			File output = new File(destPath, filename + extension);
			try {
				transferImage(currentFile, output);
				String mimeType = null;
				// An .avi copy keeps a null mime type.
				if (".mp4".equals(extension)) {
					mimeType = "video/mp4";
				}
				if (".3gp".equals(extension)) {
					mimeType = "video/3gp";
				}
				// Since Android 10 the media store takes no file path in an app's insert, so the
				// media scanner adds the copy.
				MediaScannerConnection.scanFile(context, new String[]{destPath + filename + extension}, new String[]{mimeType}, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void transferImage(File input, File output) throws IOException {
		try (FileInputStream inStream = new FileInputStream(input);
				FileOutputStream outStream = new FileOutputStream(output)) {
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			// A single transferTo call from offset 0 over the source's size.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
	}

}

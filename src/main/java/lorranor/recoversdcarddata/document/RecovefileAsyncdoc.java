/*
 * Copies the user's selected documents from one found folder into RecoverData on external storage
 * in the background, then shows DCheckRestoreDialogUnidoc over the given activity. The folder is
 * looked up by its index in DImagesFilesCollecterUnidoc.hashMapKeys, and each selected position
 * indexes that folder's file list in organizedByFolder, so both must still hold the scan's results
 * when the task runs.
 */
package lorranor.recoversdcarddata.document;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ViewGroup.LayoutParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncdoc extends AsyncTask<Void, Integer, Void> {
	Context context;
	int folderPosition;
	ArrayList<Integer> selectedPositions;
	Activity activity;
	RecovefileAsyncdoc(Context context, int position, ArrayList<Integer> selectedPositions, Activity activity)
	{
		this.context=context;
		this.folderPosition=position;
		this.selectedPositions=selectedPositions;
		this.activity=activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		transferAllImages();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		DCheckRestoreDialogUnidoc restoreDialogUnidoc=new DCheckRestoreDialogUnidoc(activity);
		restoreDialogUnidoc.show();
		restoreDialogUnidoc.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	}
	public void transferAllImages()
	{
		String path;
		String folder = DImagesFilesCollecterUnidoc.hashMapKeys.get(folderPosition);
		path=Environment.getExternalStorageDirectory().getPath()+"/RecoverData/";
    	File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        } 
		for (int i=0;i<selectedPositions.size();i++)
		{
			File fileSource = DImagesFilesCollecterUnidoc.organizedByFolder.get(folder).get(selectedPositions.get(i));
			String fileName = fileSource.getName();
			// Found files all end in .doc, .txt or .pdf, so a dot is present; report.v2.pdf splits
			// at the last dot into report.v2 and .pdf.
			int pos = fileName.lastIndexOf(".");
			String fileExt = fileName.substring(pos).toLowerCase();
			fileName = fileName.substring(0, pos);

			// A file of the same name already in RecoverData is overwritten.
			File destFile = new File(path,fileName+fileExt);
			try {
				transferImage(fileSource,destFile);


				// Each copy is registered in the media store by its path, through the media
				// scanner: since Android 10 the store takes no file path in an app's insert.
				MediaScannerConnection.scanFile(context, new String[]{path+fileName+fileExt}, null, null);

			} catch (IOException e) {
				// A failed copy is printed and skipped, and the remaining selected files are still
				// copied.
				e.printStackTrace();
			}

		}
	}
	public void transferImage(File src, File dst) throws IOException {
		
		
	    try (FileInputStream inStream = new FileInputStream(src);
	         FileOutputStream outStream = new FileOutputStream(dst)) {
	        FileChannel inChannel = inStream.getChannel();
	        FileChannel outChannel = outStream.getChannel();
	        // The whole source length is handed to one transferTo call; try-with-resources closes
	        // both streams and their channels, even when the copy throws.
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    }
	   
	}
}

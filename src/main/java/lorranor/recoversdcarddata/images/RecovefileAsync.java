/*
 * Copies the chosen files of one folder into a RecoverData folder under external storage on a
 * background thread, then shows a completion dialog on the UI thread. The folder is found by
 * position in DImagesFilesCollecterUni.hashMapKeys, and each selected index picks a file from that
 * folder's list in organizedByFolder. transferAllImages runs in doInBackground, calls
 * transferImage for each file and then asks the media scanner to index the copy. onPostExecute
 * runs only after that loop ends.
 */
package lorranor.recoversdcarddata.images;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsync extends AsyncTask<Void, Integer, Void> {

    Context context;
    ArrayList<Integer> selectedPositions;
    int folderPosition;
    Activity activity;

    RecovefileAsync(Context context, int folderPosition, ArrayList<Integer> positions, Activity activity){
        this.context = context;
        this.folderPosition = folderPosition;
        this.selectedPositions = positions;
        this.activity = activity;
    }


    @Override
    protected Void doInBackground(Void... params) {

        transferAllImages();
        return null;
    }
    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread once every copy attempt has finished; the window is set to wrap in
        // both directions after show() so the dialog is only as large as its content.
        DCheckRestoreDialogUni dialog = new DCheckRestoreDialogUni(activity);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    public void transferAllImages(){

        String parentFolder =   DImagesFilesCollecterUni.hashMapKeys.get(folderPosition);
        String recoverTo = Environment.getExternalStorageDirectory().getPath() + "/RecoverData" + "/";

        // mkdir creates only this one folder, not any missing parent.
        File recoverFolder = new File(recoverTo);
        if(!recoverFolder.exists()){
            recoverFolder.mkdir();
        }

        // Each selected index is looked up in the same folder list, so the indexes must still
        // match that list's order when the task runs.
        for(int i = 0; i < selectedPositions.size(); i++){

            File fileSource = DImagesFilesCollecterUni.organizedByFolder.get(parentFolder).get(selectedPositions.get(i));

            String temp = fileSource.getName();
            // The name splits at its last dot and the extension is lowercased: "IMG.Photo.JPG"
            // gives temp "IMG.Photo" and ext ".jpg", so the copy is named IMG.Photo.jpg.
            int index = temp.lastIndexOf(".");
            String ext = temp.substring(index).toLowerCase();
            temp = temp.substring(0, index);

            // A failed copy is printed and skipped, and the loop goes on with the next selected
            // file.
            try {

                transferImage(fileSource, new File(recoverTo, temp + ext));
                String mimeType = null;

                // Only .jpg and .png get a MIME type. Any other extension is scanned with just
                // its path.
                if(".jpg".equals(ext)){
                    mimeType = "image/jpeg";
                }
                if(".png".equals(ext)){
                    mimeType = "image/png";
                }

                // The media store takes no file path in an app's insert since Android 10, so the
                // media scanner adds the copy to it.
                MediaScannerConnection.scanFile(context, new String[]{recoverTo + temp + ext}, new String[]{mimeType}, null);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void transferImage(File src, File dst) throws IOException{


        // Both streams close when the block ends, even on an exception; FileOutputStream truncates
        // an existing file of the same name, so recovering it again overwrites the earlier copy.
        try (FileInputStream inputStream = new FileInputStream(src);
             FileOutputStream outputStream = new FileOutputStream(dst)) {
            FileChannel inChannel =  inputStream.getChannel();
            FileChannel outChannel =  outputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }

    }

}

/*
 * Copies the files the user selected from one folder group of the scan results into a RecoverData
 * folder on external storage, then shows a confirmation dialog. It relies on
 * DSearchAllFileUniaudio having filled hashMapKeys and organizedByFolder: folderIndex picks a key,
 * and each selected index picks a file from that key's list. The copying runs in doInBackground
 * and the dialog in onPostExecute on the UI thread.
 */
package lorranor.recoversdcarddata.audio;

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

public class RecovefileAsyncaudio extends AsyncTask<Void, Integer, Void> {
    Activity activity;
    Context context;
    int folderIndex;
    ArrayList<Integer> selectedIndexes;

    RecovefileAsyncaudio(Context context, int folderIndex, ArrayList<Integer> selectedIndexes, Activity activity) {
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
        DCheckRestoreDialogUniaudio dialog = new DCheckRestoreDialogUniaudio(this.activity);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void transferAllImages() {
        // folderIndex must be a valid position in hashMapKeys, and each selected index must be a
        // valid position in that folder's list.
        String folderName = DImagesFilesCollecterUniaudio.hashMapKeys.get(this.folderIndex);
        String recoverTo = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        File recoverFolder = new File(recoverTo);
        if (!recoverFolder.exists()) {
            // mkdir creates only the last level, so the storage root must already exist.
            recoverFolder.mkdir();
        }
        for (int i = 0; i < this.selectedIndexes.size(); i++) {
            File fileSource = DImagesFilesCollecterUniaudio.organizedByFolder.get(folderName).get(this.selectedIndexes.get(i));
            String name = fileSource.getName();
            // Scanned files always end in .mp3, .ogg or .wav, so a dot is always found and the
            // substring calls get a valid index.
            int index = name.lastIndexOf(".");
            String ext = name.substring(index).toLowerCase();
            name = name.substring(0, index);
            try {
                // "a.MP3" is written as "a.mp3"; an existing file of that name is overwritten.
                transferImage(fileSource, new File(recoverTo, name + ext));
                // Because ext is lowercased and only these three endings are scanned, one of the
                // branches always sets the type.
                String mimeType = null;
                if (".mp3".equals(ext)) {
                    mimeType = "audio/mpeg";
                }
                if (".ogg".equals(ext)) {
                    mimeType = "audio/ogg";
                }
                if (".wav".equals(ext)) {
                    mimeType = "audio/x-wav";
                }
                // Since Android 10 the media store takes no file path in an app's insert, so the
                // media scanner adds the copy.
                MediaScannerConnection.scanFile(this.context, new String[]{recoverTo + name + ext}, new String[]{mimeType}, null);
            } catch (IOException e) {
                // A failed copy is printed and the loop goes on with the next selected file.
                e.printStackTrace();
            }
        }
    }

    public void transferImage(File src, File dst) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(src);
             FileOutputStream fileOutputStream = new FileOutputStream(dst)) {
            FileChannel channel = fileInputStream.getChannel();
            // Both streams close when the try block ends, which also closes their channels.
            channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
        }
    }
}

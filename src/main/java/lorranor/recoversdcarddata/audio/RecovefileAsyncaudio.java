package lorranor.recoversdcarddata.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Copies the chosen files of one scanned folder group into RecoverData on external storage,
 * registers each copy with MediaStore, then shows a restore dialog.
 */
public class RecovefileAsyncaudio extends AsyncTask<Void, Integer, Void> {
    Activity activity;
    Context context;
    int folderIndex;
    ArrayList<Integer> selectedIndexes;

    /**
     * folderIndex indexes hashMapKeys and selectedIndexes index that group's list, so both must
     * come from the latest scan.
     */
    RecovefileAsyncaudio(Context context, int i, ArrayList<Integer> arrayList, Activity activity) {
        this.context = context;
        this.folderIndex = i;
        this.selectedIndexes = arrayList;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        transferAllImages();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        DCheckRestoreDialogUniaudio dCheckRestoreDialogUniaudio = new DCheckRestoreDialogUniaudio(this.activity);
        dCheckRestoreDialogUniaudio.show();
        // -2 is WRAP_CONTENT for width and height.
        dCheckRestoreDialogUniaudio.getWindow().setLayout(-2, -2);
    }

    public void transferAllImages() {
        String obj = DImagesFilesCollecterUniaudio.hashMapKeys.get(this.folderIndex);
        String stringBuilder = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/RecoverData/").toString();
        File file = new File(stringBuilder);
        if (!file.exists()) {
            // mkdir creates only the RecoverData level, not missing parents.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedIndexes.size(); i++) {
            File file2 = DImagesFilesCollecterUniaudio.organizedByFolder.get(obj).get(this.selectedIndexes.get(i).intValue());
            String name = file2.getName();
            // Scanned names always end in .mp3, .ogg or .wav, so a dot is present; "a.mp3" gives
            // ".mp3".
            int lastIndexOf = name.lastIndexOf(".");
            String substring = name.substring(lastIndexOf).toLowerCase();
            name = name.substring(0, lastIndexOf);
            try {
                // "a.MP3" is written as "a.mp3"; an existing file of that name is overwritten.
                transferImage(file2, new File(stringBuilder, name + substring));
                String mimeType = null;
                if (".mp3".equals(substring)) {
                    mimeType = "audio/mpeg";
                }
                if (".ogg".equals(substring)) {
                    mimeType = "audio/ogg";
                }
                if (".wav".equals(substring)) {
                    mimeType = "audio/x-wav";
                }
                // Since Android 10 the media store takes no file path in an app's insert, so the
                // media scanner adds the copy.
                MediaScannerConnection.scanFile(this.context, new String[]{stringBuilder + name + substring}, new String[]{mimeType}, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void transferImage(File file, File file2) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            FileChannel channel = fileInputStream.getChannel();
            channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
        }
    }
}

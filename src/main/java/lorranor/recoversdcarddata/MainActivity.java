/*
 * Acts as the start screen of the recovery tool. It asks for storage access, then wires four icons
 * (photos, videos, audio and documents) to scan requests. Tapping an icon builds a confirmation
 * dialog. Its Yes handler asks that category's fetcher for storage volume paths and, when the list
 * is not null, starts that category's search task with those paths and this activity. Each icon's
 * listener holds the activity, and its confirm listener reaches the activity through it, so every
 * category writes its results into fields of this one instance.
 */
package lorranor.recoversdcarddata;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import lorranor.recoversdcarddata.audio.DImagesFetcherUniaudio;
import lorranor.recoversdcarddata.audio.DSearchAllFileUniaudio;
import lorranor.recoversdcarddata.document.DImagesFetcherUnidoc;
import lorranor.recoversdcarddata.document.DSearchAllFileUnidoc;
import lorranor.recoversdcarddata.images.DImagesFetcherUni;
import lorranor.recoversdcarddata.images.DSearchAllFileUni;
import lorranor.recoversdcarddata.videos.DImagesFetcherUnivideo;
import lorranor.recoversdcarddata.videos.DSearchAllFileUnivideo;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppCompatActivity {

    ImageView ivBack;
    /**
     * The four category icons; onCreate gives each its own click listener, which opens that
     * category's confirmation dialog.
     */
    ImageView photoImage,videoImage,audioImage,documentImage;

    /**
     * Storage volume paths last returned for each category. Each confirm handler overwrites its
     * own list and passes it to the new search task, and a null list means no task is started.
     */
    ArrayList<String> photoStorageVolumes,videoStorageVolumes,audioStorageVolumes,documentStorageVolumes;
    /**
     * Most recent search task per category; each confirmed Yes replaces the reference with a newly
     * built and started task.
     */
    DSearchAllFileUni photoSearchTask;
    DSearchAllFileUnivideo videoSearchTask;
    DSearchAllFileUniaudio audioSearchTask;
    DSearchAllFileUnidoc documentSearchTask;

    /**
     * Returns true as soon as either of the two storage permissions is granted. For example, write
     * denied and read granted still gives true, so onCreate makes no request.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(MainActivity.this, READ_EXTERNAL_STORAGE);
        if (result1 == PackageManager.PERMISSION_GRANTED || result2 == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    private void requestPermission() {
        // Asks for both storage permissions in one system prompt; request code 1 is the value
        // onRequestPermissionsResult switches on.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // The permission check runs only on API levels above 21; lower levels go straight to
        // wiring the views.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The request is asynchronous, so onCreate goes on to set up the listeners without
            // waiting for the answer, and an icon can be tapped before the user has replied.
            if (!checkPermission()) {
                requestPermission();
            }
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
        photoImage = (ImageView) findViewById(R.id.ivimage);
        videoImage = (ImageView) findViewById(R.id.ivvideo);
        audioImage = (ImageView) findViewById(R.id.ivaudio);
        documentImage = (ImageView) findViewById(R.id.ivdocs);
        // Each listener gets this activity so its dialog can be built on it and its confirm
        // handler can store volumes and tasks back on it.
        photoImage.setOnClickListener(new PhotoClickListener(this));
        videoImage.setOnClickListener(new VideoClickListener(this));
        audioImage.setOnClickListener(new AudioClickListener(this));
        documentImage.setOnClickListener(new DocumentClickListener(this));
    }

    /**
     * Yes handler for the photo dialog; it reaches the activity through the PhotoClickListener
     * that created it rather than holding the activity directly.
     */
    class PhotoConfirmListener implements DialogInterface.OnClickListener {

        PhotoClickListener clickListener;
        PhotoConfirmListener(PhotoClickListener photoClickListener){
            clickListener = photoClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is closed first, so it is already gone while the volume lookup and task
            // setup run.
            dialog.cancel();
            // Asks the photo fetcher for the storage volume paths; the result replaces any list
            // kept from an earlier scan.
            clickListener.mainActivity.photoStorageVolumes = DImagesFetcherUni.getStorageVolums(clickListener.mainActivity);
            // A null result ends the tap here: no task is created and no message is shown.
            if (clickListener.mainActivity.photoStorageVolumes != null) {
                // The activity is passed for both of the last two constructor arguments. execute()
                // then starts the search, and a later confirm builds and starts another task,
                // replacing this reference.
                clickListener.mainActivity.photoSearchTask = new DSearchAllFileUni(clickListener.mainActivity.photoStorageVolumes,clickListener.mainActivity,clickListener.mainActivity);
                clickListener.mainActivity.photoSearchTask.execute();
            }
        }
    }

    /**
     * No handler for the photo dialog: it only closes the dialog and never consults the stored
     * click listener.
     */
    class PhotoCancelListener implements DialogInterface.OnClickListener {
        PhotoClickListener clickListener;
        PhotoCancelListener(PhotoClickListener photoClickListener){
            clickListener = photoClickListener;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    /**
     * Opens the photo scan confirmation. The dialog is built anew on every tap, so each one gets
     * fresh Yes and No listeners tied to this listener.
     */
    class PhotoClickListener implements View.OnClickListener {

        MainActivity mainActivity;
        PhotoClickListener(MainActivity ma){
            mainActivity = ma;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
            dialogBuilder.setMessage("It will take few minutes to scan. please don't quite the app while photo"
                                        + "recovery scan is running. Do you want to continue scanning?");
            // Cancelable, so the back key closes the dialog without either button running and no
            // scan starts.
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Yes",new PhotoConfirmListener(this));
            dialogBuilder.setNegativeButton("No",new PhotoCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Same dialog flow as the photo listener, with the video text and the video confirm and cancel
     * handlers.
     */
    class VideoClickListener implements View.OnClickListener {

        MainActivity mainActivity;
        VideoClickListener(MainActivity ma){
            mainActivity = ma;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
            dialogBuilder.setMessage("It will take few minutes to scan. please don't quite the app while video"
                    + "recovery scan is running. Do you want to continue scanning?");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Yes",new VideoConfirmListener(this));
            dialogBuilder.setNegativeButton("No",new VideoCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Same dialog flow as the photo listener, with the audio text and the audio confirm and cancel
     * handlers.
     */
    class AudioClickListener implements View.OnClickListener {

        MainActivity mainActivity;
        AudioClickListener(MainActivity ma){
            mainActivity = ma;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
            dialogBuilder.setMessage("It will take few minutes to scan. please don't quite the app while audio"
                    + "recovery scan is running. Do you want to continue scanning?");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Yes",new AudioConfirmListener(this));
            dialogBuilder.setNegativeButton("No",new AudioCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Same dialog flow as the photo listener, with the document text and the document confirm and
     * cancel handlers.
     */
    class DocumentClickListener implements View.OnClickListener {

        MainActivity mainActivity;
        DocumentClickListener(MainActivity ma){
            mainActivity = ma;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
            dialogBuilder.setMessage("It will take few minutes to scan. please don't quite the app while document"
                    + "recovery scan is running. Do you want to continue scanning?");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("Yes",new DocumentConfirmListener(this));
            dialogBuilder.setNegativeButton("No",new DocumentCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Video counterpart of PhotoConfirmListener: closes the dialog, fetches volumes with the video
     * fetcher into videoStorageVolumes, and starts a DSearchAllFileUnivideo only when that list is
     * not null.
     */
    class VideoConfirmListener implements DialogInterface.OnClickListener {

        VideoClickListener clickListener;
        VideoConfirmListener(VideoClickListener videoClickListener){
            clickListener = videoClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            clickListener.mainActivity.videoStorageVolumes = DImagesFetcherUnivideo.getStorageVolums(clickListener.mainActivity);
            if (clickListener.mainActivity.videoStorageVolumes != null) {
                clickListener.mainActivity.videoSearchTask = new DSearchAllFileUnivideo(clickListener.mainActivity.videoStorageVolumes,clickListener.mainActivity,clickListener.mainActivity);
                clickListener.mainActivity.videoSearchTask.execute();
            }
        }
    }

    /**
     * Only closes the video dialog; nothing is fetched or started.
     */
    class VideoCancelListener implements DialogInterface.OnClickListener {
        VideoClickListener clickListener;
        VideoCancelListener(VideoClickListener videoClickListener){
            clickListener = videoClickListener;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Audio counterpart of PhotoConfirmListener: closes the dialog, fills audioStorageVolumes from
     * the audio fetcher, and starts a DSearchAllFileUniaudio only for a non-null list.
     */
    class AudioConfirmListener implements DialogInterface.OnClickListener {

        AudioClickListener clickListener;
        AudioConfirmListener(AudioClickListener audioClickListener){
            clickListener = audioClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            clickListener.mainActivity.audioStorageVolumes = DImagesFetcherUniaudio.getStorageVolums(clickListener.mainActivity);
            if (clickListener.mainActivity.audioStorageVolumes != null) {
                clickListener.mainActivity.audioSearchTask = new DSearchAllFileUniaudio(clickListener.mainActivity.audioStorageVolumes,clickListener.mainActivity,clickListener.mainActivity);
                clickListener.mainActivity.audioSearchTask.execute();
            }
        }
    }

    /**
     * Only closes the audio dialog; nothing is fetched or started.
     */
    class AudioCancelListener implements DialogInterface.OnClickListener {
        AudioClickListener clickListener;
        AudioCancelListener(AudioClickListener audioClickListener){
            clickListener = audioClickListener;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Document counterpart of PhotoConfirmListener: closes the dialog, fills
     * documentStorageVolumes from the document fetcher, and starts a DSearchAllFileUnidoc only for
     * a non-null list.
     */
    class DocumentConfirmListener implements DialogInterface.OnClickListener {

        DocumentClickListener clickListener;
        DocumentConfirmListener(DocumentClickListener documentClickListener){
            clickListener = documentClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            clickListener.mainActivity.documentStorageVolumes = DImagesFetcherUnidoc.getStorageVolums(clickListener.mainActivity);
            if (clickListener.mainActivity.documentStorageVolumes != null) {
                clickListener.mainActivity.documentSearchTask = new DSearchAllFileUnidoc(clickListener.mainActivity.documentStorageVolumes,clickListener.mainActivity,clickListener.mainActivity);
                clickListener.mainActivity.documentSearchTask.execute();
            }
        }
    }

    /**
     * Only closes the document dialog; nothing is fetched or started.
     */
    class DocumentCancelListener implements DialogInterface.OnClickListener {
        DocumentClickListener clickListener;
        DocumentCancelListener(DocumentClickListener documentClickListener){
            clickListener = documentClickListener;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

}

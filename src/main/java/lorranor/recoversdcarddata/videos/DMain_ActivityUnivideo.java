/*
 * Entry screen for video recovery: it shows one grid cell per found folder, or a no-data text when
 * there are none, and opens the folder screen for a tapped cell. It also records the screen size
 * in static fields that the folder screen reads for its column width. A Facebook interstitial is
 * loaded on creation and, after a folder is opened, shown if ready and then replaced by a freshly
 * loaded one.
 */
package lorranor.recoversdcarddata.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lorranor.recoversdcarddata.R;

public class DMain_ActivityUnivideo extends AppCompatActivity {

    InterstitialAd interstitialAd;

    /**
     * Replaces the field with a new ad and starts loading it; the listener callbacks do nothing.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();


    }

    private void showFBInterestial(){

        // Shows only an ad that has finished loading, then swaps in a new one so a later folder
        // tap can show an ad again.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }

    }

    GridView gridView;
    TextView noDataText;
    ImageView backButton;
    static int screenWidth;
    static int screenHeight;
    int selectedPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);

        LoadFBInterestial();

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new MainBackClickListener(this));

        noDataText = (TextView) findViewById(R.id.tv_no_data);


        // Stored statically so DImageView_ActivityUnivideo can size its columns; both values are
        // in pixels from the default display.
        screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD" );

        gridView = (GridView) findViewById(R.id.gridView1);
        // Two columns: half the width minus 10 pixels, so 1080 gives 530.
        gridView.setColumnWidth((screenWidth / 2) - 10);



        // Chooses grid or text by the number of folders already gathered in
        // DImagesFilesCollecterUnivideo; foundFiles is cleared only on this branch, when there is
        // something to show.
        if(DImagesFilesCollecterUnivideo.organizedByFolder.size() > 0){
            gridView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            gridView.setAdapter(new DGridViewFolderAdapterUnivideo(this));
            DImagesFilesCollecterUnivideo.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderItemClickListener(this));
        }else{
            gridView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        // Only a request; the runtime may ignore it.
        System.gc();

    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {
        final DMain_ActivityUnivideo activity;

        FolderItemClickListener(DMain_ActivityUnivideo activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.selectedPosition = position;

            Intent intent = new Intent(activity, DImageView_ActivityUnivideo.class);
            // The grid position goes as the "position" extra, which the folder screen reads in
            // onCreate as its folder index; it points at the same folder only while the folder
            // data is unchanged.
            intent.putExtra("position", position);
            activity.startActivity(intent);
            showFBInterestial();
        }

    }
    class MainBackClickListener implements View.OnClickListener{
        final DMain_ActivityUnivideo activity;
        MainBackClickListener(DMain_ActivityUnivideo activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }


}

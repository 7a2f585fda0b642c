/*
 * Entry screen for the image results. It measures the screen, then shows the folder grid when
 * DImagesFilesCollecterUni has grouped any folders, or a no-data message otherwise. The measured
 * screenWidth and screenHeight are stored statically so the other screens can size their cells.
 * Tapping a folder opens DImageView_ActivityUni with that folder's grid index as the "position"
 * extra, then tries to show a Facebook interstitial.
 */
package lorranor.recoversdcarddata.images;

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

import lorranor.recoversdcarddata.R;

public class DMain_ActivityUni extends AppCompatActivity {


    TextView noDataText;
    com.facebook.ads.InterstitialAd interstitialAd;
    int selectedFolder;
    ImageView backButton;
    /**
     * Static so DImageView_ActivityUni and DSquareImageViewUni can read the display size. Both
     * stay 0 until this onCreate has run.
     */
    static int screenWidth, screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity_uni);

        LoadFBInterestial();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new MainBackClickListener());
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        screenWidth = ((WindowManager) DMain_ActivityUni.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) DMain_ActivityUni.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // Two columns with a small gap: on a 1080-pixel display, 1080 / 2 - 10 = 530.
        gridView.setColumnWidth(screenWidth / 2 - 10);
        if (DImagesFilesCollecterUni.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            gridView.setAdapter(new DGridViewFolderAdapterUni(DMain_ActivityUni.this));
            // The folder adapter reads only organizedByFolder and hashMapKeys, so clearing
            // foundFiles here does not empty the grid.
            DImagesFilesCollecterUni.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderClickListener());
        } else {
            gridView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MainBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }

    }

    class FolderClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            selectedFolder = position;
            Intent intent = new Intent(DMain_ActivityUni.this, DImageView_ActivityUni.class);
            intent.putExtra("position", position);
            DMain_ActivityUni.this.startActivity(intent);
            // The ad is tried after the image screen has been started; if none has loaded, nothing
            // is shown.
            showFBInterestial();

        }

    }

    private void LoadFBInterestial() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });

        interstitialAd.loadAd();

    }

    private void showFBInterestial() {

        // After an ad is shown, a new instance is created and starts loading, replacing the field
        // so the next tap has its own ad. An ad that has not loaded is left to keep loading.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }
    }

}

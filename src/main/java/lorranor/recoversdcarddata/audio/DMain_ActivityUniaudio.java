/*
 * Opens the audio folder screen. It records the screen size in static fields for the file grid
 * screen, then shows the folders grouped by DImagesFilesCollecterUniaudio, or a no-data message
 * when there are none. Tapping a folder opens DImageView_ActivityUniaudio with that folder's index
 * as the "position" extra, then shows a Facebook interstitial if one has loaded. A new
 * interstitial is loaded after each one is shown, so an ad is ready for the next folder tap.
 */
package lorranor.recoversdcarddata.audio;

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

public class DMain_ActivityUniaudio extends AppCompatActivity{
	ImageView backButton;
	InterstitialAd interstitialAd;
	/**
	 * Static so DImageView_ActivityUniaudio can size its grid columns from them; set again on
	 * every onCreate.
	 */
	static int screenWidth,screenHeight;
	int selectedPosition;
	TextView noDataText;

    /***Face BOOK***/
    private void LoadFBInterestial(){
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
        if(interstitialAd!=null){
            // Shown only once loaded. After showing, a new ad object is created and loaded in its
            // place, replacing this reference.
            if(interstitialAd.isAdLoaded()){
                interstitialAd.show();
                LoadFBInterestial();
            }
        }
    }

    /**FaceBook End*/


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity_uni);

        LoadFBInterestial();
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new MainBackClickListener(this));
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		screenWidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		screenHeight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		Log.d("DCIMfolder",Environment.getExternalStorageDirectory().getPath()+"/PhotoRecovery_CD");
		GridView folderList = (GridView) findViewById(R.id.gridView1);
		// Two columns: half the width less 10; for example, 720 pixels gives 350.
		folderList.setColumnWidth((screenWidth/2)-10);
		// Only a non-empty folder grouping shows the grid and enables folder taps; an empty one
		// hides the grid and shows the no-data text instead.
		if(DImagesFilesCollecterUniaudio.organizedByFolder.size() > 0) {
			folderList.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			folderList.setAdapter(new DGridViewFolderAdapterUniaudio(DMain_ActivityUniaudio.this));
			// foundFiles is emptied after the adapter is attached, and only on the path where
			// folders exist.
			DImagesFilesCollecterUniaudio.foundFiles.clear();
            folderList.setOnItemClickListener(new FolderItemClickListener(this));
		}
		else {
			folderList.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		}
		// Asks the runtime for a garbage collection after setup; the JVM may ignore the request.
		System.gc();
	}

    class MainBackClickListener implements View.OnClickListener {
        DMain_ActivityUniaudio activity;
        MainBackClickListener(DMain_ActivityUniaudio ds){
            activity = ds;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {
        DMain_ActivityUniaudio activity;
        FolderItemClickListener(DMain_ActivityUniaudio ds){
            activity = ds;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View layout, int position,long id) {
            // The tapped folder index is kept on the activity and also sent as the "position"
            // extra that the file grid reads in onCreate.
            activity.selectedPosition = position;
            Intent intent = new Intent(activity, DImageView_ActivityUniaudio.class);
            intent.putExtra("position", position);
            activity.startActivity(intent);
            showFBInterestial();
        }
    }

	public void onResume(){
		super.onResume();
	}
}

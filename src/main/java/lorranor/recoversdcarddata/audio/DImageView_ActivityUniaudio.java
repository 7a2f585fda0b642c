/*
 * Lists the audio files of one folder in a grid and lets the user pick several to restore. The
 * folder index arrives as the "position" extra from the folder screen, or from saved state after
 * recreation, and is handed to the grid adapter. Tapping a grid item toggles its index in the
 * static selectedPositions list and switches the item background to match. The restore button
 * passes that index and the selection to a RecovefileAsyncaudio task, then shows an AdMob
 * interstitial if one has loaded; the ad is reloaded each time it is closed.
 */
package lorranor.recoversdcarddata.audio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import lorranor.recoversdcarddata.R;

public class DImageView_ActivityUniaudio extends AppCompatActivity{
	GridView gridView;
	ImageView backButton;
	int position;
	LinearLayout restoreLayout;
	/**
	 * Static, so it outlives this instance; onCreate replaces it with an empty list every time the
	 * screen is created, dropping any earlier selection.
	 */
	static ArrayList <Integer> selectedPositions ;
	InterstitialAd mInterstitialAdMob;

    private void loadAdmobAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdmobAd = new InterstitialAd(this);
        interstitialAdmobAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Reloading in onAdClosed keeps a fresh ad ready, so the next restore can show one again.
        interstitialAdmobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAdmobAd;
    }

    private void ShowGoogleInterstitial(){
        // If no ad has finished loading, nothing is shown and the restore goes on without an ad.
        if(mInterstitialAdMob != null){
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_uni);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

		selectedPositions = new ArrayList<Integer>();
		backButton = (ImageView) findViewById(R.id.backbutton);
		restoreLayout = (LinearLayout) findViewById(R.id.linrestore);
		gridView = (GridView) findViewById(R.id.gridView1);
		// Column width is half of the screen width stored by DMain_ActivityUniaudio, less 10; for
		// a 1080-pixel screen that is 530. That static width is set only once that screen's
		// onCreate has run, and is 0 before then.
		gridView.setColumnWidth((DMain_ActivityUniaudio.screenWidth/2)-10);
        backButton.setOnClickListener(new ImageBackClickListener(this));
        restoreLayout.setOnClickListener(new RestoreClickListener(this));
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				// Without extras the index is -1, and that value is passed to the adapter
				// unchanged.
				position= -1;
			} else {
				position= extras.getInt("position");
				Log.d("FoderPosition", Integer.toString(position));
			}
		} else {
			position= (Integer) savedInstanceState.getSerializable("position");
		}
		gridView.setAdapter(new ImagesviewItemAdapteraudio(DImageView_ActivityUniaudio.this,position));
	}

    class ImageBackClickListener implements View.OnClickListener {

        DImageView_ActivityUniaudio activity;
        ImageBackClickListener(DImageView_ActivityUniaudio ds){
            activity = ds;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class ImageItemClickListener implements AdapterView.OnItemClickListener {

        DImageView_ActivityUniaudio activity;
        ImageItemClickListener(DImageView_ActivityUniaudio ds){
            activity = ds;
        }



        @Override
        public void onItemClick(AdapterView<?> parent, View layout, int position, long id) {
            Log.d("position", Integer.toString(position));

            // Membership decides the toggle: an index already present is removed and its
            // background reset, otherwise it is added and highlighted. Tapping item 3 twice leaves
            // it unselected. remove gets an Integer so the value is removed, not the element at
            // that index.
            if(selectedPositions.contains(position)){
                selectedPositions.remove((Integer) position);
                layout.setBackgroundResource(R.drawable.gridviewitem);
            }
            else
            {
                selectedPositions.add(position);
                layout.setBackgroundResource(R.drawable.gridviewitemselected);

            }
        }
    }

    class RestoreClickListener  implements  View.OnClickListener{

        DImageView_ActivityUniaudio activity;
        RestoreClickListener(DImageView_ActivityUniaudio ds){
            activity = ds;
        }

        @Override
        public void onClick(View v) {
            // An empty selection only shows a toast; no task is started.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(activity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_LONG).show();
            } else {
                // The task receives the folder index and the static selection list itself.
                RecovefileAsyncaudio recovefileAsync = new RecovefileAsyncaudio(activity.getBaseContext(), activity.position, selectedPositions,activity);
                recovefileAsync.execute();
                ShowGoogleInterstitial();
            }
        }
    }

	public void onResume(){
		super.onResume();
	}

	// A recreated screen reads the folder back from this key in onCreate.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("position", position);
	}

}

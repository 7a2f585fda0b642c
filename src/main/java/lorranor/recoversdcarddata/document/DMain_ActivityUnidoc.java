/*
 * Entry screen for the document results. It stores the screen size in static fields, then, if the
 * scan left any folder groups, shows them in a grid and hides the empty-state text. Tapping a
 * folder opens DImageView_ActivityUnidoc with the tapped grid position as its "position" extra,
 * then tries to show a Facebook interstitial, which is recreated and loaded after each display.
 * That position is later used as an index into DImagesFilesCollecterUnidoc.hashMapKeys by the copy
 * task.
 */
package lorranor.recoversdcarddata.document;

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

public class DMain_ActivityUnidoc extends AppCompatActivity {
	InterstitialAd interstitialAd;
	ImageView backView;
    TextView noDataView;
   /**
    * Static so DImageView_ActivityUnidoc can size its grid columns from the width stored here.
    */
   static int screenWidth,screenHeight;
   int selectedIndex;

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

	private void showFBInterestial() {
		if (interstitialAd != null) {
			if (interstitialAd.isAdLoaded()) {
				interstitialAd.show();
				// After a display a fresh ad object is created and loaded, so a later tap can show
				// one.
				LoadFBInterestial();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity_uni);

		LoadFBInterestial();

        backView=(ImageView)findViewById(R.id.back);
        noDataView=(TextView)findViewById(R.id.tv_no_data);
                
        backView.setOnClickListener(new MainBackClickListener(this));
        
        screenWidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder",Environment.getExternalStorageDirectory().getPath()+ "/PhotoRecovery_CD");
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setColumnWidth(screenWidth/2-10);
        if(DImagesFilesCollecterUnidoc.organizedByFolder.size()>0)
        {
        	gridView.setVisibility(View.VISIBLE);
        	noDataView.setVisibility(View.GONE);
        
            gridView.setAdapter(new DGridViewFolderAdapterUnidoc(this));
            
            // The flat list of found files is emptied once the adapter is set; the grouped files
            // stay in organizedByFolder for the folder and item screens.
            DImagesFilesCollecterUnidoc.foundFiles.clear();

            gridView.setOnItemClickListener(new FolderItemClickListener(this));
        }
        else
        {
        	gridView.setVisibility(View.GONE);
        	noDataView.setVisibility(View.VISIBLE);
        }
        System.gc();
		
		
	}

	class FolderItemClickListener implements AdapterView.OnItemClickListener {
		final DMain_ActivityUnidoc activity;

		FolderItemClickListener(DMain_ActivityUnidoc activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.selectedIndex=position;
			// open the files of the selected folder
			Intent intent = new Intent(activity, DImageView_ActivityUnidoc.class);
			// "position" is the key DImageView_ActivityUnidoc reads from its extras.
			intent.putExtra("position", position);
			activity.startActivity(intent);
			// The ad shows only if loading has finished; otherwise the tap just opens the folder.
			showFBInterestial();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	class MainBackClickListener implements View.OnClickListener {
		final DMain_ActivityUnidoc activity;

		MainBackClickListener(DMain_ActivityUnidoc activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {

			activity.finish();
		}
	}
}

/*
 * Shows one found folder's documents in a grid, lets the user toggle items into a shared
 * selection, and starts a background copy of the selected items. The folder is picked by the grid
 * position passed in the "position" extra and kept across recreation through the saved state.
 * Column width comes from the screen width stored by DMain_ActivityUnidoc, so that screen has to
 * be created first. An AdMob interstitial is loaded on create, shown after a restore starts, and
 * loaded again when closed.
 */
package lorranor.recoversdcarddata.document;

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

public class DImageView_ActivityUnidoc extends AppCompatActivity   {
	/**
	 * Grid positions the user has selected; static so the listeners read it directly, and replaced
	 * by a new empty list on each onCreate.
	 */
	static ArrayList<Integer> selectedPositions;
	int folderPosition;
	GridView gridView;
	ImageView backButton;
	LinearLayout restoreButton;

	InterstitialAd mInterstitialAdMob;

	private InterstitialAd createAdmobFullAd() {
		InterstitialAd admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
		admobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loading the next ad as soon as one closes keeps one ready for the next restore.
				loadAdmobAd();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		return admobInterstitial;
	}

	private void loadAdmobAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdMob.loadAd(adRequest);
	}

	private void ShowGoogleInterstitial() {
		// Nothing is shown if the ad has not finished loading, and the call is not retried.
		if (mInterstitialAdMob != null) {
			if (mInterstitialAdMob.isLoaded()) {
				mInterstitialAdMob.show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_uni);
		
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();

		selectedPositions=new ArrayList<>();
		backButton=(ImageView)findViewById(R.id.backbutton);
		restoreButton=(LinearLayout)findViewById(R.id.linrestore);
		gridView = (GridView) findViewById(R.id.gridView1);
		// Two columns with a small gap: a 1080-pixel-wide screen gives 1080/2-10 = 530.
		gridView.setColumnWidth(DMain_ActivityUnidoc.screenWidth/2-10);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		restoreButton.setOnClickListener(new RestoreClickListener(this));
		
		gridView.setOnItemClickListener(new ItemSelectListener(this));
		
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				// With no extras the folder position is -1.
				folderPosition= -1;
			} else {
				folderPosition= extras.getInt("position");
				Log.d("FoderPosition",Integer.toString(folderPosition));
			}
		} else {
			folderPosition= (Integer) savedInstanceState.getSerializable("position");
		}
		gridView.setAdapter(new ImagesviewItemAdapterdoc( this,folderPosition));
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	
	}

	// A recreated screen reads the folder back from this key in onCreate.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("position", folderPosition);
	}

	class RestoreClickListener implements View.OnClickListener {
		final DImageView_ActivityUnidoc activity;

		RestoreClickListener(DImageView_ActivityUnidoc activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// The task receives this same list object, so it sees the selection as it stands now.
			if(!selectedPositions.isEmpty())
			{
				new RecovefileAsyncdoc(activity.getBaseContext(),activity.folderPosition, selectedPositions,activity).execute();
				ShowGoogleInterstitial();

			}
			else
			{
				Toast.makeText(activity.getBaseContext(), "Please select images to restore !",Toast.LENGTH_LONG).show();

			}



		}
	}
	class ItemSelectListener implements AdapterView.OnItemClickListener {
		final DImageView_ActivityUnidoc activity;

		ItemSelectListener(DImageView_ActivityUnidoc activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			Log.d("position",Integer.toString(position));
			if (selectedPositions.contains(position)) {
			    // Boxing to Integer makes remove drop the value, not the element at that index:
			    // with [3, 0], tapping position 0 must leave [3], while remove(0) would drop the
			    // 3.
			    selectedPositions.remove(Integer.valueOf(position));
			    view.setBackgroundResource(R.drawable.gridviewitem);
			}
			else{
			    	selectedPositions.add(position);
			    view.setBackgroundResource(R.drawable.gridviewitemselected);
			}
			
		}
	}
	class BackClickListener implements View.OnClickListener {
		final DImageView_ActivityUnidoc activity;

		BackClickListener(DImageView_ActivityUnidoc activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
			
		}
	}
}

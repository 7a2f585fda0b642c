/*
 * Shows every image of one folder in a two-column grid and lets the user toggle images into a
 * selection before restoring them. The folder index arrives as the "position" extra, or from saved
 * state, and is handed to ImagesviewItemAdapter. The static selectedPositions list is shared with
 * that adapter so recycled cells keep their highlight. Pressing restore with a non-empty selection
 * starts RecovefileAsync with the folder and the selection, then shows an interstitial if one has
 * loaded.
 */
package lorranor.recoversdcarddata.images;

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

public class DImageView_ActivityUni extends AppCompatActivity {
    GridView gridView;
    ImageView backButton;
    int folderPosition;
    LinearLayout restoreLayout;
    /**
     * Static so the adapter can read it. It is recreated empty in every onCreate, so a selection
     * does not carry over to another folder.
     */
    static ArrayList<Integer> selectedPositions;
    InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        selectedPositions = new ArrayList<Integer>();
        backButton = (ImageView) findViewById(R.id.backbutton);
        restoreLayout = (LinearLayout) findViewById(R.id.linrestore);
        gridView = (GridView) findViewById(R.id.gridView1);
        // Half the screen width from DMain_ActivityUni minus a margin. screenWidth is set only in
        // that activity's onCreate, so that must have run first.
        gridView.setColumnWidth(DMain_ActivityUni.screenWidth / 2 - 10);


        backButton.setOnClickListener(new BackClickListener());
        restoreLayout.setOnClickListener(new RestoreClickListener());
        gridView.setOnItemClickListener(new ItemSelectListener());


        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                folderPosition = -1;
            } else {
                folderPosition = extras.getInt("position");
                Log.d("FoderPosition", Integer.toString(folderPosition));
            }
        } else {
            // The stored value is a boxed Integer, unboxed by the cast.
            folderPosition = (int) savedInstanceState.getSerializable("position");
        }

        gridView.setAdapter(new ImagesviewItemAdapter(this, folderPosition));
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

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }

    }

    class RestoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (selectedPositions.isEmpty()) {
                Toast.makeText(getBaseContext(), "Please select images to restore !", Toast.LENGTH_LONG).show();
            } else {
                RecovefileAsync task = new RecovefileAsync(getBaseContext(), folderPosition, selectedPositions, DImageView_ActivityUni.this);
                task.execute();
                ShowGoogleInterstitial();

            }
        }
    }

    class ItemSelectListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Log.d("position", Integer.toString(position));
            if (selectedPositions.contains(position)) {
                // The Integer cast makes remove drop the matching value; with a plain int it would
                // remove by index instead.
                selectedPositions.remove((Integer) position);
                // The clicked view's background is changed directly here, while the adapter
                // reapplies it from selectedPositions whenever cells are rebound.
                v.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                selectedPositions.add(position);
                v.setBackgroundResource(R.drawable.gridviewitemselected);
            }

        }
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A fresh ad is loaded after each close so one is ready for the next restore.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return mInterstitialAdMob;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial() {
        // Does nothing when no ad has finished loading, so a restore never waits on an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}

/*
 * Shows the files of one video folder in a grid, lets the user toggle files into a selection and
 * starts the restore of the selected ones. The folder arrives as a position in the starting intent
 * or the saved state, and it is passed to ImagesviewItemAdaptervideo and later to
 * RecovefileAsyncvideo. The selection is kept as grid positions in a static list rebuilt in each
 * onCreate. An AdMob interstitial is loaded at creation, shown after a restore starts if it is
 * ready, and reloaded each time it closes.
 */
package lorranor.recoversdcarddata.videos;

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

public class DImageView_ActivityUnivideo extends AppCompatActivity{

    GridView gridView;
    ImageView backButton;
    int folderPosition;

    /**
     * Static, so one list is shared by every instance of this screen; each onCreate replaces it
     * with an empty one.
     */
    static ArrayList<Integer> selectedImages;
    LinearLayout restoreLayout;
    InterstitialAd mInterstitialAdMob;

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdmobAd = new InterstitialAd(this);
        interstitialAdmobAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdmobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Loading again on close keeps an ad ready for the next restore.
                loadAdmobAd();
            }
        });
        return interstitialAdmobAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial() {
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

        selectedImages = new ArrayList<Integer>();
        backButton = (ImageView) findViewById(R.id.backbutton);
        restoreLayout = (LinearLayout) findViewById(R.id.linrestore);

        gridView = (GridView) findViewById(R.id.gridView1);
        // Uses the width stored by DMain_ActivityUnivideo.onCreate; a 1080-pixel screen gives
        // columns of 530.
        gridView.setColumnWidth((DMain_ActivityUnivideo.screenWidth / 2) - 10);

        backButton.setOnClickListener(new ImageBackClickListener(this));
        restoreLayout.setOnClickListener(new RestoreClickListener(this));
        gridView.setOnItemClickListener(new ImageSelectClickListener(this));

        // A fresh start reads the intent extra: with no extras at all the folder is -1, and getInt
        // gives 0 if extras exist but lack the key.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                folderPosition = -1;
            } else {
                folderPosition = extras.getInt("position");
                Log.d("FoderPosition", Integer.toString(folderPosition));
            }
        } else {
            folderPosition = (Integer) savedInstanceState.getSerializable("position");
        }



        gridView.setAdapter(new ImagesviewItemAdaptervideo(this, folderPosition));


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

    class ImageSelectClickListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUnivideo activity;
        ImageSelectClickListener(DImageView_ActivityUnivideo activity){
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("position", Integer.toString(position));
            if(selectedImages.contains(position)){
                // Boxing with Integer.valueOf selects remove(Object), which deletes the value;
                // remove(int) would delete by index instead.
                selectedImages.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
            }else {
                selectedImages.add(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }

        }
    }
    class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUnivideo activity;
        RestoreClickListener(DImageView_ActivityUnivideo activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // An empty selection only shows a toast and starts nothing.
            if(selectedImages.isEmpty()){
                Toast.makeText(activity.getBaseContext(),"Please select images to restore !",Toast.LENGTH_LONG).show();
            }else{
                // The task gets the current selection list and the folder position; the ad after
                // it appears only if it has already loaded.
                new RecovefileAsyncvideo(activity.getBaseContext(), activity.folderPosition, selectedImages, activity).execute();
                ShowGoogleInterstitial();

            }
        }
    }

    class ImageBackClickListener implements View.OnClickListener{
        final DImageView_ActivityUnivideo activity;
        ImageBackClickListener(DImageView_ActivityUnivideo activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}

/*
 * A title-less dialog, built on an activity, that shows the recovery layout and closes when its
 * check button is tapped; openFolder can also ask the system for an app to browse the RecoverData
 * folder.
 */
package lorranor.recoversdcarddata.videos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import lorranor.recoversdcarddata.R;

public class DCheckRestoreDialogUnivideo extends Dialog implements android.view.View.OnClickListener {


    public Activity mactivity;
    public Dialog dialog;
    public TextView btncheck;
    public TextView restoreLocation;

    public DCheckRestoreDialogUnivideo(Activity activity) {
        super(activity);
        this.mactivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);

        btncheck = (TextView) findViewById(R.id.check_butt);
        restoreLocation = (TextView) findViewById(R.id.restorefolder);
        btncheck.setOnClickListener(this);
    }

    /**
     * Passes the folder as a file Uri with any MIME type and starts the chooser from the owning
     * activity, not from the dialog.
     */
    public void openFolder(){

        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/RecoverData" + "/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        Uri uri = Uri.fromFile(folder);
        intent.setDataAndType(uri, "*/*");
        mactivity.startActivity(intent);

    }
}

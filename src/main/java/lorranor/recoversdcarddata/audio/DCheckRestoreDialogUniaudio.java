/*
 * Shows a title-less dialog from the dailog_recover_uni layout whose check button simply dismisses
 * it. Separately, openFolder launches a GET_CONTENT chooser aimed at the RecoverData folder on
 * external storage, using the activity given to the constructor.
 */
package lorranor.recoversdcarddata.audio;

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

public class DCheckRestoreDialogUniaudio extends Dialog implements android.view.View.OnClickListener {
    public Activity mactivity;
    public Dialog dialog;
    public TextView btncheck;
    public TextView restoreLocation;
    public DCheckRestoreDialogUniaudio(Activity a) {
        super(a);
        this.mactivity = a;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, as Android requires for
        // window features.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        btncheck = (TextView)findViewById(R.id.check_butt);
        restoreLocation = (TextView) findViewById(R.id.restorefolder);
        btncheck.setOnClickListener(this);
    }

    public void openFolder() {
        File myDir = new File(Environment.getExternalStorageDirectory().getPath()+"/RecoverData/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, so the chooser is not limited to audio files.
        intent.setDataAndType(Uri.fromFile(myDir ), "*/*");
        mactivity.startActivity(intent);
    }
}

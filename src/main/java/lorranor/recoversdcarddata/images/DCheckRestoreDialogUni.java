/*
 * A borderless dialog whose check button only closes it, plus a helper that asks the system to
 * pick content starting at the RecoverData folder on external storage. The activity given to the
 * constructor is kept so openFolder can start that request from it.
 */
package lorranor.recoversdcarddata.images;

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

public class DCheckRestoreDialogUni extends Dialog implements
        android.view.View.OnClickListener {

    public Activity mactivity;
    public Dialog dialog;
    public TextView btncheck, restoreLocation;

    public DCheckRestoreDialogUni(Activity a) {
        super(a);
        this.mactivity = a;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        btncheck = (TextView) findViewById(R.id.check_butt);
        restoreLocation = (TextView) findViewById(R.id.restorefolder);
        btncheck.setOnClickListener(this);
    }

    public void openFolder() {
        File sdCard = Environment.getExternalStorageDirectory();
        String path = sdCard.getPath() + "/" + "RecoverData" +"/";
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "*/*");
        mactivity.startActivity(intent);
    }
}

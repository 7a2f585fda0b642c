/*
 * Untitled dialog shown after a restore, whose check button only closes it. openFolder separately
 * asks the system for a content picker aimed at the RecoverData folder on external storage,
 * launched through the activity passed to the constructor.
 */
package lorranor.recoversdcarddata.document;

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

public class DCheckRestoreDialogUnidoc  extends Dialog implements android.view.View.OnClickListener {
    public Dialog d;
    public TextView btncheck,restoreLocation;
    public Activity mactivity;
	
	
    public DCheckRestoreDialogUnidoc(Activity activity) {
        super(activity);
        this.mactivity = activity;
    }

	/**
	 * Every click sent to this listener dismisses the dialog; onCreate registers it only on the
	 * check button.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
       btncheck=(TextView)findViewById(R.id.check_butt);
       restoreLocation=(TextView)findViewById(R.id.restorefolder);
       btncheck.setOnClickListener(this);
       
    }
	
	public void openFolder()
	{
		File folder=new File(Environment.getExternalStorageDirectory().getPath()+"/RecoverData/");
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(Uri.fromFile(folder),"*/*");
		mactivity.startActivity (intent);
	}
}

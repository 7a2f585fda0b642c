/*
 * Scans the given root paths for .doc, .txt and .pdf files in the background, then groups them by
 * parent folder name and opens DMain_ActivityUnidoc. onPreExecute clears the shared collections in
 * DImagesFilesCollecterUnidoc and shows a non-cancelable progress dialog, and doInBackground walks
 * each path recursively into foundFiles. onPostExecute sorts those files, fills organizedByFolder
 * and the key list hashMapKeys, and after five seconds starts the result screen and dismisses the
 * dialog.
 */
package lorranor.recoversdcarddata.document;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorranor.recoversdcarddata.R;

public class DSearchAllFileUnidoc extends AsyncTask<Void, Integer, Void> {
	ArrayList<String> paths;
	Activity activity;
	Context context;
	private ProgressDialog mDialog;

	public DSearchAllFileUnidoc(ArrayList<String> paths, Activity activity, Context context) {
		this.paths=paths;
		this.activity=activity;
		this.context=context;
	}

	/**
	 * Runs on the main thread through the Handler made in onPostExecute, and relies on mDialog
	 * having been set in onPreExecute.
	 */
	class DelayedOpenRunnable implements Runnable {
		final DSearchAllFileUnidoc task;

		DelayedOpenRunnable(DSearchAllFileUnidoc task) {
			this.task = task;
		}

		@Override
		public void run() {
			task.activity.startActivity(new Intent(task.activity, DMain_ActivityUnidoc.class));
			task.mDialog.dismiss();
		}
	}
	@Override
	protected Void doInBackground(Void... params) {
		for(int i=0;i<paths.size();i++)
		   {
			searchFiles(paths.get(i),false);
		   }
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		// Files are sorted before grouping, so each folder's list and the order of hashMapKeys
		// follow the comparator's order.
		File[] files=new File[DImagesFilesCollecterUnidoc.foundFiles.size()];
		DImagesFilesCollecterUnidoc.foundFiles.toArray(files);
		files=sortFiles(files);
	    for(int i=0;i<files.length;i++)
	    {
	    	// group the found files by the name of their parent folder
	    	String[] pathSplit = files[i].getAbsolutePath().split("/");
	    	// The second-to-last path segment is the parent folder name:
	    	// /storage/emulated/0/Download/a.pdf gives Download. Files in different folders with
	    	// the same name share one group.
	    	String folderName=pathSplit[pathSplit.length-2];
	    	if(DImagesFilesCollecterUnidoc.organizedByFolder.containsKey(folderName))
	    	{
	    		DImagesFilesCollecterUnidoc.organizedByFolder.get(folderName).add(files[i]);
	    	}
	    	else
	    	{
	    		ArrayList<File> newFolder=new ArrayList<File>();
	    		newFolder.add(files[i]);
	    		// Keys are appended in first-seen order, giving each folder a fixed index in
	    		// hashMapKeys.
	    		DImagesFilesCollecterUnidoc.hashMapKeys.add(folderName);
	    		DImagesFilesCollecterUnidoc.organizedByFolder.put(folderName, newFolder);
	    		
	    	}
	    }

		new Handler().postDelayed(new DelayedOpenRunnable(this),5000);

	}


	@Override
	protected void onProgressUpdate(Integer... values) {
		
		super.onProgressUpdate(values);
	}
	File[] sortFiles(File[] files)
	{
		
		List<File> filesList = new ArrayList<File>();
		for(File f: files)
			filesList.add(f);
		 try {
			 
    		 // If sorting throws, the stack trace is printed and the files are still returned.
    		 Collections.sort(filesList,new DImagesComparatorUnidoc());
    		 } 
		    catch (Exception e) { 
		            e.printStackTrace();  
		        }
		return filesList.toArray(new File[filesList.size()]);
	}

	public ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        // show can throw BadTokenException when the context's window is gone; it is swallowed and
        // the dialog is still set up and returned.
        try {
                dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.save_progressdialog_uni);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return dialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// All three shared collections are cleared before the scan so results from an earlier run
		// don't mix in.
		DImagesFilesCollecterUnidoc.hashMapKeys.clear();
		DImagesFilesCollecterUnidoc.organizedByFolder.clear();
		DImagesFilesCollecterUnidoc.foundFiles.clear();
		mDialog = createProgressDialog(context);
		mDialog.show();
	}
	public void searchFiles(String path, boolean isFolderHidden)
	    {
	     boolean isNoMedia;
	     File thisPathFile = new File(path);
	     
	     // listFiles gives null for a path that is not a readable directory, which ends this
	     // branch.
	     File[] files = thisPathFile.listFiles();
	     
	     if (files==null)
	      return;
	     
	     // a .nomedia file marks the folder and everything below it as hidden
	     File noMediaFile=new File(path+"/.nomedia");
	     if(noMediaFile!=null)
	     {
	    	isNoMedia=noMediaFile.exists();
	    	if(isNoMedia)
	    	     isFolderHidden=isNoMedia;
	     }
	     files = sortFiles(files);
	     for(File f : files)
	      {
	       if(f.isFile())
	       {
	        String name = f.getName();
	        if(name.endsWith(".doc")||name.endsWith(".txt")||name.endsWith(".pdf"))
	        {
	        	Pattern pattern = Pattern.compile("(.*)((\\.(doc||txt||pdf))$)", Pattern.CASE_INSENSITIVE);
	        	Matcher matcher=pattern.matcher(name);
		        // The contains check keeps a file reached twice, for example when one root path
		        // lies inside another, from being listed twice.
		        if(matcher.matches()||isFolderHidden)
		        {
			         if(!DImagesFilesCollecterUnidoc.foundFiles.contains(f))
			         {
				         DImagesFilesCollecterUnidoc.foundFiles.add(f);
			     	 }
		         }
	         }
	       }
	       if(f.isDirectory())
	       {
	        Pattern hiddenFolderPattern = Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
	        Matcher hiddenFolderMatcher=hiddenFolderPattern.matcher(f.getName());
	        // A folder whose name starts with a dot, or anything below a hidden folder, is
	        // searched with the hidden flag set, which then passes down its whole subtree.
	        if(hiddenFolderMatcher.matches() || isFolderHidden)
	         searchFiles(f.getAbsolutePath(), true);
	        else
	         searchFiles(f.getAbsolutePath(), isFolderHidden);
	       }
	      }
	     }

}

/*
 * Runs one photo scan as an AsyncTask. onPreExecute clears the shared results and shows a progress
 * dialog. doInBackground walks every root recursively and appends matching files to foundFiles.
 * onPostExecute then sorts them newest first, groups them by folder in DImagesFilesCollecterUni
 * and posts LaunchMainRunnable, which opens the folder screen and closes the dialog.
 */
package lorranor.recoversdcarddata.images;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

/**
 * Scans the given roots on a background thread for .jpg, .jpeg and .png files, groups them by
 * parent folder name into DImagesFilesCollecterUni, then opens DMain_ActivityUni.
 */
public class DSearchAllFileUni extends AsyncTask<Void, Integer, Void> {
	/**
	 * Created in onPreExecute and dismissed by LaunchMainRunnable.
	 */
	private ProgressDialog mDialog;
	/**
	 * doInBackground reads its size, so it must not be null.
	 */
	ArrayList<String> searchRoots;
	Activity activity;
	Context context;

	public DSearchAllFileUni(ArrayList<String> searchRoots, Activity activity, Context context) {
		this.searchRoots = searchRoots;
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < searchRoots.size(); i++) {
			searchFiles(searchRoots.get(i), false);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		File[] files = new File[DImagesFilesCollecterUni.foundFiles.size()];
		DImagesFilesCollecterUni.foundFiles.toArray(files);
		// Sorting before grouping puts each group newest first and orders hashMapKeys by each
		// folder's newest file: a folder whose newest file is at 5000000 comes before one whose
		// newest is at 4000000.
		files = sortFiles(files);
		for (int i = 0; i < files.length; i++) {
			// Example: "/storage/emulated/0/DCIM/Camera/a.jpg" splits so that parts[length - 2] is
			// "Camera".
			String[] parts = files[i].getAbsolutePath().split("/");
			// The key is the parent folder's name, not its path, so same-named folders share a group.
			String folderName = parts[parts.length - 2];
			if (DImagesFilesCollecterUni.organizedByFolder.containsKey(folderName)) {
				DImagesFilesCollecterUni.organizedByFolder.get(folderName).add(files[i]);
			} else {
				ArrayList<File> newFolder = new ArrayList<File>();
				newFolder.add(files[i]);
				// hashMapKeys keeps keys in first-seen order over the sorted files. Adapters
				// address a group by its position in this list.
				DImagesFilesCollecterUni.hashMapKeys.add(folderName);
				DImagesFilesCollecterUni.organizedByFolder.put(folderName, newFolder);
			}
		}
		// The main screen opens 5 seconds after grouping ends. The progress dialog stays up until
		// then.
		new Handler().postDelayed(new LaunchMainRunnable(), 5000);
	}

	/**
	 * Runs on the main thread, through the Handler that onPostExecute creates on that thread's
	 * looper.
	 */
	class LaunchMainRunnable implements Runnable {

		@Override
		public void run() {
			activity.startActivity(new Intent(activity, DMain_ActivityUni.class));
			mDialog.dismiss();
		}
	}

	/**
	 * Builds a new array and leaves the input as it is. If the sort throws, the stack trace is
	 * printed and the list is returned in whatever order it then holds.
	 */
	File[] sortFiles(File[] unsortedFiles) {
		List<File> sortFile = new ArrayList<File>();
		for (File file : unsortedFiles) {
			sortFile.add(file);
		}
		try {
			// File.lastModified gives 0 for a file that has vanished since it was listed, so such
			// a file sorts last.
			Collections.sort(sortFile, new DImagesComparatorUni());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sortFile.toArray(new File[sortFile.size()]);
	}

	/**
	 * Shows the dialog first, then sets its layout, background and message. A BadTokenException
	 * from show is caught, and the dialog is still set up and returned.
	 */
	public ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.save_progressdialog_uni);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
		return dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shared results are cleared first so a repeated scan does not add to the previous one.
		DImagesFilesCollecterUni.hashMapKeys.clear();
		DImagesFilesCollecterUni.organizedByFolder.clear();
		DImagesFilesCollecterUni.foundFiles.clear();
		// onPreExecute runs on the main thread before doInBackground, so the lists are empty when
		// the walk begins.
		mDialog = createProgressDialog(context);
		mDialog.show();
	}

	public void searchFiles(String path, boolean noMedia) {
		File[] files = new File(path).listFiles();
		// listFiles gives null for non-directories and unreadable folders, and those are skipped.
		if (files != null) {
			// A .nomedia file sets the flag for this folder and every subfolder.
			if (new File(path + "/.nomedia").exists())
				noMedia = true;
			// Entries are visited newest first, but the final order still comes from the sort in
			// onPostExecute.
			files = sortFiles(files);
			for (File f : files) {
				if (f.isFile()) {
					String filename = f.getName();
					// These suffix tests are case-sensitive, so "IMG.JPG" is skipped before the
					// pattern is ever tried.
					if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")
							|| filename.endsWith(".png")) {
						Matcher m = Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)",
								Pattern.CASE_INSENSITIVE).matcher(filename);
						// The contains check keeps a file listed once when search roots overlap.
						if ((m.matches() || noMedia) && !DImagesFilesCollecterUni.foundFiles.contains(f))
							DImagesFilesCollecterUni.foundFiles.add(f);
					}
				}
				if (f.isDirectory()) {
					// Dot-named folders and anything under a .nomedia folder are still scanned,
					// with the flag set for their contents.
					Matcher dotMatcher = Pattern.compile("(^\\.)(.*)").matcher(f.getName());
					// The recursion goes one call deeper per folder level, and once the flag is
					// set it is passed down and never cleared.
					searchFiles(f.getAbsolutePath(), dotMatcher.matches() || noMedia);
				}
			}
		}
	}
}

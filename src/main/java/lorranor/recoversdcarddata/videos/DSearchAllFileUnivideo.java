/*
 * Walks each given root directory on a background thread and collects files ending in .mp4, .3gp
 * or .avi into the shared foundFiles list. On the UI thread it then sorts them and groups them by
 * parent folder name into organizedByFolder, recording each new name in hashMapKeys. onPreExecute
 * clears all three collections and shows a progress dialog, so every run starts empty. Five
 * seconds after grouping, a runnable opens the main video activity and dismisses that dialog.
 */
package lorranor.recoversdcarddata.videos;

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

public class DSearchAllFileUnivideo extends AsyncTask<Void, Integer, Void> {
	private ProgressDialog mDialog;
	ArrayList<String> searchRoots;
	Activity activity;
	Context context;

	public DSearchAllFileUnivideo(ArrayList<String> searchRoots,
			Activity activity, Context context) {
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
		File[] files = new File[DImagesFilesCollecterUnivideo.foundFiles.size()];
		DImagesFilesCollecterUnivideo.foundFiles.toArray(files);
		files = sortFiles(files);
		for (int i = 0; i < files.length; i++) {

			String[] parts = files[i].getAbsolutePath().split("/");
			// The second-to-last path segment is the parent folder's name: /sdcard/DCIM/clip.mp4
			// splits to "", sdcard, DCIM, clip.mp4, giving DCIM. Files in different paths whose
			// folders share a name land in one group.
			String folderName = parts[parts.length - 2];

			if (DImagesFilesCollecterUnivideo.organizedByFolder
					.containsKey(folderName)) {
				DImagesFilesCollecterUnivideo.organizedByFolder.get(folderName)
						.add(files[i]);
			} else {
				ArrayList<File> newFolder = new ArrayList<File>();
				newFolder.add(files[i]);
				// hashMapKeys keeps folder names in the order they first appear in the sorted
				// list, and other code looks groups up by index through it.
				DImagesFilesCollecterUnivideo.hashMapKeys.add(folderName);
				DImagesFilesCollecterUnivideo.organizedByFolder.put(folderName,
						newFolder);
			}
		}
		// The Handler is created here on the UI thread, so the runnable runs there after the 5000
		// ms delay, using the dialog set in onPreExecute.
		new Handler().postDelayed(new LaunchMainRunnable(), 5000);

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	class LaunchMainRunnable implements Runnable {

		@Override
		public void run() {
			activity.startActivity(new Intent(activity,
					DMain_ActivityUnivideo.class));
			mDialog.dismiss();
		}

	}

	/**
	 * Copies the entries into a list and sorts it with DImagesComparatorUnivideo. If sorting
	 * throws, the trace is printed and the list is returned as it stands.
	 */
	File[] sortFiles(File[] unsortedFiles) {
		List<File> sortFile = new ArrayList<File>();
		for (File file : unsortedFiles) {
			sortFile.add(file);
		}
		try {
			Collections.sort(sortFile, new DImagesComparatorUnivideo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sortFile.toArray(new File[sortFile.size()]);
	}

	public ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		try {
			// show() can throw BadTokenException when the context's window is gone. It is ignored,
			// and the dialog is still configured and returned.
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.save_progressdialog_uni);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
		return dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DImagesFilesCollecterUnivideo.hashMapKeys.clear();
		DImagesFilesCollecterUnivideo.organizedByFolder.clear();
		DImagesFilesCollecterUnivideo.foundFiles.clear();
		mDialog = createProgressDialog(context);
		mDialog.show();
	}

	public void searchFiles(String path, boolean noMedia) {
		File root = new File(path);
		File[] files = root.listFiles();
		if (files != null) {
			// A .nomedia marker turns the flag on for this directory's entries and, through the
			// recursive calls, for every subdirectory.
			File nomedia = new File(path + "/.nomedia");
			if (nomedia.exists())
				noMedia = true;
			files = sortFiles(files);
			for (File f : files) {
				if (f.isFile()) {
					String filename = f.getName();
					// The suffix test is case-sensitive, so only lowercase extensions reach the
					// regex below.
					if (filename.endsWith(".mp4") || filename.endsWith(".3gp")
							|| filename.endsWith(".avi")) {
						Matcher m = Pattern.compile(
								"(.*)((\\.(mp4||3gp||avi))$)",
								Pattern.CASE_INSENSITIVE).matcher(filename);
						if (m.matches() || noMedia) {
							if (!DImagesFilesCollecterUnivideo.foundFiles
									.contains(f))
								DImagesFilesCollecterUnivideo.foundFiles
										.add(f);
						}
					}
				}
				if (f.isDirectory()) {
					// Directories whose name starts with a dot are searched with the flag set to
					// true. Other directories inherit the current flag.
					Matcher dotMatcher = Pattern.compile("(^\\.)(.*)",
							Pattern.CASE_INSENSITIVE).matcher(f.getName());
					if (dotMatcher.matches() || noMedia) {
						searchFiles(f.getAbsolutePath(), true);
					} else {
						searchFiles(f.getAbsolutePath(), noMedia);
					}

				}
			}
		}

	}
}

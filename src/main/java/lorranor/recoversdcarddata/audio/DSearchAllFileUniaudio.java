/*
 * Scans storage folders in the background for .mp3, .ogg and .wav files, then groups them by
 * parent folder name in the shared static collections of DImagesFilesCollecterUniaudio.
 * onPreExecute empties those collections and shows a progress dialog, doInBackground walks each
 * start path recursively into foundFiles, and onPostExecute sorts and groups the results into
 * organizedByFolder and hashMapKeys. Five seconds later a runnable opens DMain_ActivityUniaudio
 * and dismisses the dialog, so that screen reads collections that are already filled.
 */
package lorranor.recoversdcarddata.audio;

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

public class DSearchAllFileUniaudio extends AsyncTask<Void, Integer, Void> {
    Activity activity;
    Context context;
    ArrayList<String> paths;
    private ProgressDialog mDialog;

    /**
     * The paths are the roots to scan; each one is searched in turn, and the activity later
     * launches the result screen.
     */
    public DSearchAllFileUniaudio(ArrayList<String> paths, Activity activity, Context context) {
        this.paths = paths;
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < this.paths.size(); i++) {
            searchFiles(this.paths.get(i), false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after the scan, so the shared collections are only read here once
        // doInBackground has finished.
        File[] files = new File[DImagesFilesCollecterUniaudio.foundFiles.size()];
        DImagesFilesCollecterUniaudio.foundFiles.toArray(files);
        files = sortFiles(files);
        for (int i = 0; i < files.length; i++) {
            String[] parts = files[i].getAbsolutePath().split("/");
            // The key is only the parent folder name, so "/sdcard/Music/a.mp3" and
            // "/storage/x/Music/b.mp3" both go under "Music". Same-named folders in different
            // places share one group.
            String folderName = parts[parts.length - 2];
            if (DImagesFilesCollecterUniaudio.organizedByFolder.containsKey(folderName)) {
                DImagesFilesCollecterUniaudio.organizedByFolder.get(folderName).add(files[i]);
            } else {
                ArrayList<File> newFolder = new ArrayList<>();
                newFolder.add(files[i]);
                // hashMapKeys records keys in first-seen order, which follows the sorted file
                // order, so index lookups in other screens depend on this order.
                DImagesFilesCollecterUniaudio.hashMapKeys.add(folderName);
                DImagesFilesCollecterUniaudio.organizedByFolder.put(folderName, newFolder);
            }
        }
        // The Handler is created on the UI thread here, so the runnable also runs there after a
        // 5000 ms delay.
        new Handler().postDelayed(new StartMainRunnable(this), 5000);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Copies the array into a list, sorts it with DImagesComparatorUniaudio and returns a new
     * array. A comparator exception is printed, and the list is still returned.
     */
    File[] sortFiles(File[] unsortedFiles) {
        List<File> sortFile = new ArrayList<File>();
        for (File file : unsortedFiles) {
            sortFile.add(file);
        }
        try {
            Collections.sort(sortFile, new DImagesComparatorUniaudio());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortFile.toArray(new File[sortFile.size()]);
    }

    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            // Showing first creates the dialog window before setContentView and getWindow are
            // used. A BadTokenException, raised when the context's window can't host a dialog, is
            // ignored.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The collections are static and outlive the task, so a second scan would otherwise add to
        // the first scan's results.
        DImagesFilesCollecterUniaudio.hashMapKeys.clear();
        DImagesFilesCollecterUniaudio.organizedByFolder.clear();
        DImagesFilesCollecterUniaudio.foundFiles.clear();
        this.mDialog = createProgressDialog(this.context);
        this.mDialog.show();
    }

    public void searchFiles(String path, boolean noMedia) {
        // listFiles returns null for a path that is missing, isn't a directory or can't be read,
        // and such a path is skipped.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // A folder holding a .nomedia file is treated like a hidden folder
            if (new File(path + "/.nomedia").exists()) {
                noMedia = true;
            }
            // Each directory listing is sorted before it is visited, so files are found in
            // comparator order within a folder.
            for (File f : sortFiles(files)) {
                if (f.isFile()) {
                    String name = f.getName();
                    // The pattern ignores case; the endsWith checks below are case-sensitive, so
                    // only lowercase extensions pass.
                    Matcher matcher = Pattern.compile("(.*)((\\.(mp3||ogg||wav))$)", Pattern.CASE_INSENSITIVE).matcher(name);
                    if ((name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav")) && (matcher.matches() || noMedia)) {
                        // A File compares equal by path, so the same file reached twice, such as
                        // through overlapping start paths, is stored once.
                        if (!DImagesFilesCollecterUniaudio.foundFiles.contains(f)) {
                            DImagesFilesCollecterUniaudio.foundFiles.add(f);
                        }
                    }
                }
                if (f.isDirectory()) {
                    // Once a folder counts as hidden, every folder beneath it is searched with
                    // noMedia true.
                    if (Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(f.getName()).matches()) {
                        searchFiles(f.getAbsolutePath(), true);
                    } else if (noMedia) {
                        searchFiles(f.getAbsolutePath(), true);
                    } else {
                        searchFiles(f.getAbsolutePath(), false);
                    }
                }
            }
        }
    }

    /**
     * Holds the finished task so the delayed run can reach its activity and dialog.
     */
    class StartMainRunnable implements Runnable {
        final DSearchAllFileUniaudio owner;

        StartMainRunnable(DSearchAllFileUniaudio searchTask) {
            this.owner = searchTask;
        }

        @Override
        public void run() {
            this.owner.activity.startActivity(new Intent(this.owner.activity, DMain_ActivityUniaudio.class));
            this.owner.mDialog.dismiss();
        }
    }
}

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

/**
 * Scans each root path for .mp3, .ogg and .wav files, groups them by parent folder name in the
 * shared DImagesFilesCollecterUniaudio lists, then opens DMain_ActivityUniaudio.
 */
public class DSearchAllFileUniaudio extends AsyncTask<Void, Integer, Void> {
    Activity activity;
    Context context;
    ArrayList<String> paths;
    private ProgressDialog mDialog;

    public DSearchAllFileUniaudio(ArrayList<String> strings, Activity activity, Context context) {
        this.paths = strings;
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        // Each root starts with the hidden flag false, so only dot-folders or .nomedia below it
        // set it.
        for (int i = 0; i < this.paths.size(); i++) {
            searchFiles(this.paths.get(i), false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        File[] fileArr = new File[DImagesFilesCollecterUniaudio.foundFiles.size()];
        DImagesFilesCollecterUniaudio.foundFiles.toArray(fileArr);
        File[] sortFiles = sortFiles(fileArr);
        for (int i = 0; i < sortFiles.length; i++) {
            String absolutePath = sortFiles[i].getAbsolutePath();
            // The key is the immediate parent folder's name, e.g. "/sdcard/Music/a.mp3" gives
            // "Music", so same-named folders in different places share one group.
            String[] split = absolutePath.split("/");
            String obj = split[split.length - 2];
            ArrayList<File> arrayList;
            if (DImagesFilesCollecterUniaudio.organizedByFolder.containsKey(obj)) {
                DImagesFilesCollecterUniaudio.organizedByFolder.get(obj).add(sortFiles[i]);
            } else {
                arrayList = new ArrayList<>();
                arrayList.add(sortFiles[i]);
                // hashMapKeys keeps first-seen key order; RecovefileAsyncaudio looks groups up by
                // this index, so both collections must stay in step.
                DImagesFilesCollecterUniaudio.hashMapKeys.add((String) obj);
                DImagesFilesCollecterUniaudio.organizedByFolder.put((String) obj, arrayList);
            }
        }
        // The handler is created on the UI thread, so the runnable runs there 5000 ms later.
        new Handler().postDelayed(new StartMainRunnable(this), 5000);
    }

    @Override
    protected void onProgressUpdate(Integer... numArr) {
        super.onProgressUpdate(numArr);
    }

    File[] sortFiles(File[] fileArr) {
        List arrayList = new ArrayList();
        for (File add : fileArr) {
            arrayList.add(add);
        }
        try {
            Collections.sort(arrayList, new DImagesComparatorUniaudio());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (File[]) arrayList.toArray(new File[arrayList.size()]);
    }

    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // A BadTokenException, thrown when the context's window is gone, is ignored so the scan
        // still runs.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        // ColorDrawable(0) is fully transparent.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears results from any earlier scan; these shared collections would otherwise keep
        // growing across runs.
        DImagesFilesCollecterUniaudio.hashMapKeys.clear();
        DImagesFilesCollecterUniaudio.organizedByFolder.clear();
        DImagesFilesCollecterUniaudio.foundFiles.clear();
        this.mDialog = createProgressDialog(this.context);
        this.mDialog.show();
    }

    public void searchFiles(String str, boolean z) {
        File[] listFiles = new File(str).listFiles();
        // listFiles() is null for a non-directory or an unreadable path, which is skipped.
        if (listFiles != null) {
            // A folder holding a .nomedia file is treated like a hidden folder
            File file = new File(new StringBuilder(String.valueOf(str)).append("/.nomedia").toString());
            if (file != null && file.exists()) {
                z = true;
            }
            for (File file2 : sortFiles(listFiles)) {
                if (file2.isFile()) {
                    String name = file2.getName();
                    // Flag 2 is CASE_INSENSITIVE; the endsWith checks below are case-sensitive, so
                    // only lowercase extensions pass.
                    Matcher matcher = Pattern.compile("(.*)((\\.(mp3||ogg||wav))$)", 2).matcher(name);
                    if ((name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav")) && (matcher.matches() || z)) {
                        ArrayList arrayList = DImagesFilesCollecterUniaudio.foundFiles;
                        // File.equals compares paths, so overlapping roots such as "/sdcard" and
                        // "/sdcard/Music" add each file once.
                        if (!arrayList.contains(file2)) {
                            arrayList.add(file2);
                        }
                    }
                }
                if (file2.isDirectory()) {
                    // Once a folder counts as hidden, every folder beneath it is searched with z
                    // true.
                    if (Pattern.compile("(^\\.)(.*)", 2).matcher(file2.getName()).matches()) {
                        searchFiles(file2.getAbsolutePath(), true);
                    } else if (z) {
                        searchFiles(file2.getAbsolutePath(), true);
                    } else {
                        searchFiles(file2.getAbsolutePath(), false);
                    }
                }
            }
        }
    }

    class StartMainRunnable implements Runnable {
        final DSearchAllFileUniaudio owner;

        StartMainRunnable(DSearchAllFileUniaudio searchTask) {
            this.owner = searchTask;
        }

        @Override
        public void run() {
            // Starts the main screen before dismissing the dialog opened in onPreExecute.
            this.owner.activity.startActivity(new Intent(this.owner.activity, DMain_ActivityUniaudio.class));
            this.owner.mDialog.dismiss();
        }
    }
}

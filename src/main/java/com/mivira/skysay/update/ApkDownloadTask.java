/*
 * Downloads the APK named by a VersionInfo into external storage and offers it for installation.
 * onPreExecute shows a non-cancelable 0 to 100 progress dialog on the UI thread. doInBackground
 * streams the file and publishes percentages that onProgressUpdate feeds to the dialog.
 * onPostExecute closes the dialog, installs only an archive whose package name and signatures
 * match the running app, then finishes the activity. Download errors are shown as a toast, and the
 * verification step then decides what follows.
 */
package com.mivira.skysay.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.mivira.skysay.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ApkDownloadTask extends AsyncTask<String, String, String> {
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask orders these two calls, so the
     * field needs no locking.
     */
    private File apkFile;

    private final VersionInfo versionInfo;
    private final Activity activity;
    private ProgressDialog progressDialog;

    public ApkDownloadTask(Activity activity, VersionInfo version) {
        this.activity = activity;
        versionInfo = version;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    @Override
    protected String doInBackground(String... params) {
        File rootDir = Environment.getExternalStorageDirectory();
        // A null name gives "MiviRa_null.apk"; an existing file of that name is overwritten.
        apkFile = new File(rootDir, "MiviRa_" + versionInfo.getName() + ".apk");
        HttpURLConnection conn = null;
        try {
            URL url = new URL(versionInfo.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int code = conn.getResponseCode();
            // Only status 200 is downloaded; any other status goes to the toast branch without
            // writing the file.
            if (code == 200) {
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                try {
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    try {
                        int cc = 0;
                        byte buf[] = new byte[1024];
                        do {
                            int numRead = is.read(buf);
                            if (numRead == -1) {
                                break;
                            }
                            cc += numRead;
                            // Percentage of bytes so far over Content-Length, e.g. 512 of 2048
                            // bytes gives 25; one update is published per read of up to 1024
                            // bytes.
                            double i = cc * 100.0 / length;
                            publishProgress("" + (int) i);
                            fos.write(buf, 0, numRead);
                        } while (true);

                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            } else {
                ToastUtils.showShortText("下载失败，请退出重新再试");
            }

        } catch (Exception e) {
            ToastUtils.showShortText("下载失败，请退出重新再试");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // The result is always null, and onPostExecute ignores it.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        dismissProgressDialog();
        // A missing file, or one that isn't a parseable archive of this package, fails
        // verification here and shows the failure toast instead of installing.
        if (isSignedLikeThisApp(apkFile)) {
            installApk(apkFile);
        } else {
            ToastUtils.showShortText("下载失败，请退出重新再试");
        }
        activity.finish();
    }

    /**
     * Accepts the file only if the package manager parses it as an archive, its package name
     * equals this app's, and its signature array equals the installed one element by element in
     * order; any null along the way, or a missing installed package, yields false.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            PackageManager pm = activity.getPackageManager();
            String packageName = activity.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Horizontal with max 100, matching the percentages published from doInBackground.
     */
    protected void showProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("下载中...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hands a file URI with the package-archive MIME type to whichever activity handles
     * ACTION_VIEW.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}

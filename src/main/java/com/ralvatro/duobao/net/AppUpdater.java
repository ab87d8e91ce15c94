/*
 * Asks the server for the latest version as soon as it is constructed. VersionResponseListener
 * shows a confirm dialog when the installed version code is lower. Confirming opens a progress
 * dialog and starts a DownloadRunnable on a background thread, which calls downloadApk and then
 * installApk. The dialogs and progressBar are fields so those helpers can reach them, and
 * startDownload assigns them before the thread starts. A downloaded archive whose package name or
 * signatures differ from the installed app is deleted rather than installed.
 */
package com.ralvatro.duobao.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.application.MyApp;
import com.ralvatro.duobao.mvp.modle.vo.VersionVO;
import com.ralvatro.duobao.utils.VersionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class AppUpdater {

    private RequestQueue requestQueue;
    /**
     * True when the user asked for the check; an up-to-date result then shows a toast instead of
     * staying silent.
     */
    boolean manualCheck;
    Context context;
    Dialog updateDialog;
    Dialog downloadDialog;
    /**
     * Assigned in startDownload, read by DownloadRunnable, and advanced by downloadApk as bytes
     * arrive.
     */
    ProgressBar progressBar;

    public AppUpdater(Context context, RequestQueue requestQueue, boolean manualCheck) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.manualCheck = manualCheck;
        // The check starts immediately, so constructing an updater is enough to trigger it.
        checkUpdate();
    }

    private void checkUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty map still yields the {"request":{"params":{}}} envelope.
        JSONObject body = new RequestBodyBuilder().buildRequest(params);
        // Goes on the queue passed to the constructor, not the RequestQueueHolder queue, and has
        // no custom retry policy.
        Utf8JsonRequest request = new Utf8JsonRequest(
                Request.Method.POST,
                "http://api.example/version/check/",
                body,
                new VersionResponseListener(this),
                new VersionErrorListener(this)
        );
        requestQueue.add(request);
    }

    void showUpdateDialog(final VersionVO vo) {
        // The dialog shows the new version name and is sized to 85% of the screen width.
        updateDialog = new Dialog(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alert_dialog, null);

        TextView tv_text = (TextView) view.findViewById(R.id.alertTitle);
        TextView tv_confirm = (TextView) view.findViewById(R.id.buttonDefaultPositive);
        TextView tv_cancel = (TextView) view.findViewById(R.id.buttonDefaultNegative);

        tv_text.setText(context.getResources().getString(R.string.new_update_version) + vo.getVersionName());

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateDialog.dismiss();
                startDownload(vo.getDownUrl(), vo.getVersionName());
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling while the installed code is below the server's lowest supported code
                // sends a local exit broadcast before closing. For example, installed 5 against
                // lowest "6" gives 5 < 6.0, so the broadcast is sent.
                if(VersionUtils.getVersionInfo(context).getVersionCode() < Double.parseDouble(vo.getLowestVersionCode())){
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralvatro.dudu.exit"));
                }
                updateDialog.dismiss();
            }
        });

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
        updateDialog.setContentView(view);
        Window window = updateDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080-pixel-wide screen, 0.85 × 1080 gives 918 pixels; the int cast drops any
        // fraction.
        lp.width = (int) (0.85 * MyApp.screenWidth);
        window.setAttributes(lp);
        // Back and outside touches are ignored, so only the two buttons close the dialog.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    final void startDownload(String apkUrl, String versionName) {
        downloadDialog = new Dialog(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_dialog, null);

        TextView tv_text = (TextView) view.findViewById(R.id.alertTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        tv_text.setText(context.getString(R.string.downloading_update));

        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消标题栏
        downloadDialog.setContentView(view);
        Window window = downloadDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (0.85 * MyApp.screenWidth);
        window.setAttributes(lp);
        downloadDialog.setCancelable(false);
        downloadDialog.show();

        // progressBar is already assigned above, which the thread relies on when it passes it to
        // downloadApk.
        new Thread(new DownloadRunnable(this, apkUrl, versionName)).start();
    }

    /**
     * Returns null without opening a connection when external storage is not mounted;
     * DownloadRunnable passes that result to installApk.
     */
    final File downloadApk(String apkUrl, String versionName, ProgressBar progressBar) throws IOException {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Only the connect timeout is set here; reading uses the connection's own default.
            conn.setConnectTimeout(5 * 1000);
            //获取文件总长度
            int length = conn.getContentLength();
            // The max is in bytes so that setProgress(total) maps directly; for example, 512 of
            // 1024 bytes fills half the bar.
            progressBar.setMax(length);
            InputStream is = conn.getInputStream();

            // Written to the external storage root as dadudu_<versionName>.apk, so downloading the
            // same version again overwrites the file.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "dadudu_" + versionName + ".apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies 1 KB at a time and adds each chunk's length to the running total shown on the
            // bar.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                progressBar.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();

            return file;
        }

        return null;
    }

    void installApk(File file) {
        // A file that fails the package and signature match is deleted and no installer is
        // started.
        if (file != null && !matchesInstalledPackage(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This MIME type makes the system package installer handle the view intent.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, carries signatures, has this app's package name,
     * and has a signature array equal, element by element, to the installed app's.
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

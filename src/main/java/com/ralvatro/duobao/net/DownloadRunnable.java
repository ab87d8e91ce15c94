/*
 * Downloads the APK off the UI thread, waits three seconds, hands the file to installApk, and
 * closes the progress dialog whether this succeeds or throws.
 */
package com.ralvatro.duobao.net;

import java.io.File;

class DownloadRunnable implements Runnable {

    final AppUpdater owner;
    final String url;
    final String versionName;

    DownloadRunnable(AppUpdater owner, String url, String versionName) {
        this.owner = owner;
        this.url = url;
        this.versionName = versionName;
    }

    @Override
    public void run() {

        try {
            File file = owner.downloadApk(url, versionName, owner.progressBar);
            Thread.sleep(3000);
            owner.installApk(file);
            owner.downloadDialog.dismiss();

        } catch (Exception e) {
            owner.downloadDialog.dismiss();
            e.printStackTrace();
        }
    }
}

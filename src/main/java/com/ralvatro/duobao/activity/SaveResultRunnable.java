/*
 * Runs on the UI thread after the bitmap is saved: hides the loading indicator, puts the saved
 * file's URI into the launching intent and returns it as an OK result before finishing.
 */
package com.ralvatro.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SaveResultRunnable implements Runnable {
    final SaveBitmapRunnable saveTask;
    final File file;

    SaveResultRunnable(SaveBitmapRunnable saveTask, File file) {
      this.saveTask = saveTask;
      this.file = file;
    }

    @Override
    public void run() {
      saveTask.cropActivity.presenter.dismissLoading();
      final Intent data = saveTask.cropActivity.getIntent();
      data.setData(Uri.fromFile(file));
      saveTask.cropActivity.setResult(Activity.RESULT_OK, data);
      saveTask.cropActivity.finish();
    }
  }

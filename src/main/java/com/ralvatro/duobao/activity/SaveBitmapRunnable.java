/*
 * Saves a cropped bitmap to a file off the UI thread, then hands the file to SaveResultRunnable on
 * the UI thread to finish the crop activity.
 */
package com.ralvatro.duobao.activity;

import android.graphics.Bitmap;

import com.ralvatro.duobao.utils.ImageUtils;

import java.io.File;

class SaveBitmapRunnable implements Runnable {
    final CropImageActivity cropActivity;
    final Bitmap bitmap;

    SaveBitmapRunnable(CropImageActivity cropActivity, Bitmap bitmap) {
      this.cropActivity = cropActivity;
      this.bitmap = bitmap;
    }

    @Override
    public void run() {
      final File file = new File(ImageUtils.saveBitmapAsPath(bitmap));
      cropActivity.runOnUiThread(new SaveResultRunnable(SaveBitmapRunnable.this, file));
    }

  }

package com.ralvatro.duobao.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvatro.duobao.application.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: the path of a picked photo, and bitmaps saved as JPEG files in the cache dir.
 */
public class ImageUtils {

    /**
     * The file path of the photo a picker returned: a content uri is looked up in the media store,
     * a file uri gives its own path.
     */
    public static String resolvePhotoPath(Context context, Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static Uri saveBitmapAsUri(Context context, Bitmap bitmap) throws IOException {
        File file = newImageFile(context);
        writeJpeg(bitmap, file);
        return Uri.fromFile(file);
    }

    /**
     * Saves into the app's cache dir; returns the file's path (a failed write is printed and the
     * path still returned).
     */
    public static String saveBitmapAsPath(Bitmap bitmap) {
        File file = newImageFile(MyApp.getAppContext());
        try {
            writeJpeg(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private static File newImageFile(Context context) {
        return new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}

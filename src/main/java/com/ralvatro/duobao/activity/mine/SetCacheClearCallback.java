/*
 * A cache-clear confirmation callback: on code 1 it deletes the app's cache directory tree and
 * shows "0kb" as the new size, and other codes do nothing.
 */
package com.ralvatro.duobao.activity.mine;

import com.ralvatro.duobao.interfaces.DialogCallback;

import java.io.File;

class SetCacheClearCallback implements DialogCallback {

    final SetActivity activity;

    SetCacheClearCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(int code) {
        switch (code) {
            case 1:
                deleteRecursively(activity.getCacheDir());
                activity.cacheSizeText.setText("0kb");
                break;
            default:
                break;
        }
    }

    // File.delete() fails on a non-empty directory, so remove the contents first
    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable directory, so files go straight
        // to delete. The cache directory passed in is itself deleted last.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}

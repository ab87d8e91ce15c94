/*
 * When a media scan finishes, sends both new-picture broadcast actions with the scanned content
 * URI through the stored Context so listening apps learn of the file.
 */
package com.normevia.album;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener{

	final Context context;
	MediaScanListener(Context context){
		this.context=context;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE",uri));
		context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",uri));
	}

}

package com.talsalia.JacketDesignsMen;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Handles the storage-permission explanation dialog that the gallery activity shows.
 */
final class Gallery43404$1 implements DialogInterface.OnClickListener {
		final  Gallery43404 activity;

		Gallery43404$1(Gallery43404 gallery) {
			activity = gallery;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// Only the positive button asks for permission again, reusing the activity's request
			// code so that its result handler finishes the wallpaper request.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.requestCode);
			}
		}
}

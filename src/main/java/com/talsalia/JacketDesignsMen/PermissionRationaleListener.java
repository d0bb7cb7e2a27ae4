/*
 * Handles the buttons of the storage-permission rationale dialog. OK asks again for write access
 * using the activity's saved requestCode, so the result reaches onRequestPermissionsResult; Cancel
 * does nothing.
 */
package com.talsalia.JacketDesignsMen;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {

  final Gallery43406 activity;

  PermissionRationaleListener(Gallery43406 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
          .WRITE_EXTERNAL_STORAGE}, activity.requestCode);
    }
  }
}

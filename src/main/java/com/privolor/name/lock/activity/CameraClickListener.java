/*
 * Starts the unlock-to-camera path when the device has a camera: it flags the request and moves
 * the pager to the lock page; otherwise it shows a toast.
 */
package com.privolor.name.lock.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

class CameraClickListener implements View.OnClickListener {
    final LockScreenActivity activity;

    CameraClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
			// A value of 1 makes each unlock path launch the image-capture intent after dismissing
			// the lock screen.
			this.activity.cameraRequest = 1;
			this.activity.pager.setCurrentItem(0);
        } else {
            Toast.makeText(this.activity.getApplicationContext(),
                    "Sorry You Don\'t Have Camera", Toast.LENGTH_SHORT).show();
        }
    }
}

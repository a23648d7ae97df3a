package com.privolor.name.lock.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LockScreenActivity activity;

    PageChangeListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) { }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    public void onPageSelected(int position) {
        // Without a PIN or pattern, changing page unlocks directly
        if (this.activity.savedPin.length() == 0
                && this.activity.savedPattern.length() == 0) {
            this.activity.dismissLockScreen();
            // A cameraRequest of 1 is set by the camera button, so unlocking this way goes on to
            // the camera capture intent.
            if (this.activity.cameraRequest == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.activity.startActivity(intent);
            }
        }
        // Reaching page 1 clears the camera request, so a later unlock does not open the camera.
        if (position == 1)
			this.activity.cameraRequest = 0;
    }
}

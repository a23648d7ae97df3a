/*
 * Rotates the crop screen's bitmap by -90 degrees and shows it with the view's base matrix reset.
 * It then runs face detection again so the crop boxes match the new orientation.
 */
package com.privolor.name.lock.activity;

import android.view.View;

import com.privolor.name.lock.crop.BitmapRotator;
import com.privolor.name.lock.crop.RotatedBitmap;

class RotateLeftClickListener implements View.OnClickListener{
    final CropImage activity;

    RotateLeftClickListener(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bitmap = BitmapRotator.rotate(activity.bitmap, -90.0F);
        RotatedBitmap rb = new RotatedBitmap(activity.bitmap);
        activity.imageView.setImageRotateBitmapResetBase(rb, true);
        // Detection runs directly on the click's thread here rather than through CropSyncRunnable;
        // its results still reach the view through the handler.
        activity.runFaceDetection.run();
    }
}

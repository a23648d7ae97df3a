/*
 * Runnable that holds a bitmap and passes it to the crop screen's saveOutput on whichever thread
 * later runs it.
 */
package com.privolor.name.lock.activity;

import android.graphics.Bitmap;

class BitmapSetRunnable implements Runnable {
    final CropImage cropImage;
    final Bitmap bitmap;

    BitmapSetRunnable(CropImage cropImage, Bitmap bitmap) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cropImage.saveOutput(bitmap);
    }
}

/*
 * Background step that posts the current bitmap to the UI handler and waits until
 * BitmapUpdateRunnable has applied it. It then runs face detection directly on this same thread.
 */
package com.privolor.name.lock.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropSyncRunnable implements Runnable {
    final CropImage activity;

    CropSyncRunnable(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        final Bitmap b = activity.bitmap;

        activity.handler.post(new BitmapUpdateRunnable(this, b, latch));
        try {
            // Waiting here means face detection reads the view's matrix only after the bitmap and
            // centring have been applied.
            latch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the exception is rethrown unchecked and face detection
            // does not run.
            throw new RuntimeException(e);
        }
        activity.runFaceDetection.run();
    }
}

/*
 * Runs on the crop screen's handler to swap in a new bitmap and re-centre the view. It then
 * releases the latch that the posting thread is waiting on.
 */
package com.privolor.name.lock.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapUpdateRunnable implements Runnable {
    final CropSyncRunnable task;
    final Bitmap bitmap;
    final CountDownLatch latch;

    BitmapUpdateRunnable(CropSyncRunnable cropSyncRunnable, Bitmap bitmap, CountDownLatch latch) {
        task = cropSyncRunnable;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        // This is a reference check: if the bitmap is the current one, or is null, the view and
        // the stored bitmap stay as they are.
        if (bitmap != task.activity.bitmap) {
            if (bitmap != null) {
                task.activity.imageView.setImageBitmapResetBase(bitmap, true);
                // The old bitmap is recycled only after the view already holds the new one.
                task.activity.bitmap.recycle();
                task.activity.bitmap = bitmap;
            }
        }
        if (task.activity.imageView.getScale() == 1F) {
            task.activity.imageView.center(true, true);
        }
        // The latch must be counted down after both branches, or the thread waiting on it blocks
        // for good.
        latch.countDown();
    }
}

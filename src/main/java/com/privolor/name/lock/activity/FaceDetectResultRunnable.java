/*
 * Runs on the UI handler after detection and turns the results into crop boxes: one per detected
 * face, or a single centred box when no face was found.
 */
package com.privolor.name.lock.activity;

import android.widget.Toast;

class FaceDetectResultRunnable implements Runnable {
    final FaceDetectionRunnable task;

    FaceDetectResultRunnable(FaceDetectionRunnable faceDetectionRunnable) {
        task = faceDetectionRunnable;
    }

    @Override
    public void run() {
        task.cropImage.multipleFaces = task.faceCount > 1;
        if (task.faceCount > 0) {
            // faceCount can be at most faces.length, which is 3, so this never reads past the
            // array.
            for (int i = 0; i < task.faceCount; i++) {
                task.cropAroundFace(task.faces[i]);
            }
        } else {
            task.initCropWindow();
        }

        task.cropImage.imageView.invalidate();
        // Only a single box gets focus automatically. With several boxes none is selected, and a
        // toast asks the user to choose.
        if (task.cropImage.imageView.highlightViews.size() == 1) {
            task.cropImage.crop = task.cropImage.imageView.highlightViews.get(0);
            task.cropImage.crop.setFocus(true);
        }

        if (task.faceCount > 1) {
            Toast.makeText(task.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}

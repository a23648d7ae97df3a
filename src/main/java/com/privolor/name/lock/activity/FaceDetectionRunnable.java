/*
 * Finds faces in the crop screen's bitmap and builds the first crop highlight boxes. run works on
 * a copy scaled down to 256 px wide and fills a three-slot face array. It then posts
 * FaceDetectResultRunnable to the UI handler, which calls cropAroundFace for each face or
 * initCropWindow when there are none. scale starts as the downscale factor and is inverted in run,
 * so detected coordinates map back to full-size pixels. The image matrix read at the start of run
 * is shared by both box builders.
 */
package com.privolor.name.lock.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.privolor.name.lock.crop.CropHighlightView;

class FaceDetectionRunnable implements Runnable {
    /**
     * Set to 256 divided by the width for images wider than 256 px, then inverted in run into the
     * factor from detection coordinates back to full size.
     */
    float scale;
    /**
     * Filled by FaceDetector; its length of 3 limits how many faces can be found.
     */
    FaceDetector.Face[] faces;
    /**
     * Image matrix read from the view at the start of run and passed to every highlight view built
     * afterwards.
     */
    Matrix matrix;
    /**
     * Written only when detection actually runs; otherwise it keeps its earlier value, which is 0
     * at first.
     */
    int faceCount;
    final CropImage cropImage;

    FaceDetectionRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
        scale = 1.0F;
        faces = new FaceDetector.Face[3];
    }

    /**
     * Fallback for when no face is found: a centred square box whose side is 4/5 of the shorter
     * image edge, narrowed to the aspect ratio when one is fixed.
     */
    final void initCropWindow() {
        CropHighlightView hv = new CropHighlightView(cropImage.imageView);
        int imageWidth = cropImage.bitmap.getWidth();
        int imageHeight = cropImage.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        // Integer maths rounds down, so an 801 px short edge gives 801*4/5 = 640.
        int cropWidth = Math.min(imageWidth, imageHeight) * 4 / 5;
        int cropHeight = cropWidth;
        // For example, with aspectX 16 and aspectY 9 on a 1000x800 image, the side is 640 and the
        // height becomes 640*9/16 = 360, giving the box (180,220)-(820,580).
        if (cropImage.aspectX != 0 && cropImage.aspectY != 0) {
            // The longer aspect side keeps the full size and only the other side shrinks, so the
            // box is never larger than the square.
            if (cropImage.aspectX > cropImage.aspectY) {
                cropHeight = cropWidth * cropImage.aspectY / cropImage.aspectX;
            } else {
                cropWidth = cropHeight * cropImage.aspectX / cropImage.aspectY;
            }
        }
        int x = (imageWidth - cropWidth) / 2;
        final int y = (imageHeight - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        // The last argument is true only when both aspect values are non-zero.
        hv.setup(matrix, imageRect, cropRect, cropImage.circleCrop,
                (cropImage.aspectX != 0) && (cropImage.aspectY != 0));
        // Earlier boxes are cleared here so the fallback leaves exactly one box. cropAroundFace
        // adds its boxes without clearing.
        cropImage.imageView.highlightViews.clear();
        cropImage.imageView.add(hv);
    }

    /**
     * Builds a square box centred on a face's eye midpoint, with a side four times the scaled eye
     * distance, shrunk evenly until it fits inside the image.
     */
    final void cropAroundFace(FaceDetector.Face f) {
        PointF midPoint = new PointF();
        // The eye distance is scaled to full-size pixels before the int cast and doubling. For
        // example, 20 px at scale 4 gives r = 160, so the box is 320 px wide.
        int r = ((int) (f.eyesDistance() * scale)) * 2;
        f.getMidPoint(midPoint);
        // The midpoint is given in downscaled coordinates, so it is multiplied by the inverted
        // scale before use.
        midPoint.x *= scale;
        midPoint.y *= scale;
        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;
        CropHighlightView hv = new CropHighlightView(cropImage.imageView);
        final int width = cropImage.bitmap.getWidth();
        final int height = cropImage.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-r, -r);
        // Each edge that sticks out shrinks the box on all four sides by the overflow, which keeps
        // it centred and square. For example, a left edge of -30 is inset by 30, so the left edge
        // lands on 0.
        if (faceRect.left < 0) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }
        if (faceRect.top < 0) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }
        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }
        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }
        hv.setup(matrix, imageRect, faceRect, cropImage.circleCrop,
                (cropImage.aspectX != 0) && (cropImage.aspectY != 0));
        cropImage.imageView.add(hv);
    }

    // Downscales the image to at most 256 px wide for face detection
    private Bitmap scaleBitmap() {
        // With no bitmap this returns null; run then skips detection but still posts the result
        // step.
        if (cropImage.bitmap == null) {
            return null;
        } else {
            if (cropImage.bitmap.getWidth() > 256) {
                scale = 256.0F / cropImage.bitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // With an identity matrix, createBitmap may return the source bitmap itself, which is
            // why run compares the two before recycling.
            return Bitmap.createBitmap(cropImage.bitmap, 0, 0, cropImage.bitmap.getWidth(),
                    cropImage.bitmap.getHeight(), matrix, true);
        }
    }

    @Override
    public void run() {
        // Read here, before anything is posted, so both box builders use the matrix from this
        // pass.
        matrix = cropImage.imageView.getImageMatrix();
        Bitmap faceBitmap = scaleBitmap();

        // For example, a 1024 px wide image gives scale 0.25 while scaling down, which becomes 4
        // here.
        scale = 1.0F / scale;
        // Detection is skipped when the crop screen turns it off; faceCount then keeps its earlier
        // value.
        if (faceBitmap != null && cropImage.doFaceDetection) {
            FaceDetector detector = new FaceDetector(
                    faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
            faceCount = detector.findFaces(faceBitmap, faces);
        }
        // Only the temporary scaled copy is recycled here, never the screen's own bitmap.
        if (faceBitmap != null && faceBitmap != cropImage.bitmap) {
            faceBitmap.recycle();
        }

        // Building boxes touches views, so that work is handed to the UI thread.
        cropImage.handler.post(new FaceDetectResultRunnable(this));
    }
}

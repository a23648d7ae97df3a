package com.privolor.name.lock.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {
    /** Returns a copy of the bitmap turned by the given degrees (positive is clockwise). */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}

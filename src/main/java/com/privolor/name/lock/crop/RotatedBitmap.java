package com.privolor.name.lock.crop;

import android.graphics.Bitmap;

/** A bitmap handed to CropImageView after a rotation (the bitmap is already turned). */
public class RotatedBitmap {
    private final Bitmap bitmap;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

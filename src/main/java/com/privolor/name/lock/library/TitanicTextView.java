package com.privolor.name.lock.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters are filled up to a sine wave in the text colour; above the wave they
 * show faintly. TextAnimator moves the wave.
 */
public class TitanicTextView extends TextView {
    private final Path wave = new Path();
    /** Horizontal offset of the wave, in wavelengths (one wavelength = the view's height). */
    private float maskX;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.saveLayerAlpha(0, 0, w, h, 60);
        super.onDraw(canvas);
        canvas.restore();
        // Area below a sine wave about the middle of the view
        wave.reset();
        wave.moveTo(0, h);
        for (float x = 0; x <= w; x += 4) {
            wave.lineTo(x, h / 2 + h / 16 * (float) Math.sin(2 * Math.PI * (x / h - maskX)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.save();
        canvas.clipPath(wave);
        super.onDraw(canvas);
        canvas.restore();
    }
}

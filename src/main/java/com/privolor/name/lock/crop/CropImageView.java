package com.privolor.name.lock.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows an image fitted to the view with crop frames over it; a finger drags a frame. */
public class CropImageView extends ImageView {
    public ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    private final Matrix baseMatrix = new Matrix();
    private CropHighlightView dragged;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Adds a frame, mapped by the current image matrix (its setup matrix may predate layout). */
    public void add(CropHighlightView hv) {
        hv.matrix.set(getImageMatrix());
        highlightViews.add(hv);
        invalidate();
    }

    /** Display scale of the image relative to its fitted base; 1 right after a reset. */
    public float getScale() {
        return scaleOf(getImageMatrix()) / scaleOf(baseMatrix);
    }

    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Centres the image on the chosen axes when it is smaller than the view. */
    public void center(boolean horizontal, boolean vertical) {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix m = new Matrix(getImageMatrix());
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(r);
        float dx = horizontal && r.width() < getWidth() ? (getWidth() - r.width()) / 2 - r.left : 0;
        float dy = vertical && r.height() < getHeight() ? (getHeight() - r.height()) / 2 - r.top : 0;
        m.postTranslate(dx, dy);
        applyMatrix(m);
    }

    /** Shows the bitmap fitted to the view as the new base; the old highlights are dropped. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        highlightViews.clear();
        setImageBitmap(bitmap);
        fitBase();
    }

    public void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean resetSupp) {
        setImageBitmapResetBase(bitmap.getBitmap(), resetSupp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitBase();
    }

    /** Fits the image into the view, centred; before layout (no size yet) onLayout does it. */
    private void fitBase() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix(baseMatrix);
    }

    // Shows the image through m and keeps the highlights on the same mapping.
    private void applyMatrix(Matrix m) {
        setImageMatrix(m);
        for (CropHighlightView hv : highlightViews) {
            hv.matrix.set(m);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    /** Down focuses the frame under the finger, move drags it in image pixels, up ends the drag. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (CropHighlightView hv : highlightViews) {
                    if (hv.contains(event.getX(), event.getY())) {
                        dragged = hv;
                        break;
                    }
                }
                if (dragged != null) {
                    for (CropHighlightView hv : highlightViews) {
                        hv.setFocus(hv == dragged);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    float scale = scaleOf(getImageMatrix());
                    dragged.moveBy((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                }
                break;
            case MotionEvent.ACTION_UP:
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}

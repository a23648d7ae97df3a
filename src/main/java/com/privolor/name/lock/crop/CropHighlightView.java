package com.privolor.name.lock.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * A crop frame over a CropImageView. Its rectangle is kept in image pixels and drawn through the
 * view's image matrix.
 */
public class CropHighlightView {
    final View view;
    Matrix matrix;
    private Rect imageRect;
    private RectF cropRect;
    private boolean circle;
    private boolean focused;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();

    public CropHighlightView(View view) {
        this.view = view;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3F);
        framePaint.setColor(0xFFFF8A00);
        dimPaint.setColor(0x88000000);
    }

    /**
     * m maps image pixels to view pixels; cropRect lies in imageRect. keepAspect has no effect
     * here: the frame is only moved, never resized.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
        matrix = new Matrix(m);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    public boolean hasFocus() {
        return focused;
    }

    /** The frame in image pixels. */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private RectF getDrawRect() {
        RectF r = new RectF();
        matrix.mapRect(r, cropRect);
        return r;
    }

    /** Whether the view point (x, y) is inside the frame. */
    boolean contains(float x, float y) {
        return getDrawRect().contains(x, y);
    }

    /** Moves the frame by (dx, dy) image pixels, stopping at the image edges. */
    void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
        view.invalidate();
    }

    /** Draws the frame (an oval for a circle crop); when focused, the view outside it is dimmed. */
    public void draw(Canvas canvas) {
        RectF r = getDrawRect();
        if (focused) {
            Path path = new Path();
            if (circle) {
                path.addOval(r, Path.Direction.CW);
            } else {
                path.addRect(r, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dimPaint);
            canvas.restore();
        }
        if (circle) {
            canvas.drawOval(r, framePaint);
        } else {
            canvas.drawRect(r, framePaint);
        }
    }
}

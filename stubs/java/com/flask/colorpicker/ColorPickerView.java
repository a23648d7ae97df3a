// Stand-in for the colour-picker library's (com.flask.colorpicker, not served here) wheel: lays its swatches out
// evenly on a circle, clockwise from the right.
package com.flask.colorpicker;

import android.content.Context;
import android.view.ViewGroup;

public class ColorPickerView extends ViewGroup {
    /** The wheel type is not used: the swatches always sit on one circle. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final int size;

    public ColorPickerView(Context context, int swatchSize) {
        super(context);
        size = swatchSize;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(size * 6, widthSpec), resolveSize(size * 6, heightSpec));
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        measureChildren(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cx = (right - left) / 2, cy = (bottom - top) / 2, radius = Math.min(cx, cy) - size / 2;
        for (int i = 0; i < getChildCount(); i++) {
            double angle = 2 * Math.PI * i / getChildCount();
            int x = cx + (int) (radius * Math.cos(angle)) - size / 2, y = cy + (int) (radius * Math.sin(angle)) - size / 2;
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}

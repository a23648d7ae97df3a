// Stand-in for the colour-picker dialog builder, under the name its callers use (com.a.a.a.b): `density` colour
// swatches around the hue circle, the initial colour preselected; a tap selects and reports to g, OK hands it to a.
package com.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.f;
import com.a.a.g;

public class b {
    /** Tag of the ViewGroup whose children are the swatches, child i having hue 360*i/density. */
    public static final String SWATCHES_TAG = "color_swatches";
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density = 12;
    private int[] colors;
    private int dp;
    private g listener;
    private a positive;
    private View preview;
    private ViewGroup wheel;

    private b(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) { return new b(context); }

    public b a(String title) { builder.setTitle(title); return this; }

    public b a(int initialColor) { selected = initialColor; return this; }

    /** The wheel type is not used: the swatches always sit on one circle. */
    public b a(f wheelType) { return this; }

    public b b(int density) { this.density = density; return this; }

    public b a(g listener) { this.listener = listener; return this; }

    public b a(String text, a positive) { this.positive = positive; builder.setPositiveButton(text, new OkClick()); return this; }

    public b a(String text, DialogInterface.OnClickListener negative) { builder.setNegativeButton(text, negative); return this; }

    /** Builds the dialog: a preview strip of the selected colour above the circle of swatches. */
    public AlertDialog a() {
        dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(-1, 24 * dp));
        wheel = new Wheel(context, 36 * dp);
        wheel.setTag(SWATCHES_TAG);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(colors[i]);
            View swatch = new View(context);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new SwatchClick(colors[i]));
            wheel.addView(swatch);
        }
        root.addView(wheel, new LinearLayout.LayoutParams(-1, -2));
        select(selected);
        return builder.setView(root).create();
    }

    /** Shows the colour in the preview and rings the swatch of that colour (if any), marking it selected. */
    private void select(int color) {
        selected = color;
        preview.setBackgroundColor(color);
        for (int i = 0; i < density; i++) {
            View swatch = wheel.getChildAt(i);
            swatch.setSelected(colors[i] == color);
            ((GradientDrawable) swatch.getBackground()).setStroke(colors[i] == color ? 4 * dp : 0, Color.DKGRAY);
        }
    }

    class SwatchClick implements View.OnClickListener {
        private final int color;

        SwatchClick(int color) { this.color = color; }

        @Override
        public void onClick(View v) {
            select(color);
            listener.a(color);
        }
    }

    class OkClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            positive.a(dialog, selected, new Integer[]{selected});
        }
    }

    /** Lays its children out evenly on a circle, clockwise from the right. */
    static class Wheel extends ViewGroup {
        private final int size;

        Wheel(Context context, int swatchSize) { super(context); size = swatchSize; }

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
}

// Stand-in for the colour-picker library's (com.flask.colorpicker, not served here) dialog builder: `density` colour
// swatches around the hue circle, the initial colour preselected; a tap selects and reports to the
// OnColorSelectedListener, OK hands the selected colour to the ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    /** Tag of the ViewGroup whose children are the swatches, child i having hue 360*i/density. */
    public static final String SWATCHES_TAG = "color_swatches";
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density = 12;
    private int[] colors;
    private int dp;
    private OnColorSelectedListener listener;
    private ColorPickerClickListener positive;
    private View preview;
    private ColorPickerView wheel;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) { return new ColorPickerDialogBuilder(context); }

    public ColorPickerDialogBuilder setTitle(String title) { builder.setTitle(title); return this; }

    public ColorPickerDialogBuilder initialColor(int initialColor) { selected = initialColor; return this; }

    /** The wheel type is not used: the swatches always sit on one circle. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) { return this; }

    public ColorPickerDialogBuilder density(int density) { this.density = density; return this; }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) { this.listener = listener; return this; }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener positive) { this.positive = positive; builder.setPositiveButton(text, new OkClick()); return this; }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener negative) { builder.setNegativeButton(text, negative); return this; }

    /** Builds the dialog: a preview strip of the selected colour above the circle of swatches. */
    public AlertDialog build() {
        dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(-1, 24 * dp));
        wheel = new ColorPickerView(context, 36 * dp);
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
            listener.onColorSelected(color);
        }
    }

    class OkClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            positive.onClick(dialog, selected, new Integer[]{selected});
        }
    }
}

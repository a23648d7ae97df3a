/*
 * Confirm handler for the wave colour dialog. It saves the chosen colour as set_wave_color and
 * tints the preview text with it straight away. The array of all colours is not used.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.privolor.name.lock.util.PreferenceHelper;

class WaveColorPickedListener implements ColorPickerClickListener {
    final WaveNameActivity activity;

    WaveColorPickedListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_wave_color", selectedColor);
        activity.previewText.setTextColor(selectedColor);
    }
}

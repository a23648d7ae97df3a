/*
 * Confirm handler for the settings screen's colour picker dialog. It saves the picked colour and
 * then calls the activity's applyColorSetting.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.privolor.name.lock.util.PreferenceHelper;

class ColorPickedListener implements ColorPickerClickListener {
    final SettingActivity activity;

    ColorPickedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // The int argument is stored as set_color; the allColors array is not used.
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_color", selectedColor);
        activity.applyColorSetting();
    }
}

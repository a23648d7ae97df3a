/*
 * Colour-selection listener for the settings screen whose handler is empty, so picking a colour
 * alone changes nothing.
 */
package com.privolor.name.lock.activity;

import com.flask.colorpicker.OnColorSelectedListener;

class SettingCallback implements OnColorSelectedListener {
    final SettingActivity activity;

    SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int selectedColor) {

    }
}

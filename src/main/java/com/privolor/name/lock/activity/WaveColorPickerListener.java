/*
 * Live listener for the wave colour wheel. Every change is saved to set_wave_color and shown on
 * the preview text, while the final selection callback does nothing.
 */
package com.privolor.name.lock.activity;

import com.larswerkman.lobsterpicker.OnColorListener;

import com.privolor.name.lock.util.PreferenceHelper;

class WaveColorPickerListener implements OnColorListener {
    final WaveNameActivity activity;

    WaveColorPickerListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_wave_color", color);
        activity.previewText.setTextColor(color);
    }

    @Override
    public void onColorSelected(int color) {

    }
}

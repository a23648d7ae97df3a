package com.privolor.name.lock.activity;

import android.content.DialogInterface;

import com.privolor.name.lock.util.PreferenceHelper;

class WaveColorPickedListener implements com.a.a.a.a {
    final WaveNameActivity activity;

    WaveColorPickedListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int positiveResult, Integer[] selectedColor) {
        // Writes set_wave_color, the same key WaveColorPickerListener writes, then updates the
        // preview.
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_wave_color", positiveResult);
        activity.previewText.setTextColor(positiveResult);
    }
}

package com.privolor.name.lock.activity;

import android.content.DialogInterface;

import com.privolor.name.lock.util.PreferenceHelper;

class ColorPickedListener implements com.a.a.a.a {
    final SettingActivity activity;

    ColorPickedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int positiveResult, Integer[] selectedColor) {
        // The int argument is stored as set_color; the selectedColor array is not used.
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_color", positiveResult);
        activity.applyColorSetting();
    }
}

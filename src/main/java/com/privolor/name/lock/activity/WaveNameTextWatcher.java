/*
 * Mirrors every edit of the name field, each keystroke and a cleared field alike, into
 * WaveNameActivity's previewText and the preferences.
 */
package com.privolor.name.lock.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.privolor.name.lock.util.PreferenceHelper;

/**
 * Shows the typed name in the preview and stores it as "set_wave_name".
 */
class WaveNameTextWatcher implements TextWatcher {
    final WaveNameActivity activity;

    WaveNameTextWatcher(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.previewText.setText(editable.toString());
        // Saved on every change with no confirm step; LockScreenActivity.initClockView reads this
        // key for the wave name.
        PreferenceHelper.putString(activity.getApplicationContext(), "set_wave_name", editable.toString());
    }
}

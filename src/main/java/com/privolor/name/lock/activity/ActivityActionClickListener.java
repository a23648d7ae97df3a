package com.privolor.name.lock.activity;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final WaveNameActivity activity;

    ActivityActionClickListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the font picker; the clicked view is not used.
        activity.showFontPicker();
    }
}

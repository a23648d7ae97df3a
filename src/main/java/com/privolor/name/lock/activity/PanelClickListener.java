package com.privolor.name.lock.activity;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final WaveNameActivity activity;

    PanelClickListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the colour picker; the clicked view is not used.
        activity.showColorPicker();
    }
}

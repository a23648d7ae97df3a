/*
 * Click listener that opens the wave-name screen's colour picker dialog.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class WaveColorClickListener implements View.OnClickListener {
    final WaveNameActivity activity;

    WaveColorClickListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showColorPicker();
    }
}

/*
 * Click listener that sends a view tap to the wave-name screen's back handling, as if Back were
 * pressed.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WaveNameActivity activity;

    BackClickListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

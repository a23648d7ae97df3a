/*
 * Click listener that opens the wave-name screen's font picker dialog.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class FontPickerClickListener implements View.OnClickListener {
    final WaveNameActivity activity;

    FontPickerClickListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFontPicker();
    }
}

/*
 * Colour-selection listener for the wave-name screen with an empty handler, so selecting a colour
 * here changes nothing.
 */
package com.privolor.name.lock.activity;

import com.flask.colorpicker.OnColorSelectedListener;

class WaveNameCallback implements OnColorSelectedListener {
    final WaveNameActivity activity;

    WaveNameCallback(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int selectedColor) {

    }
}

/*
 * Applies the seek bar value to the preview text size as it changes. It also saves the value under
 * set_color_size on every change, so the last position is kept.
 */
package com.privolor.name.lock.activity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import com.privolor.name.lock.util.PreferenceHelper;

class TextSizeSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    final WaveNameActivity activity;

    TextSizeSeekBarListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // setTextSize with a plain number uses scaled pixels, so a value of 24 means 24sp.
        activity.previewText.setTextSize(value);
        PreferenceHelper.putInt(activity, "set_color_size", value);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}

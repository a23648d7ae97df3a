/*
 * Saves the photo switch state under viewPhoto, as 1 when the switch is on and 2 when it is off.
 * Nothing else changes here.
 */
package com.privolor.name.lock.activity;

import com.rey.material.widget.Switch;

import com.privolor.name.lock.util.PreferenceHelper;

class ViewPhotoSwitchListener implements Switch.OnCheckedChangeListener {

    final WaveNameActivity activity;

    ViewPhotoSwitchListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean isChecked) {
        if (isChecked) {
            PreferenceHelper.putInt(activity, "viewPhoto", 1);
        } else {
            PreferenceHelper.putInt(activity, "viewPhoto", 2);
        }
    }
}

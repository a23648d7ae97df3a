/*
 * Reacts to the main lock switch. Turning it on hands off to the settings screen's
 * enableLockScreen. Turning it off hides the PIN and pattern switches, unchecks the pattern
 * switch, marks lock_status as OFF, refreshes the status and stops the lock service.
 */
package com.privolor.name.lock.activity;

import android.view.View;

import com.rey.material.widget.Switch;

import com.privolor.name.lock.util.PreferenceHelper;

class LockStatusSwitchListener implements Switch.OnCheckedChangeListener {

    final SettingActivity activity;

    LockStatusSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean isChecked) {
        if (isChecked) {
            activity.enableLockScreen();
        } else {
            activity.pinSwitch.setVisibility(View.INVISIBLE);
            activity.patternSwitch.setVisibility(View.INVISIBLE);
            activity.patternSwitch.setChecked(false); //For removing pattern
            activity.lockStatusText.setText("Current Status :OFF");
            // The OFF value is written before refreshStatus runs and before the service is
            // stopped.
            PreferenceHelper.putString(activity.asActivity(), "lock_status", "OFF");
            activity.refreshStatus();
            activity.stopLockService();
        }
    }
}

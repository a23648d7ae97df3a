/*
 * PIN switch on the settings screen. Turning it on opens PIN entry only when set_pin is empty.
 * Turning it off erases the PIN, shows "No PIN" and refreshes the status.
 */
package com.privolor.name.lock.activity;

import com.rey.material.widget.Switch;

import com.privolor.name.lock.util.PreferenceHelper;

class PinSwitchListener implements Switch.OnCheckedChangeListener {

    final SettingActivity activity;

    PinSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean isChecked) {
            if (isChecked) {
                String pin = PreferenceHelper.getString(activity.asActivity(), "set_pin", "");
                // An empty set_pin means no PIN is set; a saved PIN is kept as it is.
                if (pin.length() == 0) {
                    activity.openChangePin();
                }
            } else {
                activity.pinText.setText("PIN: No PIN");
                PreferenceHelper.putString(activity.asActivity(), "set_pin", "");
                activity.refreshStatus();
            }
    }
}

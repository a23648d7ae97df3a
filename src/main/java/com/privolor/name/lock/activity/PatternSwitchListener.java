/*
 * Pattern switch on the settings screen. Turning it on opens pattern setup only when no pattern is
 * saved yet. Turning it off clears the saved pattern and updates the status text.
 */
package com.privolor.name.lock.activity;

import com.rey.material.widget.Switch;

import com.privolor.name.lock.util.PreferenceHelper;

class PatternSwitchListener implements Switch.OnCheckedChangeListener {

    final SettingActivity activity;

    PatternSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean isChecked) {
            if (isChecked) {
                String pattern = PreferenceHelper.getString(activity.asActivity(), "Pattern", "");
                // An existing pattern is kept, so turning the switch back on does not ask for a
                // new one.
                if (pattern.length() == 0) {
                    activity.openPatternSetup();
                }
            } else {
                activity.patternStatusText.setText("Pattern Lock : OFF");
                // An empty string marks the pattern as unset, which is the same check the on
                // branch uses.
                PreferenceHelper.putString(activity.asActivity(), "Pattern", "");
                activity.refreshStatus();
            }
    }
}

/*
 * Button handler that asks the user to confirm before opening the more-apps URL from AppConstants.
 * It uses the same dialog text as the exit dialog's More button.
 */
package com.privolor.name.lock.activity;

import android.view.View;

import com.privolor.name.lock.util.AppConstants;

class MoreAppsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MoreAppsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog(AppConstants.MORE_APPS_URL,"More Apps", "Do you want to redirect to our other apps?");
    }
}

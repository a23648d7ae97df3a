package com.privolor.name.lock.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Snackbar action: opens this app's details in the system settings, where permissions are granted.
 */
class OpenSettingsClickListener implements View.OnClickListener {
    final BasePermissionActivity activity;

    OpenSettingsClickListener(BasePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}

/*
 * Dialog button listener for the settings screen with an empty click handler, so pressing the
 * button runs no code here.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    NoOpDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}

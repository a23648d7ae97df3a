/*
 * Click listener that closes the dialog it was built with. The click never uses the stored
 * settings activity.
 */
package com.privolor.name.lock.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    CancelDialogListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

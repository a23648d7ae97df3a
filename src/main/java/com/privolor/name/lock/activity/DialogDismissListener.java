/*
 * Dialog button listener whose only effect is to dismiss the dialog that fired it. The activity
 * reference is never used.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{

    final SettingActivity activity;

    DialogDismissListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

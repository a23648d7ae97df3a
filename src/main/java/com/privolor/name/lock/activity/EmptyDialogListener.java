/*
 * Dialog button listener with an empty click handler, so pressing the button runs no code of its
 * own.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener{
    final SettingActivity activity;

    EmptyDialogListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}

/*
 * Dialog button listener for the wave-name screen whose click handler is empty, so pressing the
 * button runs no code here.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;

class WaveNameNoOpListener implements DialogInterface.OnClickListener {
    final WaveNameActivity activity;

    WaveNameNoOpListener(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}

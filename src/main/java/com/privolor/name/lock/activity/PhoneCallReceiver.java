/*
 * Broadcast receiver tied to the lock screen. It reads a call_state extra and dismisses the lock
 * screen when the call state is ringing; it ignores every other state.
 */
package com.privolor.name.lock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneCallReceiver extends BroadcastReceiver {

    final LockScreenActivity activity;

    PhoneCallReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing call_state value reads as 0, the idle state, and so is ignored.
        int callState = intent.getExtras().getInt("call_state");
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            // Dismiss the lock screen while a call is ringing
            activity.dismissLockScreen();
        }
    }
}

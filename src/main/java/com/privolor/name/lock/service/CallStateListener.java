/*
 * Forwards telephony call-state changes as app broadcasts: the service registers this listener,
 * and each change becomes an ACTION_CALL_STATE intent that carries the state.
 */
package com.privolor.name.lock.service;

import android.content.Intent;
import android.telephony.PhoneStateListener;

/**
 * Re-broadcasts each call-state change with the int extra "call_state".
 */
class CallStateListener extends PhoneStateListener {
    final LockScreenService service;

    CallStateListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Intent intent = new Intent(LockScreenService.ACTION_CALL_STATE);
        // Naming the package keeps the broadcast inside this app.
        intent.setPackage(service.getPackageName());
        intent.putExtra("call_state", state);
        service.sendBroadcast(intent);
    }
}

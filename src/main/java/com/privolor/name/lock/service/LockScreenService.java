package com.privolor.name.lock.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Runs while the lock is on: a screen-off broadcast starts the lock screen, and call-state changes
 * are re-broadcast with the int extra "call_state" for the lock screen's PhoneCallReceiver.
 */
public class LockScreenService extends Service {
    /**
     * Action of the call-state broadcast that LockScreenActivity listens for.
     */
    public static final String ACTION_CALL_STATE = "com.privolor.name.lock.CALL_STATE";

    ScreenOffReceiver screenOffReceiver;
    CallStateListener callStateListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            screenOffReceiver = new ScreenOffReceiver();
            registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            callStateListener = new CallStateListener(this);
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Log.e("LockScreenService_", "" + e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(screenOffReceiver);
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            Log.e("LockScreenService_", "" + e);
        }
        super.onDestroy();
    }
}

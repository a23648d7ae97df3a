/*
 * Reacts to the screen-off broadcast that the service registers for by opening LockScreenActivity.
 */
package com.privolor.name.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privolor.name.lock.activity.LockScreenActivity;

/**
 * Starts the lock screen when the screen goes off.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent lock = new Intent(context, LockScreenActivity.class);
        // The receiver's context is not an activity, so the start needs a new task.
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lock);
    }
}

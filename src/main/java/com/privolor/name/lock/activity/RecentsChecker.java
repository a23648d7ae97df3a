/*
 * Runnable that looks up the task at the top of the activity stack. When its top activity is the
 * system recent-apps screen, it calls the lock activity's openRecentApps.
 */
package com.privolor.name.lock.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

class RecentsChecker implements Runnable {
    final LockScreenActivity activity;

    RecentsChecker(LockScreenActivity activity) {
        this.activity = activity;
    }

    // Reacts when the system recent-apps screen is the top activity
    public void run() {
        ActivityManager am =
                (ActivityManager) this.activity.getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        // Only the first running task is requested, and its top activity is compared by full class
        // name.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn != null && cn.getClassName().equals(
                "com.android.systemui.recent.RecentsActivity")) {
            this.activity.openRecentApps();
        }
    }
}

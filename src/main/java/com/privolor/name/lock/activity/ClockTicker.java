package com.privolor.name.lock.activity;

/**
 * Refreshes the lock screen's clock through ClockUpdater, then again every second.
 */
class ClockTicker implements Runnable {
    final LockScreenActivity activity;

    ClockTicker(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ClockUpdater(activity).run();
        activity.handler.postDelayed(this, 1000);
    }
}

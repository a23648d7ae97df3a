package com.privolor.name.lock.activity;

/**
 * Refreshes the lock screen's clock through ClockUpdater every second until its thread is
 * interrupted.
 */
class ClockTicker implements Runnable {
    final LockScreenActivity activity;

    ClockTicker(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                activity.runOnUiThread(new ClockUpdater(activity));
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Interrupted while sleeping: the clock stops.
        }
    }
}

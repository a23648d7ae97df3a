package com.privolor.name.lock.activity;

/**
 * Refreshes the preview's clock every second until its thread is interrupted.
 */
class ClockTickTask implements Runnable {
    final LockPreviewActivity activity;

    ClockTickTask(LockPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                activity.refreshClock();
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Interrupted while sleeping: the clock stops.
        }
    }
}

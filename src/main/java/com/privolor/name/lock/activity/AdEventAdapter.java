/*
 * Listens for ad events for the wave-name screen, but both its close and load-failure callbacks
 * are empty, so these events change nothing.
 */
package com.privolor.name.lock.activity;

import com.google.android.gms.ads.AdListener;

class AdEventAdapter extends AdListener {
    final WaveNameActivity activity;

    AdEventAdapter(WaveNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}

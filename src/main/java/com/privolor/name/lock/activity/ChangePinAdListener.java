package com.privolor.name.lock.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener bound to the PIN change screen. Both its closed and failed-to-load callbacks are
 * empty, so ad events change nothing there.
 */
class ChangePinAdListener extends AdListener {
    final ChangePinActivity activity;

    ChangePinAdListener(ChangePinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

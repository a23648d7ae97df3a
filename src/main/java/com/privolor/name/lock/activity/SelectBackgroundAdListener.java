/*
 * Ad listener bound to the background picker. Its closed and failed-to-load callbacks are empty,
 * so ad events leave that screen untouched.
 */
package com.privolor.name.lock.activity;

import com.google.android.gms.ads.AdListener;

class SelectBackgroundAdListener extends AdListener {
    final SelectBackgroundActivity activity;

    SelectBackgroundAdListener(SelectBackgroundActivity activity) {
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

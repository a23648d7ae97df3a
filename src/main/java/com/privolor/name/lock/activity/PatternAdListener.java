/*
 * Ad listener for the pattern screen; it takes no action when an ad fails to load or is closed.
 */
package com.privolor.name.lock.activity;

import com.google.android.gms.ads.AdListener;

class PatternAdListener extends AdListener {
    final PatternActivity activity;

    PatternAdListener(PatternActivity activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdClosed() { }
}

// Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides; the stand-in ads never call them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }

    public void onAdFailedToLoad(int errorCode) { }
}

// Stand-in for Google Mobile Ads' InterstitialAd: never has an ad loaded (isLoaded is false), show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void loadAd(AdRequest request) { }

    public void setAdListener(AdListener listener) { }

    public boolean isLoaded() {
        return false;
    }

    public void show() { }
}

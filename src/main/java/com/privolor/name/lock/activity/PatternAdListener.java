package com.privolor.name.lock.activity;

import com.google.android.gms.ads.a_2;

/**
 * Ad callbacks for PatternActivity. Both overrides have empty bodies.
 */
class PatternAdListener extends a_2 {
    final PatternActivity activity;

    PatternAdListener(PatternActivity activity) {
        this.activity = activity;
    }

    public void a(int errorCode) { }

    public void a() { }
}

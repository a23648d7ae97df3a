package com.privolor.name.lock.activity;

class WaveNameCallback implements com.a.a.g {
    final WaveNameActivity activity;

    WaveNameCallback(WaveNameActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores its argument; the callback has an empty body.
     */
    @Override
    public void a(int i) {

    }
}

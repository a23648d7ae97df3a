package com.privolor.name.lock.activity;

class SettingCallback implements com.a.a.g {
    final SettingActivity activity;

    SettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores its argument; the callback has an empty body.
     */
    @Override
    public void a(int i) {

    }
}

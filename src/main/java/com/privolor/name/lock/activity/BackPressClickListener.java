/*
 * Click listener that makes a view in the background picker behave like the system back key.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final SelectBackgroundActivity activity;

    BackPressClickListener(SelectBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

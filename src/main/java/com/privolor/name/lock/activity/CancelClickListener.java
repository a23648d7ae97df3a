/*
 * Cancel button for the crop screen: it reports RESULT_CANCELED to the caller and then closes the
 * activity.
 */
package com.privolor.name.lock.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CropImage activity;

    CancelClickListener(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

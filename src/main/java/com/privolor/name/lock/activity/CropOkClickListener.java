/*
 * Save button for the crop screen. If saving throws any exception, the activity is finished
 * instead of crashing.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class CropOkClickListener implements View.OnClickListener {
    final CropImage activity;

    CropOkClickListener(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.onSaveClicked();
        } catch (Exception ex) {
            activity.finish();
        }
    }
}

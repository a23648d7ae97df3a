/*
 * Watches the PIN field on the lock screen. After each edit it fills one dot per typed digit. Once
 * exactly 4 characters are present, it compares them with the stored "set_pin" value. A match
 * unlocks the screen and may open the camera; a mismatch resets the pad and clears the field.
 */
package com.privolor.name.lock.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.privolor.name.lock.util.PreferenceHelper;

class UnlockPinTextWatcher implements TextWatcher {
    final LockScreenActivity activity;

    UnlockPinTextWatcher(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void afterTextChanged(Editable editable) {
        try {
            // The dot count follows the field's current length, for example 3 typed characters
            // fill 3 dots.
            this.activity.fillPinDot(this.activity.passwordField.getText().length());
            // The check runs only at length 4, so shorter input just updates the dots.
            if (this.activity.passwordField.getText().length() == 4) {
                if (PreferenceHelper.getString(this.activity.getApplicationContext(),
                        "set_pin", "").equalsIgnoreCase(this.activity.passwordField.getText().toString())) {
                    this.activity.dismissLockScreen();
                    if (this.activity.cameraRequest == 1) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        this.activity.startActivity(intent);
                    }
                } else {
                    this.activity.resetPinDots();
                    // Clearing the field fires this watcher again with length 0, so fillPinDot(0)
                    // runs and the length-4 check is skipped.
                    this.activity.passwordField.setText("");
                    this.activity.shakePinPad();
                }
            }
        } catch (Exception e) {
            Log.e("LockScreenActivity_", "" + e);
        }
    }
}

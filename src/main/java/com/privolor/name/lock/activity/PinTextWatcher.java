/*
 * Runs the two-step PIN setup on the change-PIN screen each time the password field is edited.
 * Every edit fills circles to match the number of digits. At four digits, the first pass stores
 * the entry in savedPin, clears the field and asks for it again. The second pass saves set_pin and
 * leaves the screen when the two entries match, or shakes the pad and clears the field when they
 * differ.
 */
package com.privolor.name.lock.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.privolor.name.lock.util.PreferenceHelper;

class PinTextWatcher implements TextWatcher {
    final ChangePinActivity activity;

    PinTextWatcher(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            activity.fillPinCircle(activity.passwordField.getText().length());

            // Only exactly four characters trigger a step; shorter entries just update the
            // circles.
            if (activity.passwordField.getText().length() == 4) {
                if (activity.currentStep == 2) {
                    // For example, 1234 followed by 1234 saves the PIN, while 1234 followed by
                    // 1243 shakes the pad and stays on step 2 so the user can try again.
                    if (activity.savedPin.equals(activity.passwordField.getText().toString())) {
                        PreferenceHelper.putString(activity.getApplicationContext(), "set_pin", activity.passwordField.getText().toString());
                        Toast.makeText(activity.getApplicationContext(), "Pin set successfully", Toast.LENGTH_SHORT).show();
                        activity.currentStep = 1;
                        activity.onBackPressed();
                    } else {
                        activity.shakePad();
                        activity.clearPin();
                    }
                } else {
                    activity.accessCodeText.setText("Re-Enter Passcode");
                    // The first entry is kept in memory only, and nothing is saved until the
                    // second entry matches it.
                    activity.savedPin = activity.passwordField.getText().toString();
                    activity.clearPin();
                    activity.currentStep++;
                }
            }

        } catch (Exception ex) {
            // Any failure is only logged; the watcher still runs on later edits.
            Log.e("LockScreenActivity_", "" + ex);
        }
    }
}

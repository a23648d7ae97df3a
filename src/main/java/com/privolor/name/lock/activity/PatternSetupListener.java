/*
 * Two-step pattern setup for the pattern screen. The first accepted drawing is kept in the
 * activity and the step moves to 1. Any later drawing is compared with the kept one: a match saves
 * it under "Pattern" and leaves the screen, while a mismatch only shows a toast.
 */
package com.privolor.name.lock.activity;

import android.view.View;
import android.widget.Toast;

import com.privolor.name.lock.library.PatternListener;
import com.privolor.name.lock.util.PreferenceHelper;

class PatternSetupListener implements PatternListener {
    final PatternActivity activity;

    PatternSetupListener(PatternActivity activity) {
        this.activity = activity;
    }

    // First pass records the pattern, second pass confirms and saves it
    @Override
    public void onPatternEntered(String input) {
        // step 0 means no pattern has been recorded yet; it becomes 1 after the first
        // accepted drawing.
        if (activity.step == 0) {
            // An input shorter than 4 characters is rejected, and step stays 0 so the next drawing
            // is treated as a first drawing again.
            if (input.length() < 4) {
                Toast.makeText(activity, "Connect at least 4 dots. Try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.patternInput = input;
            activity.titleView.setText("Draw pattern again to confirm");
            activity.resetButton.setVisibility(View.VISIBLE);
            activity.step = 1;
        } else if (activity.patternInput.equals(input)) {
            PreferenceHelper.putString(activity.getApplicationContext(), "Pattern", input);
            // Clearing the PIN means only the pattern lock stays stored after setup.
            PreferenceHelper.putString(activity.getApplicationContext(), "set_pin", "");
            Toast.makeText(activity, "Pattern Set Successfully.", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        } else {
            // On a mismatch, step stays 1 and patternInput is kept, so the next drawing is again
            // checked against the first one.
            Toast.makeText(activity, "Pattern not matched. Try again.", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Checks a drawn pattern against the stored "Pattern" preference on the lock screen. A wrong
 * pattern turns the prompt red, and a PatternHintResetter restores it half a second later. A
 * correct pattern dismisses the lock screen and, if the camera button was used, opens the camera.
 */
package com.privolor.name.lock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.TextView;

import com.privolor.name.lock.library.PatternListener;
import com.privolor.name.lock.util.PreferenceHelper;

class PatternUnlockListener implements PatternListener {
    final LockScreenActivity activity;

    final TextView textView;

    PatternUnlockListener(LockScreenActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onPatternEntered(String input) {
        String pattern = PreferenceHelper.getString(this.activity.getApplicationContext(),
                "Pattern", "");
        if (!pattern.equals(input)) {
            this.textView.setTextColor(Color.RED);
            this.textView.setText("Wrong pattern");
            // The Handler is bound to the calling thread's looper, so the reset runs there after
            // 500 ms.
            new Handler().postDelayed(new PatternHintResetter(this), 500);
        } else {
            this.activity.dismissLockScreen();
            // The camera button set this flag before the unlock, so the capture intent starts only
            // after dismissal.
            if (this.activity.cameraRequest == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.activity.startActivity(intent);
            }
        }
    }
}

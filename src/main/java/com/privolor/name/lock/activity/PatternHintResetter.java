/*
 * Posted after a wrong pattern to restore the owner's prompt to its normal white "Draw your
 * pattern" text.
 */
package com.privolor.name.lock.activity;

import android.graphics.Color;

class PatternHintResetter implements Runnable {
    final PatternUnlockListener owner;

    PatternHintResetter(PatternUnlockListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.textView.setTextColor(Color.WHITE);
        this.owner.textView.setText("Draw your pattern");
    }
}

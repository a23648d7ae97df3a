/*
 * Drives a TitanicTextView's wave: a linear ValueAnimator counts from 0 to 1 every second,
 * forever, and WaveUpdateListener passes each value to setMaskX, which redraws the view.
 */
package com.privolor.name.lock.library;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Sets a TitanicTextView's wave moving. */
public class TextAnimator {

    /** Moves the wave one wavelength a second, without end. */
    public void start(TitanicTextView view) {
        // Since maskX is measured in wavelengths and the sine repeats every wavelength, the jump
        // from 1 back to 0 at each repeat shows no seam.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WaveUpdateListener(view));
        animator.start();
    }

    static class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final TitanicTextView view;

        WaveUpdateListener(TitanicTextView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.setMaskX((Float) animation.getAnimatedValue());
        }
    }
}

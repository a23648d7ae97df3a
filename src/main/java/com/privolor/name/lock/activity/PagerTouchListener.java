/*
 * Turns off swiping on the shared CustomViewPager flag while a touch is in progress, so a drag on
 * the touched view does not also turn the page.
 */
package com.privolor.name.lock.activity;

import android.view.MotionEvent;
import android.view.View;

import com.privolor.name.lock.adapter.CustomViewPager;

class PagerTouchListener implements View.OnTouchListener {
    final LockScreenActivity activity;

    PagerTouchListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    // Swiping is blocked while a finger is down and re-enabled on ACTION_UP or ACTION_CANCEL
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CustomViewPager.swipeEnabled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CustomViewPager.swipeEnabled = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still receives and
        // handles it.
        return false;
    }
}

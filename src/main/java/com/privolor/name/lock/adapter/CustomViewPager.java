/*
 * ViewPager whose swiping can be switched off through a static flag. While the flag is false, it
 * neither intercepts nor handles touch events.
 */
package com.privolor.name.lock.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public static boolean swipeEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    /**
     * The flag is static, so this setting applies to every CustomViewPager instance.
     */
    public void setEnabledSwipe(boolean swipe) {
        swipeEnabled = swipe;
    }
}

/*
 * Pager adapter for the lock screen's two pages. Page 0 is the unlock page, and its layout is
 * chosen from the stored pattern and PIN preferences. Page 1 is the slide-unlock page that carries
 * the clock. Each inflated view is added to the ViewPager and handed to the activity for setup.
 * That view is also returned as the page key, which isViewFromObject and destroyItem then rely on.
 */
package com.privolor.name.lock.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.privolor.name.lock.R;
import com.privolor.name.lock.util.PreferenceHelper;

class LockPagerAdapter extends PagerAdapter {
    final LockScreenActivity activity;

    public LockPagerAdapter(LockScreenActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return 2;
    }

    /**
     * Pages are keyed by their own views, so whatever instantiateItem returns must be the exact
     * view it added.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(View container, int position) {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (position) {
            case 0:
                View dummyLock = inflater.inflate(R.layout.fragment_dummylock,
						null);
                ((ViewPager) container).addView(dummyLock, 0);
                String patternStatus = PreferenceHelper.getString(this.activity.getApplicationContext(),
                        "Pattern", "");
                String pinStatus = PreferenceHelper.getString(
                        this.activity.getApplicationContext(), "set_pin", "");
                // The pattern takes priority. Neither value set gives the plain layout, only a PIN
                // gives the pin pad, and any stored pattern gives the pattern view even when a PIN
                // is also stored.
                if (patternStatus.length() == 0 && pinStatus.length() == 0) {
                    view = inflater.inflate(R.layout.fragment_dummylock, null);
                    ((ViewPager) container).addView(view, 0);
                } else if (patternStatus.length() == 0) {
                    view = inflater.inflate(R.layout.fragment_pinlock, null);
                    ((ViewPager) container).addView(
                            view, 0
                    );
					this.activity.initPinPad(view);
                } else {
                    view = inflater.inflate(R.layout.fragment_pattern, null);
                    ((ViewPager) container).addView(
                            view, 0
                    );
					this.activity.initPatternView(view);
                }
                break;
            case 1:
                View slideUnlock = inflater.inflate(
                        R.layout.fragment_slide_unlock, null);
                ((ViewPager) container).addView(
                        slideUnlock, 0
                );
                // The page key is whatever initClockView returns, so that method must hand back
                // the view that was added here.
                view = this.activity.initClockView(slideUnlock);
                break;
            default:
                view = inflater.inflate(0, null);
                ((ViewPager) container).addView(view, 0);
                break;
        }
        return view;
    }

    /**
     * Removes the page's view using the key that instantiateItem returned.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returning null means no pager state is saved across configuration changes.
     */
    public Parcelable saveState() {
        return null;
    }
}

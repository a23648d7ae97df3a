/*
 * Restarts pattern entry: it drops the partial input, sets the step counter back to zero, restores
 * the first prompt and hides the reset button.
 */
package com.privolor.name.lock.activity;

import android.view.View;

class PatternClearClickListener implements View.OnClickListener {
    final PatternActivity activity;

    PatternClearClickListener(PatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.patternInput = null;
        activity.step = 0;
        activity.titleView.setText("Draw an unlock pattern");
        activity.resetButton.setVisibility(View.GONE);
    }
}

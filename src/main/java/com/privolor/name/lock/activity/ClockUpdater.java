/*
 * Runnable that refreshes the lock screen's clock. It formats the current time and date, writes
 * them into the activity's time and date views, and recolors both views from the stored colour
 * preference. Any exception is logged rather than thrown to the caller.
 */
package com.privolor.name.lock.activity;

import android.graphics.Color;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.privolor.name.lock.util.PreferenceHelper;

class ClockUpdater implements Runnable {
    final LockScreenActivity activity;

    ClockUpdater(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Calendar date = Calendar.getInstance();
            // The "hh" pattern gives a 12-hour clock with no AM/PM marker, so 14:05 shows as
            // 02:05.
            String hour = new SimpleDateFormat("hh:mm").format(date.getTime());
            String day = new SimpleDateFormat("EEEE, MMMM d").format(date.getTime());
            this.activity.timeView.setText(hour);
            this.activity.dateView.setText(day);
            // Both views read the same "set_color" key and fall back to white when it has no
            // value.
            this.activity.timeView.setTextColor(PreferenceHelper.getInt(this.activity.getApplicationContext(),
                    "set_color", Color.WHITE));
            this.activity.dateView.setTextColor(PreferenceHelper.getInt(this.activity.getApplicationContext(),
                    "set_color", Color.WHITE));

        } catch (Exception e) {
            Log.e("LockScreenActivity_", "" + e);
        }
    }
}

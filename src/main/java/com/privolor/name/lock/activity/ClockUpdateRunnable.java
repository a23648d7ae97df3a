/*
 * Refreshes the lock preview's time and date labels from the current clock. It then colours both
 * labels with the saved set_color preference, which defaults to white when unset.
 */
package com.privolor.name.lock.activity;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.privolor.name.lock.util.PreferenceHelper;

class ClockUpdateRunnable implements Runnable {

    final LockPreviewActivity activity;

    ClockUpdateRunnable(LockPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception in this block is swallowed, so the runnable itself never throws.
        try {
            Calendar time = Calendar.getInstance();
            // The hh pattern gives a 12-hour clock with no AM/PM marker, so 14:05 is shown as
            // 02:05.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm");
            String strSimpleTime = simpleTimeFormat.format(time.getTime());

            // This pattern gives the full weekday name, the full month name and an unpadded day
            // number, all in the device's default locale.
            SimpleDateFormat fmt = new SimpleDateFormat("EEEE, MMMM d");
            String fDate = fmt.format(time.getTime());

            activity.timeText.setText(strSimpleTime);
            activity.dateText.setText(fDate);
            activity.timeText.setTextColor(PreferenceHelper.getInt(activity,"set_color",Color.WHITE));
            activity.dateText.setTextColor(PreferenceHelper.getInt(activity,"set_color",Color.WHITE));
        } catch (Exception e) {}
    }
}

/*
 * Checks that the launcher intent leads to SettingActivity and that, with no stored settings, it
 * shows the lock off, no PIN, no pattern and the default name text.
 */
package com.privolor.name.lock.activity;

import android.content.Intent;
import android.widget.TextView;

import com.privolor.name.lock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsFreshSettings() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.privolor.name.lock");
        SettingActivity activity = (SettingActivity) Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
        // The launcher's target is checked by class name, since the activity itself is built from
        // SettingActivity directly.
        assertTrue(launch.getComponent().getClassName().endsWith(".SettingActivity"));
        assertEquals("Current Status :OFF", text(activity, R.id.tv_lock_status));
        assertEquals("PIN: No PIN", text(activity, R.id.tv_defPIN));
        assertEquals("Pattern Lock : OFF", text(activity, R.id.tv_PatternStatus));
        assertEquals("Slide to unlock", text(activity, R.id.txt_Name));
    }

    /**
     * Reads the text of the view with this id; a missing id, or a view that is not a TextView,
     * fails the test with an exception.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Tests SettingActivity. start seeds string preferences from key/value pairs, builds the activity
 * and clears the activities launched during setup, so next sees only launches that the test
 * triggered. The tests cover the lock switch with its phone-state and overlay permission flows,
 * the PIN and pattern switches, the name dialog, the colour and shape pickers, and the rows that
 * launch other screens. Each call to start replaces the activity held in a, but preferences
 * persist within a test.
 */
package com.privolor.name.lock.activity;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.privolor.name.lock.R;
import com.privolor.name.lock.service.LockScreenService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import static android.content.DialogInterface.*;
import static android.provider.Settings.*;
import static android.view.View.*;
import static com.privolor.name.lock.R.id.*;
import static com.privolor.name.lock.util.PreferenceHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String[] PHONE = {"android.permission.READ_PHONE_STATE"};
    /**
     * S has 17 letters, so name can check that 17 characters are shown whole and 18 are cut to 15
     * plus "...".
     */
    static final String OFF = "Current Status :OFF", S = "abcdefghijklmnopq", DEF = "Slide to unlock";
    final Application app = RuntimeEnvironment.getApplication();
    SettingActivity a;

    private void start(String... kv) {
        // Reads the array as key/value pairs; an odd count makes the last key read past the end.
        for (int i = 0; i < kv.length; i += 2) putString(app, kv[i], kv[i + 1]);
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities();
    }
    private String pref(String k) { return getString(app, k, ""); }
    private static String s(View v) { return "" + ((TextView) v).getText(); }
    private static AlertDialog dlg() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Clicks the row unless it is 0, then takes the next launched activity, or null if none was
     * launched; given a class, it checks the target and builds that activity to prove it sets up.
     */
    private Intent next(int row, Class<? extends Activity> c) {
        if (row != 0) a.findViewById(row).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (c != null) {
            assertEquals(c.getName(), i.getComponent().getClassName());
            Robolectric.buildActivity(c, i).setup();
        }
        return i;
    }
    private void lockOn(boolean grant) {
        start();
        // Phone state is denied first so that switching on requests it with code 300; the pending
        // launch is discarded, and the result is delivered as 0 (granted) or -1 (denied), followed
        // by an idle to run posted work.
        shadowOf(app).denyPermissions(PHONE);
        a.lockSwitch.setChecked(true);
        assertEquals(300, shadowOf(a).getLastRequestedPermission().requestCode);
        next(0, null);
        if (grant) shadowOf(app).grantPermissions(PHONE);
        a.onRequestPermissionsResult(300, PHONE, new int[]{grant ? 0 : -1});
        idle();
    }
    private String name(String n, boolean ok) {
        // The dialog's field must be prefilled with the stored name; the method returns what
        // nameText shows after OK or cancel.
        a.findViewById(ll_SetName).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = d.findViewById(edt_displayName);
        assertEquals(pref("display_name"), s(e));
        e.setText(n);
        d.findViewById(ok ? dialogbtnok : dialogbtncan).performClick();
        return s(a.nameText);
    }
    private void settings(String action) {
        Intent i = next(0, null);
        // Joins action and data to check both in one assertion: a settings action followed by this
        // app's package URI.
        assertEquals(action + " package:com.privolor.name.lock", i.getAction() + " " + i.getDataString());
    }

    @Test public void lockOn() {
        ShadowSettings.setCanDrawOverlays(true);
        lockOn(true);
        assertEquals("Current Status : ON", s(a.lockStatusText));
        assertEquals("ONN", pref("lock_status"));
        assertEquals(LockScreenService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // VISIBLE is 0 and visibility values are never negative, so the sum equals VISIBLE only
        // when both switches are visible.
        assertEquals(VISIBLE, a.pinSwitch.getVisibility() + a.patternSwitch.getVisibility());
    }

    @Test public void lockOnRefused() {
        // Without overlay permission a dialog appears. Negative launches nothing; after the grant
        // is delivered again, positive opens the overlay settings.
        lockOn(true);
        assertEquals("Name Lock Screen needs permission to draw over other apps.", s(dlg().findViewById(android.R.id.message)));
        dlg().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(next(0, null));
        a.onRequestPermissionsResult(300, PHONE, new int[]{0});
        dlg().getButton(BUTTON_POSITIVE).performClick();
        idle();
        settings(ACTION_MANAGE_OVERLAY_PERMISSION);
        // A denied phone permission shows a snackbar whose action opens app details, and the lock
        // stays off with no status stored.
        lockOn(false);
        assertEquals(a.getString(R.string.runtime_permission_msg), s(a.findViewById(snackbar_text)));
        a.findViewById(snackbar_action).performClick();
        settings(ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals(OFF, s(a.lockStatusText));
        assertEquals("", pref("lock_status"));
    }

    @Test public void lockOff() {
        // Switching off must store "OFF", clear both the pattern and the PIN, hide both switches
        // and stop the service.
        start("lock_status", "ONN", "Pattern", "1235");
        a.lockSwitch.setChecked(false);
        assertEquals(OFF, s(a.lockStatusText));
        assertEquals("OFF", pref("lock_status"));
        assertEquals("", pref("Pattern") + pref("set_pin"));
        assertEquals(2 * INVISIBLE, a.pinSwitch.getVisibility() + a.patternSwitch.getVisibility());
        assertEquals(LockScreenService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    }

    @Test public void pinAndPattern() {
        start("lock_status", "ONN");
        next(ll_set_pin, ChangePinActivity.class);
        next(ll_set_pattern, PatternActivity.class);
        a.pinSwitch.setChecked(true);
        next(0, ChangePinActivity.class);
        a.patternSwitch.setChecked(true);
        next(0, PatternActivity.class);
        // A PIN stored through start is cleared when its switch goes off; turning off the pattern
        // switch clears both keys.
        start("set_pin", "1234");
        a.pinSwitch.setChecked(false);
        assertEquals("PIN: No PIN", s(a.pinText));
        start("Pattern", "1235");
        assertEquals("Pattern Lock : ON", s(a.patternStatusText));
        a.patternSwitch.setChecked(false);
        assertEquals("Pattern Lock : OFF", s(a.patternStatusText));
        assertEquals("", pref("Pattern") + pref("set_pin"));
    }

    @Test public void rules() {
        // With both secrets stored, setup keeps the PIN and clears the pattern.
        start("lock_status", "ONN", "set_pin", "1234", "Pattern", "1235");
        assertEquals("PIN : * * * *", s(a.pinText));
        assertEquals("Pattern Lock : OFF", s(a.patternStatusText));
        assertEquals("", pref("Pattern"));
        // Once the lock is off, the PIN and pattern rows launch nothing.
        a.lockSwitch.setChecked(false);
        assertNull(next(ll_set_pin, null));
        assertNull(next(ll_set_pattern, null));
        assertEquals(S, name(S, true));
        assertEquals(S.substring(0, 15) + "...", name(S + "r", true));
    }

    @Test public void name() {
        start("display_name", "Bob");
        // An empty name falls back to "Slide to unlock" and is stored that way; cancel keeps the
        // stored value.
        assertEquals("Anna", name("Anna", true));
        assertEquals("Anna", pref("display_name"));
        assertEquals(DEF, name("", true));
        assertEquals(DEF, name("Zed", false));
        assertEquals(DEF, pref("display_name"));
    }

    @Test public void clockColour() {
        start();
        // Chooses swatch 4 twice; on the second opening it must already be selected, and the
        // result is GREEN in the preference and on colorImage.
        for (int k = 0; k < 2; k++) {
            a.findViewById(ll_SetColor).performClick();
            ViewGroup sw = (ViewGroup) dlg().getWindow().getDecorView().findViewWithTag(ColorPickerDialogBuilder.SWATCHES_TAG);
            assertEquals(k == 1, sw.getChildAt(4).isSelected());
            sw.getChildAt(4).performClick();
            dlg().getButton(BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(Color.GREEN, getInt(app, "set_color", 0));
        assertEquals(Color.GREEN, ((ColorDrawable) a.colorImage.getBackground()).getColor());
    }

    @Test public void buttonShape() {
        start();
        a.findViewById(ll_setShape).performClick();
        ListView lv = ShadowDialog.getLatestDialog().findViewById(lv_Shape);
        // The dialog has 21 rows; row 13 is labelled "Shape 14", and clicking it stores index 13
        // and updates shapeImage.
        assertEquals(21, lv.getCount());
        View row = lv.getAdapter().getView(13, null, lv);
        assertEquals("Shape 14", s(row.findViewById(tv_list_title)));
        assertEquals(R.drawable.a_heart_selector, shadowOf(row.findViewById(iv_list_icon).getBackground()).getCreatedFromResId());
        lv.performItemClick(row, 13, 13);
        assertEquals(13, getInt(app, "set_shape", 0));
        assertEquals(R.drawable.a_heart_selector, shadowOf(a.shapeImage.getDrawable()).getCreatedFromResId());
    }

    @Test public void otherRows() {
        start();
        // Each row must launch its screen, and that screen must set up.
        next(ll_setWall, SelectBackgroundActivity.class);
        next(ll_setWaveName, WaveNameActivity.class);
        next(ll_view_preview, LockPreviewActivity.class);
    }
}

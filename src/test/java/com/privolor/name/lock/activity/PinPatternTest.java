/*
 * Tests the PIN and pattern setup screens that SettingActivity opens. Each screen is reached
 * through open, which marks the lock as on, clicks a settings row and builds the launched activity
 * from the captured intent. Helpers type digits (with 'D' for delete), read the four PIN dots as a
 * 0/1 string and draw patterns on the 3×3 PatternView. The tests check the enter-then-confirm
 * flow, the stored preferences, the toasts and that the screens finish.
 */
package com.privolor.name.lock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.privolor.name.lock.R;
import com.privolor.name.lock.library.PatternView;
import com.privolor.name.lock.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinPatternTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Indexed by digit, so KEYS[d - '0'] finds the button for a character; the order must stay 0
     * through 9.
     */
    private static final int[] KEYS = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button,
            R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button};
    private static final int[] ROUNDS = {R.id.pin_code_round1, R.id.pin_code_round2, R.id.pin_code_round3, R.id.pin_code_round4};

    private <T extends Activity> T open(int row, Class<T> c) {
        // The rows open these screens only while lock_status is "ONN"; SettingsTest shows they
        // start nothing once the lock is off.
        PreferenceHelper.putString(app, "lock_status", "ONN");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(row).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static int res(Activity a, int id) {
        // Returns the drawable resource id that Robolectric recorded when the view's background
        // was inflated.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void type(Activity a, String digits) {
        for (char d : digits.toCharArray()) {
            // Any character other than 'D' must be a digit, or the KEYS lookup goes out of range.
            a.findViewById(d == 'D' ? R.id.login_access_code_delete : KEYS[d - '0']).performClick();
        }
    }

    /** Filled circles, e.g. "1100". */
    private static String circles(Activity a) {
        // Built in ROUNDS order, so "1100" means the first two dots are filled.
        String s = "";
        for (int id : ROUNDS) {
            s += res(a, id) == R.drawable.pin_code_round_full ? "1" : "0";
        }
        return s;
    }

    private static void draw(PatternActivity a, int... dots) {
        PatternView v = (PatternView) a.findViewById(R.id.pattern_view);
        for (int n = 0; n < dots.length; n++) {
            // Uses the same grid mapping as the lock-screen test: dot 7 sits at column 0, row 2,
            // so x=0.5w, y=2.5h.
            float x = v.getWidth() / 3f * ((dots[n] - 1) % 3 + 0.5f), y = v.getHeight() / 3f * ((dots[n] - 1) / 3 + 0.5f);
            touch(v, n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // ACTION_UP follows straight after the last point, so the gesture has no extra move.
            if (n == dots.length - 1) {
                touch(v, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String title(PatternActivity a) {
        return a.titleView.getText().toString();
    }

    @Test
    public void setPin() {
        // Stored shape 5 and background bg_2 must reach every key and the screen background.
        PreferenceHelper.putInt(app, "set_shape", 5);
        PreferenceHelper.putInt(app, "set_background", R.drawable.bg_2);
        ChangePinActivity a = open(R.id.ll_set_pin, ChangePinActivity.class);
        for (int id : KEYS) {
            assertEquals((int) SettingActivity.shapeDrawables[5], res(a, id));
        }
        assertEquals(R.drawable.bg_2, res(a, R.id.relPinBg));
        type(a, "1");
        assertEquals("1000", circles(a));
        type(a, "29");
        assertEquals("1110", circles(a));
        // The fourth digit ends the first entry, clears the dots and switches the prompt to
        // re-entry.
        type(a, "0");
        assertEquals("0000", circles(a));
        assertEquals("Re-Enter Passcode", a.accessCodeText.getText().toString());
        // A matching second entry stores the PIN, shows a toast and finishes; a key pressed after
        // that must leave passwordField at "1290".
        type(a, "1290");
        assertEquals("1290", PreferenceHelper.getString(app, "set_pin", ""));
        assertEquals("Pin set successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        type(a, "5");
        assertEquals("1290", a.passwordField.getText().toString());
    }

    @Test
    public void pinMismatchAndDelete() {
        ChangePinActivity a = open(R.id.ll_set_pin, ChangePinActivity.class);
        // With nothing stored, the screen falls back to bg_all and shape 0.
        assertEquals(R.drawable.bg_all, res(a, R.id.relPinBg));
        assertEquals((int) SettingActivity.shapeDrawables[0], res(a, R.id.one_button));
        // Deleting after two digits must leave no dot filled and an empty field.
        type(a, "12D");
        assertEquals("0000", circles(a));
        assertEquals("", a.passwordField.getText().toString());
        // A mismatched confirmation shakes the pad, clears the dots and saves nothing; the next
        // 1234 is then saved, so the first entry survives the mismatch.
        type(a, "1234");
        type(a, "1235");
        assertNotNull(a.padTable.getAnimation());
        assertEquals("0000", circles(a));
        assertEquals("", PreferenceHelper.getString(app, "set_pin", ""));
        assertFalse(a.isFinishing());
        type(a, "1234");
        assertEquals("1234", PreferenceHelper.getString(app, "set_pin", ""));
    }

    @Test
    public void setPattern() {
        // The existing PIN must be cleared when a pattern is set; the check reads with default
        // "x", so "" shows an empty value was stored.
        PreferenceHelper.putString(app, "set_pin", "1111");
        PatternActivity a = open(R.id.ll_set_pattern, PatternActivity.class);
        assertEquals("Draw an unlock pattern", title(a));
        assertEquals(View.GONE, a.resetButton.getVisibility());
        // The pattern is stored as its dot numbers in drawing order, here "7412".
        draw(a, 7, 4, 1, 2);
        assertEquals("Draw pattern again to confirm", title(a));
        assertEquals(View.VISIBLE, a.resetButton.getVisibility());
        draw(a, 7, 4, 1, 2);
        assertEquals("7412", PreferenceHelper.getString(app, "Pattern", ""));
        assertEquals("", PreferenceHelper.getString(app, "set_pin", "x"));
        assertEquals("Pattern Set Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void patternRules() {
        PatternActivity a = open(R.id.ll_set_pattern, PatternActivity.class);
        // Fewer than four dots is rejected with a toast, and the screen stays on the first step.
        draw(a, 1, 2, 3);
        assertEquals("Connect at least 4 dots. Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Draw an unlock pattern", title(a));
        assertEquals(View.GONE, a.resetButton.getVisibility());
        draw(a, 1, 2, 3, 6);
        draw(a, 1, 2, 3, 5);
        assertEquals("Pattern not matched. Try again.", ShadowToast.getTextOfLatestToast());
        // Reset returns to the first step after a mismatch, so the next two matching drawings
        // store "1235".
        a.resetButton.performClick();
        assertEquals("Draw an unlock pattern", title(a));
        assertEquals(View.GONE, a.resetButton.getVisibility());
        draw(a, 1, 2, 3, 5);
        draw(a, 1, 2, 3, 5);
        assertEquals("1235", PreferenceHelper.getString(app, "Pattern", ""));
    }

    @Test
    public void backCloses() {
        Activity pin = open(R.id.ll_set_pin, ChangePinActivity.class);
        // Back must finish both setup screens.
        pin.onBackPressed();
        assertTrue(pin.isFinishing());
        Activity pattern = open(R.id.ll_set_pattern, PatternActivity.class);
        pattern.onBackPressed();
        assertTrue(pattern.isFinishing());
    }
}

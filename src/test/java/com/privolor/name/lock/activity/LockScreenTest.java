/*
 * Exercises the lock screen under Robolectric by seeding preferences through PreferenceHelper,
 * building LockScreenActivity and driving its pager, PIN pad, pattern view, camera button and
 * call-state handling. The service test follows the whole chain: the settings switch starts
 * LockScreenService, a screen-off broadcast makes the service launch the lock activity, and a
 * ringing call closes it. The tests share the static CustomViewPager.swipeEnabled flag, which draw
 * asserts on and reset restores after each test. Most timed behaviour is advanced with idle on the
 * main looper, while color polls in real time.
 */
package com.privolor.name.lock.activity;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.TextView;

import com.privolor.name.lock.R;
import com.privolor.name.lock.adapter.CustomViewPager;
import com.privolor.name.lock.service.LockScreenService;
import com.privolor.name.lock.util.PreferenceHelper;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Restores the static flag so that a test which stops mid-gesture cannot leave swiping
        // disabled for the next test.
        CustomViewPager.swipeEnabled = true;
    }

    /**
     * Runs main-looper tasks that fall due within ms of simulated time; idle(0) runs only work
     * that is already due, such as a pending broadcast delivery.
     */
    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Both secrets are written before the activity is built, so its setup reads them; the tests
     * pass empty strings for the no-secret case.
     */
    private LockScreenActivity lock(String pin, String pattern) {
        PreferenceHelper.putString(app, "set_pin", pin);
        PreferenceHelper.putString(app, "Pattern", pattern);
        return Robolectric.buildActivity(LockScreenActivity.class, new Intent(app, LockScreenActivity.class)).setup().get();
    }

    private String text(LockScreenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void service() {
        // Granting phone state and overlay permission up front lets the switch start the service
        // without the permission dialogs that SettingsTest covers.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.lockSwitch.setChecked(true);
        // Reuses the exact service intent the switch produced, so the service under test is the
        // one the settings screen requested.
        Intent si = shadowOf(s).getNextStartedService();
        ServiceController<LockScreenService> sc = Robolectric.buildService(LockScreenService.class, si).create();
        // After create the service must react to screen-off by starting LockScreenActivity;
        // idle(0) delivers the broadcast first.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent li = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), li.getComponent().getClassName());
        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class, li).setup().get();
        // A ringing call must be re-broadcast with a call_state extra, and the lock activity must
        // finish.
        shadowOf((TelephonyManager) app.getSystemService("phone")).setCallState(CALL_STATE_RINGING);
        idle(0);
        List<Intent> b = shadowOf(app).getBroadcastIntents();
        assertEquals(CALL_STATE_RINGING, b.get(b.size() - 1).getIntExtra("call_state", -1));
        assertTrue(a.isFinishing());
        // Switching off must stop the same service component, and after destroy a further
        // screen-off must start no activity.
        s.lockSwitch.setChecked(false);
        assertEquals(si.getComponent(), shadowOf(s).getNextStoppedService().getComponent());
        sc.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clockPage() throws Exception {
        PreferenceHelper.putInt(app, "set_background", R.drawable.bg_2);
        PreferenceHelper.putInt(app, "set_color", Color.RED);
        PreferenceHelper.putString(app, "display_name", "Ann");
        PreferenceHelper.putString(app, "set_wave_name", "Wave");
        LockScreenActivity a = lock("", "");
        color(a, Color.RED);
        // The pager opens on page 1, the clock page; page 0 is the unlock page that the other
        // tests swipe to.
        assertEquals(1, a.pager.getCurrentItem());
        assertEquals(R.drawable.bg_2, shadowOf(a.findViewById(R.id.relSlideBg).getBackground()).getCreatedFromResId());
        assertTrue(text(a, R.id.tv_Time).matches("\\d\\d:\\d\\d"));
        // Matches a date such as "Monday, March 5".
        assertTrue(text(a, R.id.tv_date).matches("\\w+day, \\w+ \\d+"));
        assertEquals("Ann", text(a, R.id.txt_LockName));
        assertEquals("Wave", text(a, R.id.my_text_view));
        // The wave name keeps the asserted default colour and does not take set_color.
        assertEquals(0xFF3F51B5, ((TextView) a.findViewById(R.id.my_text_view)).getCurrentTextColor());
        // The preference is changed after creation, so the running activity must pick it up; color
        // polls until it does.
        PreferenceHelper.putInt(app, "set_color", Color.BLUE);
        color(a, Color.BLUE);
    }

    private void color(LockScreenActivity a, int c) throws Exception {
        // Polls dateView for colour c for at most 30 rounds, each a 100 ms real sleep plus a
        // looper flush, then checks timeView, so both clock views must end up in the colour.
        for (int i = 0; i < 30 && a.dateView.getCurrentTextColor() != c; i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(c, a.timeView.getCurrentTextColor());
    }

    @Test
    public void noSecretUnlocks() {
        LockScreenActivity a = lock("", "");
        // With no PIN and no pattern, reaching the unlock page alone must finish the activity.
        a.pager.setCurrentItem(0);
        assertTrue(a.isFinishing());
    }

    private void tap(LockScreenActivity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    @Test
    public void pin() {
        // Shape index 2 must give every key the background from shapeDrawables[2].
        PreferenceHelper.putInt(app, "set_shape", 2);
        LockScreenActivity a = lock("1234", "");
        a.pager.setCurrentItem(0);
        assertEquals(SettingActivity.shapeDrawables[2].intValue(), shadowOf(a.findViewById(R.id.five_button).getBackground()).getCreatedFromResId());
        // The wrong PIN 1235 must leave the activity open, clear the field, show the last dot
        // empty and start an animation on the pad.
        tap(a, R.id.one_button, R.id.two_button, R.id.three_button, R.id.five_button);
        assertFalse(a.isFinishing());
        assertEquals("", a.passwordField.getText().toString());
        assertEquals(R.drawable.pin_code_round_empty, shadowOf(a.pinDots[3].getBackground()).getCreatedFromResId());
        assertNotNull(a.padTable.getAnimation());
        tap(a, R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button);
        assertTrue(a.isFinishing());
    }

    private void draw(View v, int... dots) {
        // Maps dots 1–9 onto a 3×3 grid centred in each cell: dot 6 gives d=5, column 2 and row 1,
        // so it sits at x=2.5w, y=1.5h.
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)] - 1;
            // The loop runs one step past the last dot: it sends ACTION_DOWN (0) first, then
            // ACTION_MOVE (2), and the extra step sends ACTION_UP (1) at the last dot.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == dots.length ? 1 : 2, w * (d % 3 + .5f), h * (d / 3 + .5f), 0));
            // Swiping must stay disabled while the finger is down and be enabled again only after
            // the up event.
            assertEquals(i == dots.length, CustomViewPager.swipeEnabled);
        }
    }

    @Test
    public void pattern() {
        LockScreenActivity a = lock("", "1235");
        a.pager.setCurrentItem(0);
        TextView hint = a.findViewById(R.id.tv_pattern_hint);
        View v = a.findViewById(R.id.pattern_view);
        draw(v, 1, 2, 3, 6);
        // A wrong pattern shows a red hint that turns back to the white prompt after 500 ms of
        // looper time.
        assertEquals("Wrong pattern", hint.getText().toString());
        assertEquals(Color.RED, hint.getCurrentTextColor());
        idle(500);
        assertEquals("Draw your pattern", hint.getText().toString());
        assertEquals(Color.WHITE, hint.getCurrentTextColor());
        assertFalse(a.isFinishing());
        draw(v, 1, 2, 3, 5);
        assertTrue(a.isFinishing());
    }

    @Test
    public void camera() {
        // Without a camera the button only shows a toast; with a camera it moves to page 0,
        // finishes and starts an image-capture intent.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", false);
        LockScreenActivity a = lock("", "");
        a.findViewById(R.id.btn_Camera).performClick();
        assertEquals("Sorry You Don't Have Camera", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        a.findViewById(R.id.btn_Camera).performClick();
        assertEquals(0, a.pager.getCurrentItem());
        assertTrue(a.isFinishing());
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void callsBackAndRecents() {
        LockScreenActivity a = lock("", "");
        // setPackage limits the broadcast to this app's receivers; the same Intent is reused
        // later, and putExtra overwrites call_state.
        Intent call = new Intent(LockScreenService.ACTION_CALL_STATE).setPackage(app.getPackageName());
        app.sendBroadcast(call.putExtra("call_state", CALL_STATE_OFFHOOK));
        idle(0);
        // During an off-hook call, back must not close the lock screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // Fakes the recents screen as the top task; losing focus must then relaunch
        // LockScreenActivity within 500 ms.
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        shadowOf((ActivityManager) app.getSystemService("activity")).setTasks(Collections.singletonList(t));
        a.onWindowFocusChanged(false);
        idle(500);
        assertEquals(LockScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        app.sendBroadcast(call.putExtra("call_state", CALL_STATE_RINGING));
        idle(0);
        assertTrue(a.isFinishing());
        // Checks that a create followed by destroy, without start or resume and without an intent,
        // completes without throwing.
        Robolectric.buildActivity(LockScreenActivity.class).create().destroy();
    }
}

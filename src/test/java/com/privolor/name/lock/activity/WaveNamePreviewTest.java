/*
 * Tests the wave-name editor and the lock preview, both opened from SettingActivity rows. put and
 * get work on the default shared preferences directly, so the stored type can be checked as well
 * as the value. wave checks a TitanicTextView's text, size, colour and typeface, and that its
 * private maskX moves over looper time. tick checks that the preview clock rewrites its text and
 * takes the current clock colour.
 */
package com.privolor.name.lock.activity;

import static android.os.Looper.getMainLooper;
import static com.privolor.name.lock.util.AppConstants.FONTS;
import static com.privolor.name.lock.util.FontHelper.getTypeface;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.util.ReflectionHelpers.getField;
import android.app.*;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;
import com.privolor.name.lock.R;
import com.privolor.name.lock.library.TitanicTextView;
import com.privolor.name.lock.util.PreferenceHelper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WaveNamePreviewTest {
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, INDIGO = 0xFF3F51B5;

    static <T extends Activity> T open(int row, Class<T> k) {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(row).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(k.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(k, i).setup().get();
    }

    static void put(String k, Object v) {
        // Any value that is not a String is cast to Integer, so other types throw
        // ClassCastException.
        if (v instanceof String) PreferenceHelper.putString(getApplication(), k, (String) v);
        else PreferenceHelper.putInt(getApplication(), k, (Integer) v);
    }

    static Object get(String k) {
        // Returns the raw stored object, so comparing it with an int literal also checks that an
        // Integer was stored.
        return PreferenceManager.getDefaultSharedPreferences(getApplication()).getAll().get(k);
    }

    static void wave(TitanicTextView t, String s, float size, int c, int font) {
        assertEquals(s, t.getText().toString());
        assertEquals(size, t.getTextSize(), 0);
        assertEquals(c, t.getCurrentTextColor());
        assertEquals(getTypeface(getApplication(), FONTS[font]), t.getTypeface());
        // After 500 ms of looper time, a further 300 ms must move maskX by 0.3 ± 0.05.
        float x = move(t, 500);
        assertEquals(0.3f, move(t, 300) - x, 0.05f);
    }

    static float move(TitanicTextView t, int ms) {
        // Advances in 100 ms steps and rounds ms up to a whole step, so 250 runs 3 steps; then
        // reads maskX by reflection.
        for (int n = 0; n < ms; n += 100) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return getField(t, "maskX");
    }

    static void tick(LockPreviewActivity a) throws Exception {
        // Blanks the time, waits 1.1 s of real time and flushes 100 ms of looper time; the text
        // must then match, for example, "09:05 Monday, March 5".
        a.timeText.setText("");
        Thread.sleep(1100);
        move(a.titanicNameView, 100);
        assertTrue((a.timeText.getText() + " " + a.dateText.getText()).matches("\\d\\d:\\d\\d \\w+, \\w+ \\d+"));
    }

    @Test
    public void editorOpens() {
        // The editor must load the stored size, colour and font 1, and show "My Name" when no name
        // is stored.
        put("set_color_size", 40);
        put("set_wave_color", GREEN);
        put("fontName", FONTS[1]);
        ShadowChoreographer.setPaused(true);
        WaveNameActivity a = open(R.id.ll_setWaveName, WaveNameActivity.class);
        assertEquals("My Name", a.waveNameEdit.getText().toString());
        assertEquals(40, ((SeekBar) a.findViewById(R.id.seekBarSize)).getProgress());
        assertTrue(a.nameSwitch.isChecked());
        wave(a.previewText, "My Name", 40, GREEN, 1);
    }

    @Test
    public void editsAreStored() {
        WaveNameActivity a = open(R.id.ll_setWaveName, WaveNameActivity.class);
        // Text and size changes are stored at once and shown in the preview, with the size stored
        // as an int.
        a.waveNameEdit.setText("Ann");
        ((SeekBar) a.findViewById(R.id.seekBarSize)).setProgress(30);
        assertEquals("Ann", get("set_wave_name"));
        assertEquals("Ann", a.previewText.getText().toString());
        assertEquals(30, get("set_color_size"));
        assertEquals(30f, a.previewText.getTextSize(), 0);
        LobsterShadeSlider sl = a.findViewById(R.id.shadeslider);
        // A touch on the shade slider stores the colour the slider reports and applies it to the
        // preview.
        sl.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        assertEquals(sl.getColor(), get("set_wave_color"));
        assertEquals(sl.getColor(), a.previewText.getCurrentTextColor());
        // Stored RED must preselect swatch 0; choosing swatch 4 and the positive button stores
        // GREEN.
        put("set_wave_color", RED);
        a.waveColorImage.performClick();
        Dialog d = getLatestDialog();
        ViewGroup sw = (ViewGroup) d.getWindow().getDecorView().findViewWithTag(ColorPickerDialogBuilder.SWATCHES_TAG);
        assertTrue(sw.getChildAt(0).isSelected());
        sw.getChildAt(4).performClick();
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(GREEN, get("set_wave_color"));
        assertEquals(GREEN, a.previewText.getCurrentTextColor());
        a.fontText.performClick();
        Dialog f = getLatestDialog();
        ListView lv = f.findViewById(R.id.lvFont);
        assertEquals(FONTS.length, lv.getCount());
        // Each font row shows the sample text in its own typeface; picking index 2 stores that
        // font name, applies it and closes the dialog.
        for (int i = 0; i < FONTS.length; i++) {
            TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
            assertEquals("Wave Name Style", row.getText().toString());
            assertEquals(getTypeface(a, FONTS[i]), row.getTypeface());
        }
        lv.performItemClick(null, 2, 2);
        assertEquals(FONTS[2], get("fontName"));
        assertEquals(getTypeface(a, FONTS[2]), a.previewText.getTypeface());
        assertFalse(f.isShowing());
        // The switch stores viewPhoto 2 when turned off and 1 when turned back on.
        a.nameSwitch.toggle();
        assertEquals(2, get("viewPhoto"));
        a.nameSwitch.toggle();
        assertEquals(1, get("viewPhoto"));
        a.backImage.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewShowsLock() throws Exception {
        put("set_background", R.drawable.bg_2);
        put("set_wave_color", GREEN);
        put("set_color", RED);
        put("set_wave_name", "Ann");
        put("display_name", "Bob");
        ShadowChoreographer.setPaused(true);
        LockPreviewActivity a = open(R.id.ll_view_preview, LockPreviewActivity.class);
        assertEquals("Backpress to exit preview.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_2, shadowOf(a.slideBackground.getBackground()).getCreatedFromResId());
        assertEquals("Bob", a.lockNameText.getText().toString());
        // The preview shows the wave name at size 60 in font 0, with the stored colour.
        wave(a.titanicNameView, "Ann", 60, GREEN, 0);
        tick(a);
        assertEquals(RED, a.dateText.getCurrentTextColor());
        // A clock colour changed while the preview runs must appear after the next tick.
        put("set_color", GREEN);
        tick(a);
        assertEquals(GREEN, a.timeText.getCurrentTextColor());
        // Interrupts the preview's clock thread before the test ends.
        a.clockThread.interrupt();
    }

    @Test
    public void waveColourDefaultsToThePickers() {
        ShadowChoreographer.setPaused(true);
        // With no wave colour stored, both the editor and the preview use the INDIGO default.
        assertEquals(INDIGO, setupActivity(WaveNameActivity.class).previewText.getCurrentTextColor());
        LockPreviewActivity a = setupActivity(LockPreviewActivity.class);
        a.clockThread.interrupt();
        assertEquals(INDIGO, a.titanicNameView.getCurrentTextColor());
    }

    @Test
    public void viewPhotoOffAndEmptyLockName() {
        // viewPhoto 2 unchecks the switch and makes the wave view INVISIBLE (4); a missing
        // display_name is stored as "Slide to unlock" and shown.
        put("viewPhoto", 2);
        assertFalse(setupActivity(WaveNameActivity.class).nameSwitch.isChecked());
        LockPreviewActivity a = setupActivity(LockPreviewActivity.class);
        a.clockThread.interrupt();
        assertEquals(4, a.titanicNameView.getVisibility());
        assertEquals("Slide to unlock", get("display_name"));
        assertEquals("Slide to unlock", a.lockNameText.getText().toString());
    }
}

package com.privolor.name.lock.activity;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.privolor.name.lock.util.AppConstants.FONTS;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.a.a.a.b;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;
import com.privolor.name.lock.R;
import com.privolor.name.lock.library.TitanicTextView;
import com.privolor.name.lock.util.FontHelper;
import com.privolor.name.lock.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WaveNamePreviewTest {
    private static <T extends Activity> T open(int row, Class<T> k) {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(row).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(k.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(k, i).setup().get();
    }

    private static void put(String k, int v) {
        PreferenceHelper.putInt(getApplication(), k, v);
    }

    private static int num(String k) {
        return PreferenceHelper.getInt(getApplication(), k, 0);
    }

    private static String str(String k) {
        return PreferenceHelper.getString(getApplication(), k, "");
    }

    /** Asserts text, size, colour and font, then that the wave moves. */
    private static void wave(TitanicTextView t, String s, float size, int c, int font) {
        assertEquals(s, t.getText().toString());
        assertEquals(size, t.getTextSize(), 0);
        assertEquals(c, t.getCurrentTextColor());
        assertEquals(FontHelper.getTypeface(getApplication(), FONTS[font]), t.getTypeface());
        float x = ReflectionHelpers.getField(t, "maskX");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float y = ReflectionHelpers.getField(t, "maskX");
        assertEquals(0.5f, Math.abs(y - x), 0.1f);
    }

    /** Blanks the time and waits up to 1.5 s for the clock thread to refill it. */
    private static void tick(LockPreviewActivity a) throws InterruptedException {
        a.timeText.setText("");
        for (int n = 0; n < 150 && a.timeText.length() == 0; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(new Date()), a.dateText.getText().toString());
    }

    @Test
    public void editorOpensWithStoredSettings() {
        put("set_color_size", 40);
        put("set_wave_color", Color.BLUE);
        PreferenceHelper.putString(getApplication(), "fontName", FONTS[1]);
        WaveNameActivity a = open(R.id.ll_setWaveName, WaveNameActivity.class);
        assertEquals("My Name", a.waveNameEdit.getText().toString());
        assertEquals(40, ((SeekBar) a.findViewById(R.id.seekBarSize)).getProgress());
        assertTrue(a.nameSwitch.isChecked());
        wave(a.previewText, "My Name", 40, Color.BLUE, 1);
    }

    @Test
    public void editsAreStoredAndPreviewed() {
        WaveNameActivity a = open(R.id.ll_setWaveName, WaveNameActivity.class);
        a.waveNameEdit.setText("Ann");
        ((SeekBar) a.findViewById(R.id.seekBarSize)).setProgress(30);
        LobsterShadeSlider sl = a.findViewById(R.id.shadeslider);
        sl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("Ann", str("set_wave_name"));
        assertEquals(30, num("set_color_size"));
        assertEquals(sl.getColor(), num("set_wave_color"));
        assertEquals(30f, a.previewText.getTextSize(), 0);
        assertEquals("Ann", a.previewText.getText().toString());
        assertEquals(sl.getColor(), a.previewText.getCurrentTextColor());
        a.nameSwitch.toggle();
        assertEquals(2, num("viewPhoto"));
        a.nameSwitch.toggle();
        assertEquals(1, num("viewPhoto"));
        a.backImage.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickersStoreColourAndFont() {
        put("set_wave_color", Color.RED);
        WaveNameActivity a = open(R.id.ll_setWaveName, WaveNameActivity.class);
        a.waveColorImage.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup sw = (ViewGroup) d.getWindow().getDecorView().findViewWithTag(b.SWATCHES_TAG);
        assertTrue(sw.getChildAt(0).isSelected());
        sw.getChildAt(4).performClick();
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, num("set_wave_color"));
        assertEquals(Color.GREEN, a.previewText.getCurrentTextColor());
        a.fontText.performClick();
        Dialog f = ShadowDialog.getLatestDialog();
        ListView lv = f.findViewById(R.id.lvFont);
        assertEquals(FONTS.length, lv.getCount());
        for (int i = 0; i < FONTS.length; i++) {
            TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
            assertEquals("Wave Name Style", row.getText().toString());
            assertEquals(FontHelper.getTypeface(a, FONTS[i]), row.getTypeface());
        }
        lv.performItemClick(null, 2, 2);
        assertEquals(FONTS[2], str("fontName"));
        assertEquals(FontHelper.getTypeface(a, FONTS[2]), a.previewText.getTypeface());
        assertFalse(f.isShowing());
    }

    @Test
    public void previewShowsLockAndTicks() throws Exception {
        put("set_background", R.drawable.bg_2);
        put("set_wave_color", Color.BLUE);
        put("set_color", Color.RED);
        PreferenceHelper.putString(getApplication(), "set_wave_name", "Ann");
        PreferenceHelper.putString(getApplication(), "display_name", "Bob");
        LockPreviewActivity a = open(R.id.ll_view_preview, LockPreviewActivity.class);
        assertEquals("Backpress to exit preview.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_2, shadowOf(a.slideBackground.getBackground()).getCreatedFromResId());
        assertEquals("Bob", a.lockNameText.getText().toString());
        wave(a.titanicNameView, "Ann", 60, Color.BLUE, 0);
        tick(a);
        assertEquals(Color.RED, a.dateText.getCurrentTextColor());
        put("set_color", Color.GREEN);
        tick(a);
        assertEquals(Color.GREEN, a.timeText.getCurrentTextColor());
        a.clockThread.interrupt();
    }

    @Test
    public void viewPhotoOffHidesWaveNameAndEmptyLockNameIsDefaulted() {
        put("viewPhoto", 2);
        assertFalse(Robolectric.setupActivity(WaveNameActivity.class).nameSwitch.isChecked());
        LockPreviewActivity a = Robolectric.setupActivity(LockPreviewActivity.class);
        a.clockThread.interrupt();
        assertEquals(4, a.titanicNameView.getVisibility());
        assertEquals("Slide to unlock", str("display_name"));
        assertEquals("Slide to unlock", a.lockNameText.getText().toString());
        assertEquals(8, a.defaultNameImage.getVisibility());
        a = Robolectric.setupActivity(LockPreviewActivity.class);
        a.clockThread.interrupt();
        assertEquals(0, a.defaultNameImage.getVisibility());
    }
}

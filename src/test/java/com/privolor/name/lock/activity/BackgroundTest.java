/*
 * Walks the background picker from SettingActivity. open() reaches SelectBackgroundActivity
 * through the real click and the intent it starts, then the grid's cells and bitmaps are checked.
 * A tap must store the drawable id under "set_background" and every screen must then show it,
 * while Back must store nothing. Robolectric gives each test fresh preferences.
 */
package com.privolor.name.lock.activity;

import static com.privolor.name.lock.activity.SelectBackgroundActivity.decodeSampledBitmap;
import static com.privolor.name.lock.util.AppConstants.backgrounds;
import static com.privolor.name.lock.util.PreferenceHelper.getInt;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import com.privolor.name.lock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private ActivityController<SettingActivity> s;
    private SelectBackgroundActivity a;
    private GridView g;

    private void open() {
        s = Robolectric.buildActivity(SettingActivity.class).setup();
        s.get().findViewById(R.id.ll_setWall).performClick();
        // Building the picker from the intent that SettingActivity actually started checks both
        // the click wiring and any extras it passes.
        Intent i = shadowOf(s.get()).getNextStartedActivity();
        assertEquals(SelectBackgroundActivity.class.getName(), i.getComponent().getClassName());
        a = Robolectric.buildActivity(SelectBackgroundActivity.class, i).setup().get();
        g = a.findViewById(R.id.grid_backgrounds);
    }

    private static int bg(View v) {
        // Gives the resource id that a view's background drawable was created from, so screens can
        // be compared by id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void gridShowsSampledBackgrounds() {
        open();
        assertTrue(backgrounds.length >= 4);
        assertEquals(backgrounds.length, g.getChildCount());
        ImageView v = (ImageView) g.getChildAt(3);
        // Cells are expected at a third of 320 by a third of 470, that is 106 by 156 with integer
        // division.
        assertEquals(320 / 3, v.getWidth());
        assertEquals(470 / 3, v.getHeight());
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // The fourth cell's bitmap must come out at 180 by 320 pixels, whatever size the cell has.
        assertEquals(180, b.getWidth());
        assertEquals(320, b.getHeight());
    }

    @Test
    public void tapStoresBackgroundShownEverywhere() {
        open();
        int b3 = R.drawable.bg_3;
        // Position 2 is the third entry of backgrounds, so the stored id must be bg_3; the click
        // alone must persist it.
        g.performItemClick(g.getChildAt(2), 2, 2);
        assertEquals(b3, getInt(a, "set_background", 0));
        assertEquals("Background set successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The settings screen must show the new background after a pause and resume, without being
        // rebuilt.
        s.pause().resume();
        assertEquals(b3, bg(s.get().findViewById(R.id.bg1)));
        assertEquals(b3, bg(Robolectric.setupActivity(ChangePinActivity.class).findViewById(R.id.relPinBg)));
        LockPreviewActivity p = Robolectric.setupActivity(LockPreviewActivity.class);
        // The preview's clock thread is interrupted at once so it does not keep running after the
        // check.
        p.clockThread.interrupt();
        assertEquals(b3, bg(p.slideBackground));
        assertEquals(b3, bg(Robolectric.setupActivity(LockScreenActivity.class).findViewById(R.id.relSlideBg)));
    }

    @Test
    public void backLeavesWithoutStoring() {
        open();
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
        // 0 is both the getInt default and the expected value, so the test fails if Back wrote any
        // id.
        assertEquals(0, getInt(a, "set_background", 0));
    }

    @Test
    public void sampleHalvesWhileSidesFit() {
        // Each row is {requested width, requested height, expected decoded width}. With no
        // request, bg_1 comes out 360 wide, and asking for 90 wide or 160 tall gives 90. Asking
        // for 100 by 300 gives 180, because halving 180 again would drop the width below 100.
        for (int[] x : new int[][]{{0, 0, 360}, {90, 0, 90}, {0, 160, 90}, {100, 300, 180}}) {
            assertEquals(x[2], decodeSampledBitmap(getApplication().getResources(), R.drawable.bg_1, x[0], x[1]).getWidth());
        }
    }
}

/*
 * Drives CropImage on a 1000x600 picture with a 16:9 aspect. It checks the first crop frame, a
 * drag against the image edge, rotation both ways, saving the frame as JPEG to the EXTRA_OUTPUT
 * file, and cancelling without writing. Native graphics mode gives bitmaps real pixels, which the
 * colour and size checks rely on.
 */
package com.privolor.name.lock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.privolor.name.lock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    private File out;

    /** Opens a 1000x600 PNG (top-left pixel red) with aspect 16:9 and waits for the frame. */
    private CropImage open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File in = new File(app.getCacheDir(), "in.png");
        out = new File(app.getCacheDir(), "out.jpg");
        Bitmap b = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        // The single red pixel marks the corner, so the rotation test can see where the top left
        // went.
        b.setPixel(0, 0, Color.RED);
        FileOutputStream s = new FileOutputStream(in);
        b.compress(Bitmap.CompressFormat.PNG, 100, s);
        s.close();
        Intent i = new Intent(app, CropImage.class).setData(Uri.fromFile(in)).putExtra("aspectX", 16)
                .putExtra("aspectY", 9).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        CropImage a = Robolectric.buildActivity(CropImage.class, i).setup().get();
        idle(a, false);
        return a;
    }

    /** Idles the main looper until the frame is shown (or the activity finished), at most 5 s. */
    private static void idle(CropImage a, boolean finished) throws InterruptedException {
        // Polls every 10 ms, at most 500 times, until crop is set when waiting for the frame, or
        // until the activity finishes after a save; the last idle runs anything the final round
        // posted.
        for (int n = 0; n < 500 && (finished ? !a.isFinishing() : a.crop == null); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(CropImage a, int action, float x, float y) {
        // Coordinates are in view pixels, so callers map the frame through the image matrix first;
        // down time and event time are both 0.
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void opensWithOneFocusedCentredFrame() throws Exception {
        CropImage a = open();
        assertEquals(1, a.imageView.highlightViews.size());
        assertTrue(a.crop.hasFocus());
        // A 480x270 frame centred in 1000x600: left (1000-480)/2 = 260, top (600-270)/2 = 165,
        // right 740, bottom 435.
        assertEquals(new Rect(260, 165, 740, 435), a.crop.getCropRect());
    }

    @Test
    public void dragMovesFrameWithinImage() throws Exception {
        CropImage a = open();
        RectF r = new RectF(a.crop.getCropRect());
        // Image coordinates are mapped to screen ones so the touch lands on the frame's centre.
        a.imageView.getImageMatrix().mapRect(r);
        touch(a, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(a, MotionEvent.ACTION_MOVE, r.centerX() + 1000, r.centerY());
        touch(a, MotionEvent.ACTION_UP, r.centerX() + 1000, r.centerY());
        // The 1000-pixel drag would carry the frame past the image, so it stops at the right edge:
        // left 1000-480 = 520, with the top and bottom unchanged.
        assertEquals(new Rect(520, 165, 1000, 435), a.crop.getCropRect());
    }

    @Test
    public void rotateRightThenLeft() throws Exception {
        CropImage a = open();
        a.findViewById(R.id.btn_rotate_right).performClick();
        idle(a, false);
        assertEquals(600, a.bitmap.getWidth());
        // Turning right makes the image 600 wide by 1000 tall and moves the red top-left pixel to
        // the top right, at x 599.
        assertEquals(Color.RED, a.bitmap.getPixel(599, 0));
        // A new 480x270 frame centred in 600x1000: left 60, top 365, right 540, bottom 635.
        assertEquals(new Rect(60, 365, 540, 635), a.crop.getCropRect());
        a.findViewById(R.id.btn_rotate_left).performClick();
        idle(a, false);
        assertEquals(Color.RED, a.bitmap.getPixel(0, 0));
        // Rotating back must leave a single frame, not add one per rotation.
        assertEquals(1, a.imageView.highlightViews.size());
        assertEquals(new Rect(260, 165, 740, 435), a.crop.getCropRect());
    }

    @Test
    public void saveWritesFrameAsJpeg() throws Exception {
        CropImage a = open();
        a.findViewById(R.id.btn_crop_save).performClick();
        idle(a, true);
        BitmapFactory.Options o = new BitmapFactory.Options();
        FileInputStream in = new FileInputStream(out);
        Bitmap saved = BitmapFactory.decodeStream(in, null, o);
        in.close();
        // outMimeType shows what was actually encoded, whatever the file name says.
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(480, saved.getWidth());
        assertEquals(270, saved.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void cancelWritesNothing() throws Exception {
        CropImage a = open();
        a.findViewById(R.id.btn_crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Cancel finishes at once, so no idling is needed before checking the file.
        assertFalse(out.exists());
    }
}

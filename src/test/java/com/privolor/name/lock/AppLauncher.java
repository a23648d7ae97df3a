/*
 * Runs one activity of the app under Robolectric with native graphics and reports what it shows.
 * start builds the Intent from system properties, launches the activity and lets the main looper
 * settle. It can press Back and switch to the newest dialog, then prints every visible text and
 * renders the chosen root view to a PNG.
 */
package com.privolor.name.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (not a test; see README): the activity named by -Dactivity
 * (default: the launcher), with -Ddata as the Intent's data Uri, prints the texts on the screen and
 * writes target/screens/NAME.png; -Dback presses Back first and shows the dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        // With no -Dactivity the package's launcher intent is used; otherwise the name is taken as
        // a class in the activity package, so -Dactivity=CropImage gives
        // com.privolor.name.lock.activity.CropImage.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.privolor.name.lock")
                : new Intent().setClassName("com.privolor.name.lock", "com.privolor.name.lock.activity." + name);
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        // The class is loaded by name from the resolved component, so any activity works without
        // being listed here.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        if (System.getProperty("back") != null) {
            activity.onBackPressed();
            settle();
            // After Back, the printed texts and the picture come from the latest dialog, not from
            // the activity.
            root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out);
    }

    /**
     * About two seconds in all: each round sleeps so background threads can post their results,
     * then runs whatever reached the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

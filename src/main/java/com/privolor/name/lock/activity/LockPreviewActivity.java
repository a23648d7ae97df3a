/*
 * Shows a preview of the lock screen built from saved preferences. onCreate sets the background
 * and shows the wave name with its saved text, size, colour and font, animated, or hides it when
 * viewPhoto is not 1. It then starts a radial shimmer and a background thread running
 * ClockTickTask. refreshClock posts a ClockUpdateRunnable to the UI thread, so clock updates can
 * be requested from off that thread, and onDestroy interrupts the thread. The caption comes from
 * display_name, and a default is written back when that is empty.
 */
package com.privolor.name.lock.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privolor.name.lock.R;
import com.privolor.name.lock.library.TextAnimator;
import com.privolor.name.lock.library.TitanicTextView;
import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.FontHelper;
import com.privolor.name.lock.util.PreferenceHelper;

/**
 * This class is responsible of previewing the lock.
 *
 */
public class LockPreviewActivity extends AppCompatActivity {

    TitanicTextView titanicNameView;
    LinearLayout slideBackground;
    TextView lockNameText;
    ImageView defaultNameImage;
    private ShimmerFrameLayout shimmerContainer;
    Button cameraButton;
    TextView dateText;
    TextView timeText;


    // Thread
    Thread clockThread;
    Runnable clockTask;

    // Refresh Clock
    public void refreshClock() {
        // Can be called from the clock thread or any other, because the view update itself runs on
        // the UI thread through runOnUiThread.
        runOnUiThread(new ClockUpdateRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.fragment_slide_unlock);

        try {
            Toast.makeText(this, "Backpress to exit preview.", Toast.LENGTH_SHORT).show();
            slideBackground = findViewById(R.id.relSlideBg);
            // set_background holds a drawable resource id, the same key the PIN screen reads, so
            // both screens share one background.
            slideBackground.setBackgroundResource(PreferenceHelper.getInt(this, "set_background", R.drawable.bg_all));

            // Load the Wave name view
            titanicNameView = findViewById(R.id.my_text_view);
            // viewPhoto defaults to 1, so the wave name shows unless another value was saved;
            // INVISIBLE keeps its layout space.
            if (PreferenceHelper.getInt(this, "viewPhoto", 1) == 1) {
                titanicNameView.setText(PreferenceHelper.getString(this, "set_wave_name", "My Name"));
                // The size defaults to 60 and the colour to the picker's default when nothing has been saved.
                titanicNameView.setTextSize(PreferenceHelper.getInt(this, "set_color_size", 60));
                titanicNameView.setTextColor(PreferenceHelper.getInt(this, "set_wave_color", AppConstants.DEFAULT_WAVE_COLOR));
                titanicNameView.setTypeface(FontHelper.getTypeface(this, PreferenceHelper.getString(this, "fontName", AppConstants.FONTS[0])));
                new TextAnimator().start(titanicNameView);
            } else {
                titanicNameView.setVisibility(View.INVISIBLE);
            }

            // Animate the lock name text
            shimmerContainer = findViewById(R.id.shimmer_view_container);
            defaultNameImage = findViewById(R.id.img_DefNameWith);


            // Low base alpha and intensity with a radial mask give a faint 1.5-second sweep over
            // the container's content; every setting is applied before startShimmerAnimation.
            shimmerContainer.setBaseAlpha(0.1f);
            shimmerContainer.setTilt(0f);
            shimmerContainer.setDuration(1500);
            shimmerContainer.setDropoff(0.9f);
            shimmerContainer.setIntensity(0.1f);
            shimmerContainer.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
            shimmerContainer.startShimmerAnimation();

            // Load Camera button
            cameraButton = findViewById(R.id.btn_Camera);

            // Load clock
            timeText = findViewById(R.id.tv_Time);
            dateText = findViewById(R.id.tv_date);

            // Load Lock Name
            lockNameText = findViewById(R.id.txt_LockName);

            // Start the clock
            // Started only after the time and date views have been looked up.
            clockTask = new ClockTickTask(this);
            clockThread = new Thread(clockTask);
            // The thread is kept in a field so that onDestroy can interrupt it.
            clockThread.start();

            String text = PreferenceHelper.getString(this, "display_name", "");

            // An empty stored name is replaced by the default and saved, so later opens read
            // "Slide to unlock" from preferences.
            if (text.length() != 0) {
                lockNameText.setText(text);
            } else {
                PreferenceHelper.putString(this, "display_name", "Slide to unlock");
                lockNameText.setText("Slide to unlock");
            }

            // Tests the value read before the fallback. On the run that stores the default, text
            // is still empty and the image stays hidden; it appears from the next open, or
            // whenever the saved name equals the default ignoring case.
            if (text.equalsIgnoreCase("Slide to unlock")) {
                defaultNameImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any setup failure is only logged, and the views after the failing step stay unset
            // for this preview.
            Log.e("Tag", "" + e);
        }
    }

    /**
     * Stops the clock thread, which otherwise keeps running after the preview closes.
     */
    @Override
    protected void onDestroy() {
        // Null when onCreate failed before the thread was created.
        if (clockThread != null) {
            clockThread.interrupt();
        }
        super.onDestroy();
    }
}

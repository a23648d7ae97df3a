/*
 * Builds a two-page lock screen: page 1 holds the clock, the animated wave name and the camera
 * button, and page 0 holds a PIN keypad or a pattern view. initPinPad, initPatternView and
 * initClockView each take an inflated page view and wire it. The fields they fill (passwordField,
 * pinDots, padTable, timeView, dateView, cameraRequest) are package-visible so that helper classes
 * such as UnlockPinTextWatcher can read them and call back into fillPinDot, resetPinDots,
 * shakePinPad and dismissLockScreen. onDestroy undoes what the other methods start: the clock
 * thread, pending handler posts and the call-state receiver.
 */
package com.privolor.name.lock.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.privolor.name.lock.R;
import com.privolor.name.lock.adapter.CustomViewPager;
import com.privolor.name.lock.library.PatternView;
import com.privolor.name.lock.library.TextAnimator;
import com.privolor.name.lock.library.TitanicTextView;
import com.privolor.name.lock.service.LockScreenService;
import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.FontHelper;
import com.privolor.name.lock.util.PreferenceHelper;

/**
 * The lock screen. Page 1 shows the clock and the slide view; page 0 holds the unlock method
 * chosen from the stored PIN or pattern. It shows over the keyguard and Back does not leave it.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ten digit keys followed by the delete key; onClick casts every key except delete to
     * TextView, so the digit keys must be TextViews whose label is the digit.
     */
    private static final int[] PIN_KEYS = {R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button, R.id.five_button,
            R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button, R.id.zero_button, R.id.login_access_code_delete};
    CustomViewPager pager;
    /**
     * 1 while the camera button asked for the camera after unlocking.
     */
    int cameraRequest = 0;
    /**
     * Loaded once in onCreate; UnlockPinTextWatcher reads "set_pin" again itself on each check
     * rather than using this field.
     */
    String savedPin;
    String savedPattern;
    EditText passwordField;
    TextView timeView;
    TextView dateView;
    /**
     * Exactly four dots; fillPinDot maps an entry length of 1 to 4 onto indexes 0 to 3.
     */
    ImageView[] pinDots;
    TableLayout padTable;
    PhoneCallReceiver phoneCallReceiver;
    /**
     * Created on the main thread, so RecentsChecker runs there; onDestroy drops anything still
     * queued.
     */
    final Handler handler = new Handler();
    /**
     * Stays null until initClockView runs.
     */
    Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear above the keyguard and asks the system to dismiss a non-secure
        // keyguard behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen);
        savedPin = PreferenceHelper.getString(getApplicationContext(), "set_pin", "");
        savedPattern = PreferenceHelper.getString(getApplicationContext(), "Pattern", "");
        pager = findViewById(R.id.pager);
        pager.setAdapter(new LockPagerAdapter(this));
        // The listener is added after moving to page 1, so opening does not count as a page change.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        phoneCallReceiver = new PhoneCallReceiver(this);
        // Must stay paired with unregisterReceiver in onDestroy, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(phoneCallReceiver, new IntentFilter(LockScreenService.ACTION_CALL_STATE));
    }

    /**
     * Wires the keypad of page 0 as in ChangePinActivity, with UnlockPinTextWatcher checking the PIN.
     */
    public void initPinPad(View view) {
        view.findViewById(R.id.relPinBg).setBackgroundResource(PreferenceHelper.getInt(getApplicationContext(), "set_background", R.drawable.bg_all));
        passwordField = view.findViewById(R.id.edt_pass);
        // The field stays hidden and serves only as the buffer the keypad appends to and the
        // watcher reads.
        passwordField.setVisibility(View.GONE);
        padTable = view.findViewById(R.id.activity_login_pad_table_layout);
        pinDots = new ImageView[]{view.findViewById(R.id.pin_code_round1), view.findViewById(R.id.pin_code_round2),
                view.findViewById(R.id.pin_code_round3), view.findViewById(R.id.pin_code_round4)};
        // "set_shape" indexes SettingActivity.shapeDrawables, so a stored index outside that array
        // throws here.
        int shape = SettingActivity.shapeDrawables[PreferenceHelper.getInt(getApplicationContext(), "set_shape", 0)];
        for (int id : PIN_KEYS) {
            View key = view.findViewById(id);
            key.setOnClickListener(this);
            // The delete key keeps its own background from the layout.
            if (id != R.id.login_access_code_delete) {
                key.setBackgroundResource(shape);
            }
        }
        // pinDots must already be assigned above, since resetPinDots loops over it.
        resetPinDots();
        passwordField.addTextChangedListener(new UnlockPinTextWatcher(this));
    }

    /**
     * A digit key adds its label while fewer than four digits are entered; the delete key clears
     * the entry.
     */
    @Override
    public void onClick(View v) {
        // Delete clears the whole entry, not just the last digit; setText("") also runs the
        // watcher with length 0, which fillPinDot ignores.
        if (v.getId() == R.id.login_access_code_delete) {
            resetPinDots();
            passwordField.setText("");
        } else if (passwordField.getText().length() < 4) {
            passwordField.append(((TextView) v).getText());
        }
    }

    public void initPatternView(View view) {
        // Unlike the PIN page, checking here is left to PatternUnlockListener, which also gets the
        // hint text view.
        PatternView patternView = view.findViewById(R.id.pattern_view);
        patternView.setPatternListener(new PatternUnlockListener(this, view.findViewById(R.id.tv_pattern_hint)));
        patternView.setOnTouchListener(new PagerTouchListener(this));
    }

    /**
     * Fills the slide page: background, wave name, lock name, clock and camera button.
     */
    public View initClockView(View view) {
        // Any failure only logs; if it happens before the thread starts, clockThread stays null,
        // which onDestroy allows for.
        try {
            view.findViewById(R.id.relSlideBg).setBackgroundResource(PreferenceHelper.getInt(this, "set_background", R.drawable.bg_all));
            TitanicTextView waveName = view.findViewById(R.id.my_text_view);
            // Any value other than 1 hides the name but keeps its space, since INVISIBLE still
            // takes part in layout.
            if (PreferenceHelper.getInt(this, "viewPhoto", 1) == 1) {
                waveName.setText(PreferenceHelper.getString(this, "set_wave_name", "My Name"));
                waveName.setTextSize(PreferenceHelper.getInt(this, "set_color_size", 60));
                waveName.setTextColor(PreferenceHelper.getInt(this, "set_wave_color", AppConstants.DEFAULT_WAVE_COLOR));
                waveName.setTypeface(FontHelper.getTypeface(this, PreferenceHelper.getString(this, "fontName", AppConstants.FONTS[0])));
                new TextAnimator().start(waveName);
            } else {
                waveName.setVisibility(View.INVISIBLE);
            }
            ((TextView) view.findViewById(R.id.txt_LockName)).setText(PreferenceHelper.getString(this, "display_name", "Slide to unlock"));
            ShimmerFrameLayout shimmer = view.findViewById(R.id.shimmer_view_container);
            shimmer.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
            shimmer.startShimmerAnimation();
            view.findViewById(R.id.btn_Camera).setOnClickListener(new CameraClickListener(this));
            timeView = view.findViewById(R.id.tv_Time);
            dateView = view.findViewById(R.id.tv_date);
            // Each call starts a new ticker, and only the latest thread is kept for onDestroy to
            // interrupt.
            clockThread = new Thread(new ClockTicker(this));
            clockThread.start();
        } catch (Exception e) {
            Log.e("LockScreenActivity_", "" + e);
        }
        return view;
    }

    /**
     * Dots are only ever filled here; emptying them is left to resetPinDots. For example, a length
     * of 2 fills pinDots[1], and 0 changes nothing.
     */
    public void fillPinDot(int number) {
        if (number >= 1 && number <= 4) {
            pinDots[number - 1].setBackgroundResource(R.drawable.pin_code_round_full);
        }
    }

    public void resetPinDots() {
        for (ImageView dot : pinDots) {
            dot.setBackgroundResource(R.drawable.pin_code_round_empty);
        }
    }

    public void shakePinPad() {
        padTable.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
    }

    public void dismissLockScreen() {
        // Finishing leads to onDestroy, which stops the clock and unregisters the receiver.
        finish();
    }

    /**
     * Brings the lock screen back in front of the recent-apps screen.
     */
    public void openRecentApps() {
        Intent intent = new Intent(this, LockScreenActivity.class);
        // REORDER_TO_FRONT brings the running instance forward instead of stacking a new one;
        // NEW_TASK lets it start from a non-activity context too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Losing focus may mean the recent-apps screen opened; RecentsChecker looks shortly after.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            // The 500 ms delay lets the system finish its window change before RecentsChecker
            // looks.
            handler.postDelayed(new RecentsChecker(this), 500);
        }
    }

    /**
     * Left empty so Back never closes the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Clears every pending post, including a RecentsChecker that could otherwise run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        // The clock starts only when the pager lays out its page, so a screen closed before that has none.
        if (clockThread != null) {
            clockThread.interrupt();
        }
        unregisterReceiver(phoneCallReceiver);
        super.onDestroy();
    }
}

/*
 * Runs a four-digit PIN keypad whose digits collect in a hidden text field watched by a
 * PinTextWatcher. onCreate may load an interstitial ad, then looks up the views and wires the ten
 * digit buttons and the delete button to onClick. It then applies the saved background and button
 * shape, clears the entry and only then attaches the watcher. onClick appends a digit only while
 * fewer than four are held, and delete wipes the whole entry through clearPin. The ad is shown
 * only on back press, and only when it has finished loading.
 */
package com.privolor.name.lock.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privolor.name.lock.R;
import com.privolor.name.lock.util.PreferenceHelper;

/**
 * This class is responsible for changing the pin code.
 */
public class ChangePinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created and loaded in onCreate only when R.bool.isAdVisible is true; otherwise it stays
     * null.
     */
    private InterstitialAd interstitialAd;
    private TextView zeroButton;
    private TextView fourButton;
    private TextView threeButton;
    private TextView twoButton;
    private TextView oneButton;
    private TextView nineButton;
    private TextView eightButton;
    private TextView sevenButton;
    private TextView sixButton;
    private TextView fiveButton;
    /**
     * Holds the digits typed so far, capped at four by onClick; it is hidden, so the pinRound
     * views are the visible indicator.
     */
    EditText passwordField;
    TextView accessCodeText;
    TableLayout padTable;
    RelativeLayout pinBackground;
    String savedPin;
    ImageView pinRound1;
    ImageView pinRound2;
    ImageView pinRound3;
    ImageView pinRound4;

    int currentStep = 1;

    /**
     * Gives all ten digit buttons the same drawable; the delete button keeps its own background.
     */
    private void setButtonBackground(int drawable) {
        oneButton.setBackgroundResource(drawable);
        twoButton.setBackgroundResource(drawable);
        threeButton.setBackgroundResource(drawable);
        fourButton.setBackgroundResource(drawable);
        fiveButton.setBackgroundResource(drawable);
        sixButton.setBackgroundResource(drawable);
        sevenButton.setBackgroundResource(drawable);
        eightButton.setBackgroundResource(drawable);
        nineButton.setBackgroundResource(drawable);
        zeroButton.setBackgroundResource(drawable);
    }

    /**
     * Registers the watcher for every change to passwordField, including digits appended by
     * onClick and the reset done by clearPin.
     */
    private void setupPinWatcher() {
        passwordField.addTextChangedListener(new PinTextWatcher(this));
    }

    private void showAdIfReady() {
        // Show Ad only if Ad visibility switch is ON
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            // Shows the ad only once loading has finished; while it is still loading, back press
            // just closes the screen.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    // Function to Change the Pin Circle State
    public void fillPinCircle(int number) {
        // Fills one circle per call and never empties it; values other than 1 to 4 change nothing,
        // and in this class only clearPin turns the circles back to empty.
        switch (number) {
            case 1:
                pinRound1.setBackgroundResource(R.drawable.pin_code_round_full);
                break;
            case 2:
                pinRound2.setBackgroundResource(R.drawable.pin_code_round_full);
                break;
            case 3:
                pinRound3.setBackgroundResource(R.drawable.pin_code_round_full);
                break;
            case 4:
                pinRound4.setBackgroundResource(R.drawable.pin_code_round_full);
                break;
        }
    }

    // Function to Apply the Background from the Preference
    public void applyBackground() {
        // The preference stores a drawable resource id, and bg_all is used when none has been
        // saved.
        pinBackground.setBackgroundResource(PreferenceHelper.getInt(getApplicationContext(), "set_background", R.drawable.bg_all));
    }

    /**
     * Only the keypad table shakes; the circles and the entered digits are left as they are.
     */
    public void shakePad() {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        padTable.startAnimation(shake);
    }

    // Function to clear the Password
    public void clearPin() {
        pinRound1.setBackgroundResource(R.drawable.pin_code_round_empty);
        pinRound2.setBackgroundResource(R.drawable.pin_code_round_empty);
        pinRound3.setBackgroundResource(R.drawable.pin_code_round_empty);
        pinRound4.setBackgroundResource(R.drawable.pin_code_round_empty);
        // setText notifies any attached TextWatcher, so once setupPinWatcher has run, every clear
        // is also reported to the watcher.
        passwordField.setText("");
    }

    @Override
    public void onBackPressed() {
        // Called before super.onBackPressed so the ad opens as the activity finishes.
        showAdIfReady();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_button:
                // The length check caps the entry at four digits: with "123" held, pressing one
                // gives "1231", and later presses are ignored until the entry is cleared. Each
                // case appends the button's own label, so the digit comes from the layout text.
                if (passwordField.getText().length() < 4)
                    passwordField.append(oneButton.getText());
                break;
            case R.id.two_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(twoButton.getText());
                break;
            case R.id.three_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(threeButton.getText());
                break;
            case R.id.four_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(fourButton.getText());
                break;
            case R.id.five_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(fiveButton.getText());
                break;
            case R.id.six_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(sixButton.getText());
                break;
            case R.id.seven_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(sevenButton.getText());
                break;
            case R.id.eight_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(eightButton.getText());
                break;
            case R.id.nine_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(nineButton.getText());
                break;
            case R.id.zero_button:
                if (passwordField.getText().length() < 4)
                    passwordField.append(zeroButton.getText());
                break;
            // Delete clears every digit at once rather than removing only the last one.
            case R.id.login_access_code_delete:
                clearPin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pinlock);

        // Ad setup errors are caught and printed, so the keypad still loads without an ad.
        if (getResources().getBoolean(R.bool.isAdVisible)) {

            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new ChangePinAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            pinBackground = findViewById(R.id.relPinBg);
            applyBackground();

            passwordField = findViewById(R.id.edt_pass);
            padTable = findViewById(R.id.activity_login_pad_table_layout);
            accessCodeText = findViewById(R.id.activity_login_access_code);

            // The field is never shown; the digits are seen only through the four circles.
            passwordField.setVisibility(View.GONE);

            oneButton = findViewById(R.id.one_button);
            twoButton = findViewById(R.id.two_button);
            threeButton = findViewById(R.id.three_button);
            fourButton = findViewById(R.id.four_button);

            fiveButton = findViewById(R.id.five_button);
            sixButton = findViewById(R.id.six_button);
            sevenButton = findViewById(R.id.seven_button);
            eightButton = findViewById(R.id.eight_button);

            nineButton = findViewById(R.id.nine_button);
            zeroButton = findViewById(R.id.zero_button);

            pinRound1 = findViewById(R.id.pin_code_round1);
            pinRound2 = findViewById(R.id.pin_code_round2);
            pinRound3 = findViewById(R.id.pin_code_round3);
            pinRound4 = findViewById(R.id.pin_code_round4);

            oneButton.setOnClickListener(this);
            twoButton.setOnClickListener(this);
            threeButton.setOnClickListener(this);
            fourButton.setOnClickListener(this);

            fiveButton.setOnClickListener(this);
            sixButton.setOnClickListener(this);
            sevenButton.setOnClickListener(this);
            eightButton.setOnClickListener(this);

            nineButton.setOnClickListener(this);
            zeroButton.setOnClickListener(this);
            findViewById(R.id.login_access_code_delete).setOnClickListener(this);

            // Get button shape from preference
            int buttonDrawable = SettingActivity.shapeDrawables[PreferenceHelper.getInt(getApplicationContext(), "set_shape", 0)];
            // The saved set_shape value indexes SettingActivity.shapeDrawables and defaults to the
            // first entry. An index outside the array throws, and the empty catch below then ends
            // setup before clearPin and the watcher run.
            setButtonBackground(buttonDrawable);

            // Resets the circles and the field before the watcher is attached, so this first clear
            // is not reported to it.
            clearPin();
            setupPinWatcher();
        } catch (Exception e) {

        }
    }
}

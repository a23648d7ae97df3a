/*
 * Collects a new unlock pattern: the PatternView reports drawn patterns to PatternSetupListener.
 * The step, patternInput, titleView and resetButton fields hold the state of that two-draw
 * exchange. When the isAdVisible resource is true, an interstitial ad is loaded at start and shown
 * when the user presses Back.
 */
package com.privolor.name.lock.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privolor.name.lock.R;
import com.privolor.name.lock.library.PatternView;

/**
 * Sets the unlock pattern: drawn once, then again to confirm (PatternSetupListener).
 */
public class PatternActivity extends AppCompatActivity {
    /**
     * Stays null when ads are off.
     */
    private InterstitialAd interstitialAd;
    /**
     * 0 before the first pattern is accepted, 1 while waiting for the confirmation.
     */
    int step = 0;
    String patternInput;
    TextView titleView;
    Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        // Ad setup failures are only printed, so the pattern screen still opens.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new PatternAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleView = findViewById(R.id.tv_pattern_title);
        resetButton = findViewById(R.id.btn_reset);
        // Hidden until the flow makes it visible again.
        resetButton.setVisibility(View.GONE);
        resetButton.setOnClickListener(new PatternClearClickListener(this));
        ((PatternView) findViewById(R.id.pattern_view)).setPatternListener(new PatternSetupListener(this));
    }

    @Override
    public void onBackPressed() {
        // The flag is checked first, so interstitialAd is not touched when ads are off.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Back still closes the screen, whether or not the ad was shown.
        super.onBackPressed();
    }
}

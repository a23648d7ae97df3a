/*
 * Edits the animated name shown on the lock: its text, size, color and font, and whether it is
 * shown at all. onCreate loads each value from PreferenceHelper with a default, puts it into both
 * the live preview and the matching control, and starts the preview animation. It then attaches
 * listener objects that react to later changes. Color can be chosen two ways, a picker dialog and
 * a shade slider. Leaving the screen first shows an interstitial ad if one has loaded.
 */
package com.privolor.name.lock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;
import com.privolor.name.lock.library.TextAnimator;
import com.rey.material.widget.Switch;
import com.privolor.name.lock.R;
import com.privolor.name.lock.adapter.FontListAdapter;
import com.privolor.name.lock.library.TitanicTextView;
import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.FontHelper;
import com.privolor.name.lock.util.PreferenceHelper;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class WaveNameActivity extends AppCompatActivity {
    /**
     * Null when ads are disabled by R.bool.isAdVisible; each lifecycle forward checks for that.
     */
    private AdView adView;
    EditText waveNameEdit;
    ImageView backImage, waveColorImage;
    Switch nameSwitch;
    TextView fontText;
    TitanicTextView previewText;
    /**
     * Created and loaded in onCreate only when ads are enabled; showInterstitialAd reads it under
     * the same condition.
     */
    private InterstitialAd interstitialAd;

    /**
     * Lists AppConstants.FONTS. The choice is handled by FontItemClickListener, which also closes
     * the dialog.
     */
    final void showFontPicker() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_sel_font);
            ListView lvFont = dialog.findViewById(R.id.lvFont);
            lvFont.setAdapter(new FontListAdapter(this, AppConstants.FONTS));
            lvFont.setOnItemClickListener(new FontItemClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            Log.e("Tag", "" + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                this.adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                if (AppConstants.isNetworkAvailable(this)) {
                    this.adView.setVisibility(View.VISIBLE);
                } else {
                    this.adView.setVisibility(View.GONE);
                }
                this.adView.loadAd(adRequest);
                // The interstitial is loaded with the same request object as the banner.
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                this.interstitialAd.loadAd(adRequest);
                this.interstitialAd.setAdListener(new AdEventAdapter(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.waveColorImage = findViewById(R.id.imgWaveColor);
        this.nameSwitch = findViewById(R.id.switches_name);
        this.backImage = findViewById(R.id.imgBack);
        this.waveNameEdit = findViewById(R.id.edt_WaveName);
        this.previewText = findViewById(R.id.my_text_view);
        this.fontText = findViewById(R.id.txtSetFont);
        // viewPhoto defaults to 1, so the switch starts on when nothing is stored; any other
        // stored value turns it off.
        if (PreferenceHelper.getInt(getApplicationContext(), "viewPhoto", 1) == 1) {
            this.nameSwitch.setChecked(true);
        } else {
            this.nameSwitch.setChecked(false);
        }
        this.previewText.setText(PreferenceHelper.getString(getApplicationContext(), "set_wave_name", "My Name"));
        // Text size defaults to 60, and the seek bar below is set from the same key and default,
        // so the two start in step.
        this.previewText.setTextSize(PreferenceHelper.getInt(this, "set_color_size", 60));
        this.previewText.setTextColor(PreferenceHelper.getInt(getApplicationContext(), "set_wave_color", AppConstants.DEFAULT_WAVE_COLOR));
        // The font falls back to the first entry of AppConstants.FONTS, the list that
        // showFontPicker offers.
        this.previewText.setTypeface(FontHelper.getTypeface(this, PreferenceHelper.getString(getApplicationContext(), "fontName", AppConstants.FONTS[0])));
        this.waveNameEdit.setText(PreferenceHelper.getString(getApplicationContext(), "set_wave_name", "My Name"));
        // The preview and the edit text were both filled from set_wave_name with the same default,
        // so this length puts the cursor at the end of the edit text.
        this.waveNameEdit.setSelection(this.previewText.getText().length());
        new TextAnimator().start(this.previewText);
        // Listeners are attached only after the initial values are set, so filling the switch,
        // seek bar and edit text above does not pass through them.
        this.nameSwitch.setOnCheckedChangeListener(new ViewPhotoSwitchListener(this));
        this.backImage.setOnClickListener(new BackClickListener(this));
        this.fontText.setOnClickListener(new FontPickerClickListener(this));
        ((DiscreteSeekBar) findViewById(R.id.seekBarSize)).setProgress(PreferenceHelper.getInt(this, "set_color_size", 60));
        ((DiscreteSeekBar) findViewById(R.id.seekBarSize)).setOnProgressChangeListener(new TextSizeSeekBarListener(this));
        this.waveNameEdit.addTextChangedListener(new WaveNameTextWatcher(this));
        this.waveColorImage.setOnClickListener(new WaveColorClickListener(this));
        ((LobsterShadeSlider) findViewById(R.id.shadeslider)).addOnColorListener(new WaveColorPickerListener(this));
    }

    /**
     * Opens at the stored set_wave_color with DEFAULT_WAVE_COLOR as fallback, the same default
     * that colors the preview in onCreate.
     */
    public void showColorPicker() {
        try {
            ColorPickerDialogBuilder.with(this)
                    .setTitle("Choose color")
                    .initialColor(PreferenceHelper.getInt(getApplicationContext(), "set_wave_color", AppConstants.DEFAULT_WAVE_COLOR))
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new WaveNameCallback(this))
                    .setPositiveButton("OK", new WaveColorPickedListener(this))
                    .setNegativeButton("Cancel", new WaveNameNoOpListener(this))
                    .build().show();
        } catch (Exception e) {
            Log.e("Tag", "" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Shows the interstitial only when ads are enabled and it has finished loading; otherwise it
     * returns without effect.
     */
    private void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            // The banner is destroyed before super.onDestroy runs.
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is offered first and the default back handling then runs, so the
        // activity finishes either way.
        showInterstitialAd();
        super.onBackPressed();
    }
}

/*
 * Shows the bundled backgrounds in a grid whose cells are sized from the screen, with a tap
 * handler that stores the choice and a back button. decodeSampledBitmap is a static helper that
 * loads a drawable shrunk by a power of two, which keeps large background resources small in
 * memory. As in PatternActivity, an interstitial ad is loaded when isAdVisible is true and shown
 * on Back.
 */
package com.privolor.name.lock.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privolor.name.lock.R;
import com.privolor.name.lock.util.AppConstants;

/**
 * Grid of the backgrounds in AppConstants.backgrounds; a tap stores the chosen one.
 */
public class SelectBackgroundActivity extends AppCompatActivity {
    /**
     * Stays null when ads are off.
     */
    private InterstitialAd interstitialAd;
    int itemWidth;
    int itemHeight;

    /**
     * Decodes a drawable halved as often as it stays at least reqWidth x reqHeight; a 0 leaves
     * that side free.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // With both sides 0 the sample size stays 1. For example, 1080x1920 with a request of
        // 360x640 doubles once (540 and 960 still fit), then stops because 1080/4 is 270, below
        // 360, giving 2.
        if (reqWidth > 0 || reqHeight > 0) {
            while ((reqWidth == 0 || options.outWidth / (inSampleSize * 2) >= reqWidth)
                    && (reqHeight == 0 || options.outHeight / (inSampleSize * 2) >= reqHeight)) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_background);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new SelectBackgroundAdListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Three columns; each cell a third of the screen wide and a third high.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Integer division; a 1080x1920 screen gives 360x640 cells.
        itemWidth = metrics.widthPixels / 3;
        itemHeight = metrics.heightPixels / 3;
        GridView grid = findViewById(R.id.grid_backgrounds);
        grid.setAdapter(new BackgroundAdapter(this, this, AppConstants.backgrounds));
        grid.setOnItemClickListener(new BackgroundItemClickListener(this));
        findViewById(R.id.imgBack).setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The flag is checked first, so interstitialAd is not touched when ads are off.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }
}

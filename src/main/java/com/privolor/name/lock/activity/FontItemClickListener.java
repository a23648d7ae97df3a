/*
 * Applies the font tapped in the font list dialog. It loads the typeface named at the same
 * position in AppConstants.FONTS, shows it on the preview text, saves its name under fontName and
 * then closes the dialog.
 */
package com.privolor.name.lock.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.FontHelper;
import com.privolor.name.lock.util.PreferenceHelper;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    final WaveNameActivity activity;
    final Dialog dialog;

    FontItemClickListener(WaveNameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position indexes FONTS directly, so the dialog's list must be in the same order
        // as that array.
        Typeface typeface = FontHelper.getTypeface(activity, AppConstants.FONTS[position]);
        activity.previewText.setTypeface(typeface);
        PreferenceHelper.putString(activity.getApplicationContext(), "fontName", AppConstants.FONTS[position]);
        dialog.dismiss();
    }
}

/*
 * Handles a tap in the shape list dialog. It saves the tapped position as set_shape, rebuilds the
 * settings views and closes the dialog.
 */
package com.privolor.name.lock.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.privolor.name.lock.util.PreferenceHelper;

class ShapeItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    ShapeItemClickListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The raw list position is what gets stored, so reordering the list would change what
        // saved values mean.
        PreferenceHelper.putInt(activity.getApplicationContext(), "set_shape", position);
        activity.initViews();
        dialog.dismiss();
    }
}

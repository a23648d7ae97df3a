/*
 * Applies a tapped entry from the background list: it saves the matching wallpaper resource id,
 * confirms with a toast, records the chosen position in shared static state and leaves the picker
 * through its back handling.
 */
package com.privolor.name.lock.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.PreferenceHelper;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBackgroundActivity activity;

    BackgroundItemClickListener(SelectBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The position indexes AppConstants.backgrounds, and the resource id is stored under
            // "set_background". An out-of-range position throws here, so nothing is saved.
            PreferenceHelper.putInt(activity.getApplicationContext(), "set_background", AppConstants.backgrounds[position]);
            Toast.makeText(activity.getBaseContext(), "Background set successfully!", Toast.LENGTH_SHORT).show();
            // AppConstants.selectedBackground holds the list position, not the resource id, and is
            // set only after the save and toast succeeded.
            AppConstants.selectedBackground = position;
            activity.onBackPressed();
        } catch (Exception e) {
            // Any failure is only printed, so the picker stays open and the static selection keeps
            // its old value.
            e.printStackTrace();
        }
    }
}

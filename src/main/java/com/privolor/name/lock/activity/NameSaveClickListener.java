/*
 * Save button of the name dialog. It stores the typed text as display_name, or resets that value
 * to the default unlock hint when the field is empty. It then refreshes the settings screen and
 * closes the dialog.
 */
package com.privolor.name.lock.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privolor.name.lock.util.PreferenceHelper;

class NameSaveClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final EditText text;
    final Dialog dialog;

    NameSaveClickListener(SettingActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String fname = text.getText().toString();
        // Only a non-empty name shows the success toast. Whitespace such as a single space counts
        // as non-empty and is saved as typed.
        if (fname.length() != 0) {
            PreferenceHelper.putString(activity.asActivity(), "display_name", fname);
            activity.refreshStatus();
            Toast.makeText(activity.asActivity(), "Name Successfully Set", Toast.LENGTH_SHORT).show();
        } else {
            PreferenceHelper.putString(activity.asActivity(), "display_name", "Slide to unlock");
            activity.refreshStatus();
        }
        // The dialog closes on both paths.
        dialog.dismiss();
    }
}

/*
 * Turns a tap on a row of the app list into a confirmation dialog that offers to open that app's
 * store listing.
 */
package com.privolor.name.lock.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.privolor.name.lock.R;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    AppItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        TextView txtPackage = view.findViewById(R.id.txtAdAppPackage);
        TextView txtTitle = view.findViewById(R.id.txtAdAppTitle);
        // The row's package text is appended to the store details URL, so a row showing
        // com.example.app gives a URL ending in ?id=com.example.app.
        String url = "https://play.google.com/store/apps/details?id=" + txtPackage.getText().toString();
        // The row's visible title becomes the dialog title.
        activity.showConfirmDialog(url,txtTitle.getText().toString(),"Do you want to redirect to this app?");
    }
}

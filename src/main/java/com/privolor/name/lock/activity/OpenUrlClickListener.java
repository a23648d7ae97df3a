/*
 * Confirm button of the redirect dialog. It starts an ACTION_VIEW intent for the stored URL, which
 * lets the system pick an app to open it, and then dismisses the dialog.
 */
package com.privolor.name.lock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final String url;

    OpenUrlClickListener(SettingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app can handle the URI, startActivity throws and the dismiss below is
        // never reached.
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}

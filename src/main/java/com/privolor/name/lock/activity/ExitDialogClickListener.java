/*
 * One click listener shared by the three buttons of the exit dialog, branching on the clicked
 * view's ID. More asks before opening the more-apps URL, Yes closes the dialog and the settings
 * screen, and No only closes the dialog.
 */
package com.privolor.name.lock.activity;

import android.view.View;

import com.privolor.name.lock.R;
import com.privolor.name.lock.util.AppConstants;

class ExitDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ExitDialogClickListener(SettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // Any view ID not listed here matches no case and does nothing.
        switch (v.getId()) {
            case R.id.cadbtnMore:
                activity.showConfirmDialog(AppConstants.MORE_APPS_URL, "More Apps", "Do you want to redirect to our other apps?");
                break;
            case R.id.cadbtnYes: {
                // The dialog is dismissed before finish, so it is not left attached to an activity
                // that is closing.
                activity.exitDialog.dismiss();
                activity.finish();
            }
            break;
            case R.id.cadbtnNo: {
                activity.exitDialog.dismiss();
            }
            break;
        }
    }
}

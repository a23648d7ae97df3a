/*
 * Base for screens that need runtime permissions: a subclass calls checkPermissions and later
 * receives onPermissionGranted or onPermissionDenied with the request code it passed. Only
 * permissions not yet held are requested, and when none are missing the grant callback runs at
 * once. The system's answer arrives in onRequestPermissionsResult, which shows a snackbar with a
 * settings action before reporting a denial.
 */
package com.privolor.name.lock.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.privolor.name.lock.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionActivity extends AppCompatActivity {
    public abstract void onPermissionDenied(int requestCode);

    public abstract void onPermissionGranted(int requestCode);

    /**
     * Requests every permission still missing together under one requestCode, so the result comes
     * back as a single callback.
     */
    public void checkPermissions(String[] permissions, int requestCode) {
        String[] ungrantedPermissions = filterUngrantedPermissions(permissions);
        if (ungrantedPermissions.length == 0) {
            onPermissionGranted(requestCode);
            return;
        }
        boolean shouldShowRationale = false;
        int permissionCheckSum = 0;
        for (String permission : ungrantedPermissions) {
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
            // sum becomes non-zero as soon as one entry is denied.
            permissionCheckSum += ContextCompat.checkSelfPermission(this, permission);
            shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (permissionCheckSum != 0) {
            ActivityCompat.requestPermissions(this, ungrantedPermissions, requestCode);
            return;
        }
        onPermissionGranted(requestCode);
    }

    /**
     * Keeps the order of the input array. An empty input gives an empty array, which
     * checkPermissions treats as everything granted.
     */
    public String[] filterUngrantedPermissions(String[] permissions) {
        List<String> ungranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permissions[i]);
            }
        }
        return ungranted.toArray(new String[ungranted.size()]);
    }

    public void requestPhoneStatePermission() {
        // 300 is the request code that SettingActivity.onPermissionGranted checks before turning
        // the lock on.
        checkPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The sum is 0 only when every result is PERMISSION_GRANTED. For example, results [0, -1]
        // sum to -1 and take the denied branch.
        int sum = 0;
        for (int i : grantResults) {
            sum += i;
        }
        // An empty result array counts as a denial too, as when the request is interrupted before
        // the user answers.
        if (grantResults.length <= 0 || sum != 0) {
            try {
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.SETTING), new OpenSettingsClickListener(this))
                        .setActionTextColor(Color.GREEN);
                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
                snackbar.show();
            } catch (Exception e) {
                // A failure while building the snackbar is printed, and the denied callback below
                // still runs.
                e.printStackTrace();
            }
            onPermissionDenied(requestCode);
            return;
        }
        onPermissionGranted(requestCode);
    }
}

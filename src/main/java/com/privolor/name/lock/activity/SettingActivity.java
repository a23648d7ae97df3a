/*
 * Settings screen for the lock: it shows the stored lock state, PIN, pattern, display name,
 * background, color and shape, and opens the pickers and screens that change them. Each value
 * lives in PreferenceHelper under a string key. onResume calls initViews, which binds views and
 * listeners and then rereads all of them, so changes made elsewhere show on return. Turning the
 * lock on goes through the phone-state permission request in BasePermissionActivity, then an
 * overlay check, before the lock service starts. Back press opens an exit dialog instead of
 * leaving.
 */
package com.privolor.name.lock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rey.material.widget.Switch;
import com.privolor.name.lock.R;
import com.privolor.name.lock.adapter.AdAppListAdapter;
import com.privolor.name.lock.adapter.IconListAdapter;
import com.privolor.name.lock.service.LockScreenService;
import com.privolor.name.lock.util.AdAppLoadTask;
import com.privolor.name.lock.util.AppConstants;
import com.privolor.name.lock.util.PreferenceHelper;

/**
 * Extends BasePermissionActivity so permission results arrive in onPermissionGranted and
 * onPermissionDenied, and handles the setting-row clicks itself.
 */
public class SettingActivity extends BasePermissionActivity implements View.OnClickListener {
    /**
     * Stays null when R.bool.isAdVisible is false, which is why each lifecycle forward checks it
     * first.
     */
    private AdView adView;
    /**
     * Replaced with a new dialog on every back press by showExitDialog.
     */
    Dialog exitDialog;
    /**
     * List inside the exit dialog that shows promoted apps when AppConstants.appList is set.
     */
    ListView adAppList;
    LinearLayout layoutSetWall, layoutViewPreview, layoutSetWaveName, layoutSetPin, layoutSetName;
    LinearLayout layoutSetColor, layoutSetShape, layoutSetPattern;
    TextView pinText, patternStatusText, nameText, lockStatusText;
    ImageView backgroundImage, colorImage, shapeImage, moreImage;
    Switch patternSwitch, pinSwitch, lockSwitch;
    boolean enabled = false;
    int selectedIndex = 0;

    /**
     * Shows the stored "set_color" on the swatch. It falls back to white when nothing is stored, the
     * same default that showColorPicker uses.
     */
    public void applyColorSetting() {
        try {
            this.colorImage.setBackgroundColor(PreferenceHelper.getInt(getApplicationContext(), "set_color", Color.WHITE));
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    /**
     * Returns this activity, used as the context for the preference reads and writes in
     * refreshStatus and onPermissionGranted.
     */
    public Activity asActivity() {
        return this;
    }

    /**
     * Returns true below Android 6.0. On 6.0 and later it returns whether drawing over other apps
     * is allowed. When it is not, a dialog is shown whose OK button goes to
     * OverlayPermissionClickListener, and the caller goes no further this time.
     */
    private boolean checkOverlayPermission() {
        boolean allowed = true;
        // Drawing over other apps needs the user's consent on Android 6.0 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            allowed = Settings.canDrawOverlays(this);
            if (!allowed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.app_name) + " " + getString(R.string.permission_info_title));
                builder.setNegativeButton("Not Now", new NoOpDialogListener(this));
                builder.setPositiveButton("OK", new OverlayPermissionClickListener(this));
                builder.show();
            }
        }
        return allowed;
    }

    /**
     * Binds the settings views, registers this activity for the row clicks and one listener per
     * switch, then loads name, status, color and shape. It runs from onResume, so it repeats on
     * every return. An exception while binding skips the remaining steps and is only logged.
     */
    public void initViews() {
        try {
            lockSwitch = findViewById(R.id.switches_lock);
            pinSwitch = findViewById(R.id.switches_pin);
            patternSwitch = findViewById(R.id.switches_pattern);
            layoutSetWall = findViewById(R.id.ll_setWall);
            layoutViewPreview = findViewById(R.id.ll_view_preview);
            layoutSetWaveName = findViewById(R.id.ll_setWaveName);
            layoutSetPin = findViewById(R.id.ll_set_pin);
            layoutSetName = findViewById(R.id.ll_SetName);
            layoutSetPattern = findViewById(R.id.ll_set_pattern);
            layoutSetColor = findViewById(R.id.ll_SetColor);
            layoutSetShape = findViewById(R.id.ll_setShape);
            pinText = findViewById(R.id.tv_defPIN);
            patternStatusText = findViewById(R.id.tv_PatternStatus);
            nameText = findViewById(R.id.txt_Name);
            lockStatusText = findViewById(R.id.tv_lock_status);
            backgroundImage = findViewById(R.id.bg1);
            colorImage = findViewById(R.id.img_SelColor);
            shapeImage = findViewById(R.id.img_SelShape);
            layoutSetWall.setOnClickListener(this);
            layoutViewPreview.setOnClickListener(this);
            layoutSetWaveName.setOnClickListener(this);
            layoutSetPin.setOnClickListener(this);
            layoutSetName.setOnClickListener(this);
            layoutSetColor.setOnClickListener(this);
            layoutSetShape.setOnClickListener(this);
            layoutSetPattern.setOnClickListener(this);
            lockSwitch.setOnCheckedChangeListener(new LockStatusSwitchListener(this));
            pinSwitch.setOnCheckedChangeListener(new PinSwitchListener(this));
            patternSwitch.setOnCheckedChangeListener(new PatternSwitchListener(this));
            // initDisplayName runs first so that refreshStatus finds a stored name even on the
            // first launch.
            initDisplayName();
            refreshStatus();
            applyColorSetting();
            loadShapeSetting();
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    /**
     * Yes hands the url to OpenUrlClickListener and No goes to DialogDismissListener. A failure
     * while building is printed and no dialog appears.
     */
    final void showConfirmDialog(String url, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("Yes", new OpenUrlClickListener(this, url));
            builder.setNegativeButton("No", new DialogDismissListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "Slide to unlock" as display_name only when the stored value is empty; a non-empty
     * name is left as it is.
     */
    private void initDisplayName() {
        try {
            if (PreferenceHelper.getString(getApplicationContext(), "display_name", "").length() == 0) {
                PreferenceHelper.putString(getApplicationContext(), "display_name", "Slide to unlock");
            }
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Reads set_shape as an index into shapeDrawables and shows that icon. Index 0, also the
     * default, is written back so the key exists afterwards. An index outside 0 to 20 makes the
     * array access throw, which is logged and leaves the previous icon in place.
     */
    private void loadShapeSetting() {
        try {
            this.shapeIndex = PreferenceHelper.getInt(getApplicationContext(), "set_shape", 0);
            if (this.shapeIndex == 0) {
                PreferenceHelper.putInt(getApplicationContext(), "set_shape", 0);
                this.shapeImage.setImageResource(shapeDrawables[0]);
                return;
            }
            this.shapeImage.setImageResource(shapeDrawables[this.shapeIndex]);
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    /**
     * Dispatches row clicks by view id. The PIN and pattern rows do nothing while lockSwitch is
     * off, so neither setup screen opens from here unless the lock is on.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_SetColor:
                    showColorPicker();
                    return;
                case R.id.ll_SetName:
                    showUserNameDialog();
                    return;
                case R.id.ll_set_pattern:
                    if (this.lockSwitch.isChecked()) {
                        // openPatternSetup has no try of its own; a failure to start the screen is
                        // caught and logged by this method's catch.
                        openPatternSetup();
                        return;
                    }
                    return;
                case R.id.ll_set_pin:
                    if (this.lockSwitch.isChecked()) {
                        openChangePin();
                        return;
                    }
                    return;
                case R.id.ll_setShape:
                    showShapePicker();
                    return;
                case R.id.ll_setWaveName:
                    startActivity(new Intent(this, WaveNameActivity.class));
                    return;
                case R.id.ll_setWall:
                    startActivity(new Intent(this, SelectBackgroundActivity.class));
                    return;
                case R.id.ll_view_preview:
                    startActivity(new Intent(this, LockPreviewActivity.class));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets up the layout, the shared ImageLoader, the banner and the promoted-apps fetch. The
     * remaining views are bound in initViews, which onResume calls after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // ImageLoader.getInstance() is a shared singleton, initialized here with the library's
        // default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                this.adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Without a network the banner is hidden, but loadAd is still called.
                if (AppConstants.isNetworkAvailable(this)) {
                    this.adView.setVisibility(View.VISIBLE);
                } else {
                    this.adView.setVisibility(View.GONE);
                }
                this.adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // AdAppLoadTask starts only when a network is available; showExitDialog fills its app list
        // only when AppConstants.appList is non-null.
        if (AppConstants.isNetworkAvailable(this)) {
            new AdAppLoadTask(this).execute();
        }
        this.moreImage = findViewById(R.id.img_More);
        this.moreImage.setOnClickListener(new MoreAppsClickListener(this));
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Rebuilds the screen from preferences: the lock switch, PIN and pattern switches and labels,
     * the display name and the background. lock_status is compared against "ONN" ignoring case, so
     * any other value, including the empty default, counts as off.
     */
    public void refreshStatus() {
        try {
            this.lockStatus = PreferenceHelper.getString(asActivity(), "lock_status", "");
            if (this.lockStatus.equalsIgnoreCase("ONN")) {
                this.lockSwitch.setChecked(true);
                this.pinSwitch.setVisibility(View.VISIBLE);
                this.patternSwitch.setVisibility(View.VISIBLE);
                this.lockStatusText.setText("Current Status : ON");
            } else {
                // Lock off hides the PIN and pattern switches and erases both
                // stored secrets.
                this.lockSwitch.setChecked(false);
                this.pinSwitch.setVisibility(View.INVISIBLE);
                this.patternSwitch.setVisibility(View.INVISIBLE);
                this.lockStatusText.setText("Current Status :OFF");
                this.pinSwitch.setChecked(false);
                this.patternSwitch.setChecked(false);
                PreferenceHelper.putString(asActivity(), "set_pin", "");
                PreferenceHelper.putString(asActivity(), "Pattern", "");
            }
            // PIN and pattern locks are mutually exclusive
            if (PreferenceHelper.getString(asActivity(), "set_pin", "").length() != 0) {
                this.pinText.setText("PIN : * * * *");
                this.pinSwitch.setChecked(true);
                PreferenceHelper.putString(asActivity(), "Pattern", "");
            } else {
                this.pinText.setText("PIN: No PIN");
                this.pinSwitch.setChecked(false);
            }
            // A pattern can only be found here when set_pin was empty, because a stored PIN has
            // already cleared Pattern above. So when both were stored, the PIN wins and the
            // pattern is gone.
            if (PreferenceHelper.getString(asActivity(), "Pattern", "").length() != 0) {
                this.patternStatusText.setText("Pattern Lock : ON");
                this.patternSwitch.setChecked(true);
                this.pinSwitch.setChecked(false);
                PreferenceHelper.putString(asActivity(), "set_pin", "");
            } else {
                this.patternStatusText.setText("Pattern Lock : OFF");
                this.patternSwitch.setChecked(false);
            }
            String displayName = PreferenceHelper.getString(asActivity(), "display_name", "");
            // Names up to 17 characters show in full. Longer ones show the first 15 characters
            // plus "...", so a 20-character name appears as 18 characters.
            if (displayName.length() != 0) {
                if (displayName.length() <= 17) {
                    this.nameText.setText(displayName);
                } else {
                    this.nameText.setText(displayName.substring(0, 15) + "...");
                }
            } else {
                this.nameText.setText("Slide to unlock");
            }
            // A stored background of 0, which is also the default, keeps the layout's own
            // background. Otherwise the resource id saved by BackgroundItemClickListener from
            // AppConstants.backgrounds is applied.
            if (PreferenceHelper.getInt(getApplicationContext(), "set_background", 0) != 0) {
                this.backgroundImage.setBackgroundResource(PreferenceHelper.getInt(getApplicationContext(), "set_background", R.drawable.bg_all));
            }
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading everything here makes changes made in the screens opened from this one show
        // when the user comes back.
        initViews();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 300 && checkOverlayPermission()) {
            this.lockStatusText.setText("Current Status : ON");
            PreferenceHelper.putString(asActivity(), "lock_status", "ONN");
            startLockService();
            this.pinSwitch.setVisibility(View.VISIBLE);
            this.patternSwitch.setVisibility(View.VISIBLE);
            refreshStatus();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Turning the lock on starts with the phone-state permission; its grant runs
     * onPermissionGranted(300).
     */
    public void enableLockScreen() {
        requestPhoneStatePermission();
    }

    public void startLockService() {
        // Calling startService on a service that is already running delivers a new start request
        // to it rather than creating a second instance.
        startService(new Intent(this, LockScreenService.class));
    }

    public void stopLockService() {
        // stopService stops the service no matter how many start requests it has received.
        stopService(new Intent(this, LockScreenService.class));
    }

    /**
     * The picker opens at the stored "set_color" with the same white default as applyColorSetting, so
     * the picker and swatch agree.
     */
    public void showColorPicker() {
        try {
            ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(PreferenceHelper.getInt(getApplicationContext(), "set_color", Color.WHITE)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new SettingCallback(this)).setPositiveButton("OK", new ColorPickedListener(this)).setNegativeButton("Cancel", new EmptyDialogListener(this)).build().show();
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    /**
     * Shows a title-less dialog prefilled with the stored display name, or "Slide to unlock" when
     * none is stored. NameSaveClickListener receives the EditText and the dialog, and
     * CancelDialogListener receives the dialog.
     */
    public void showUserNameDialog() {
        try {
            Dialog dialog = new Dialog(this);
            // The no-title feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_user_name);
            EditText nameEdt = dialog.findViewById(R.id.edt_displayName);
            Button ok = dialog.findViewById(R.id.dialogbtnok);
            Button cancel = dialog.findViewById(R.id.dialogbtncan);
            String displayName = PreferenceHelper.getString(asActivity(), "display_name", "");
            if (displayName.length() != 0) {
                nameEdt.setText(displayName);
            } else {
                nameEdt.setText("Slide to unlock");
            }
            ok.setOnClickListener(new NameSaveClickListener(this, nameEdt, dialog));
            cancel.setOnClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    public void openChangePin() {
        try {
            // The intent only takes its package from the application context; startActivity is
            // still called on this activity, so no new-task flag is needed.
            startActivity(new Intent(getApplicationContext(), ChangePinActivity.class));
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    final void openPatternSetup() {
        startActivity(new Intent(getApplicationContext(), PatternActivity.class));
    }

    /**
     * Builds a new borderless, title-less dialog on each back press. The promoted-app adapter is
     * set and viewExtra made visible only when AppConstants.appList is non-null; otherwise the
     * list stays empty.
     */
    public void showExitDialog() {
        this.exitDialog = new Dialog(this, R.style.Dialog_No_Border);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        View layoutExtra = convertView.findViewById(R.id.viewExtra);
        this.adAppList = convertView.findViewById(R.id.listAdApp);
        if (AppConstants.appList != null) {
            this.adAppList.setAdapter(new AdAppListAdapter(this, AppConstants.appList));
            layoutExtra.setVisibility(View.VISIBLE);
        }
        Button btnYes = convertView.findViewById(R.id.cadbtnYes);
        Button btnNo = convertView.findViewById(R.id.cadbtnNo);
        Button btnMore = convertView.findViewById(R.id.cadbtnMore);
        // One listener instance serves the Yes, No and More buttons.
        ExitDialogClickListener exitDialogClickListener = new ExitDialogClickListener(this);
        btnYes.setOnClickListener(exitDialogClickListener);
        btnNo.setOnClickListener(exitDialogClickListener);
        btnMore.setOnClickListener(exitDialogClickListener);
        // Taps on a promoted app go to AppItemClickListener.
        this.adAppList.setOnItemClickListener(new AppItemClickListener(this));
        this.exitDialog.setContentView(convertView);
        this.exitDialog.show();
    }

    /**
     * Lists shapeNames beside shapeDrawables. ShapeItemClickListener gets the dialog along with
     * each tap.
     */
    private void showShapePicker() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_sel_shape);
            ListView lvShape = dialog.findViewById(R.id.lv_Shape);
            lvShape.setAdapter(new IconListAdapter(this, this.shapeNames, shapeDrawables));
            lvShape.setOnItemClickListener(new ShapeItemClickListener(this, dialog));
            dialog.show();
        } catch (Exception e) {
            Log.e("SettingActivity_", "" + e);
        }
    }

    /**
     * Holds 21 selector drawables; set_shape stores an index into this array. It is static, so
     * every instance and caller shares the same array.
     */
    public static Integer[] shapeDrawables = new Integer[]{R.drawable.a_oval_selector, R.drawable.a_shape_1_selector, R.drawable.a_shape_2_selector, R.drawable.a_shape_3_selector, R.drawable.a_shape_4_selector, R.drawable.a_shape_5_selector, R.drawable.a_shape_6_selector, R.drawable.a_shape_7_selector, R.drawable.a_shape_8_selector, R.drawable.a_shape_9_selector, R.drawable.a_shape_10_selector, R.drawable.a_shape_11_selector, R.drawable.a_shape_12_selector, R.drawable.a_heart_selector, R.drawable.a_heartcolor_selector, R.drawable.a_heartrect_selector, R.drawable.a_diamond_selector, R.drawable.a_star_selector, R.drawable.a_pentagon_selector, R.drawable.a_hexagon_selector, R.drawable.a_rectangle_selector};
    /**
     * Labels for the shape list, one for each entry of shapeDrawables, 21 entries in the same
     * order.
     */
    String[] shapeNames = new String[]{"Shape 1", "Shape 2", "Shape 3", "Shape 4", "Shape 5", "Shape 6", "Shape 7", "Shape 8", "Shape 9", "Shape 10", "Shape 11", "Shape 12", "Shape 13", "Shape 14", "Shape 15", "Shape 16", "Shape 17", "Shape 18", "Shape 19", "Shape 20", "Shape 21"};
    /**
     * Last value read from lock_status by refreshStatus.
     */
    String lockStatus = "";
    /**
     * Index last read from set_shape by loadShapeSetting.
     */
    int shapeIndex = 0;
}

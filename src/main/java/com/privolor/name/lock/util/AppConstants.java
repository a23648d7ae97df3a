package com.privolor.name.lock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privolor.name.lock.R;

import org.json.JSONArray;

/**
 * Shared constants and state of the app.
 */
public class AppConstants {
    /**
     * Font asset paths offered for the wave name; the first one is the default "fontName".
     */
    public static final String[] FONTS = new String[]{"fonts/Satisfy-Regular.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono-Bold.ttf"};
    /**
     * Colour of the wave name until one is chosen; the colour picker starts from it too.
     */
    public static final int DEFAULT_WAVE_COLOR = 0xFF3F51B5;
    public static Integer[] backgrounds = new Integer[]{R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};
    public static int selectedBackground = 0;
    /**
     * The publisher's other apps in the store; only handed to ACTION_VIEW.
     */
    public static String MORE_APPS_URL = "https://play.google.com/store/search?q=com.privolor&c=apps";
    /**
     * Address of the app-list server read by AdAppLoadTask (the stand-in server on this machine).
     */
    public static String appListUrl = "http://localhost:8000/apps.json";
    /**
     * Set by AdAppLoadTask; stays null until a list has been loaded.
     */
    public static JSONArray appList = null;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

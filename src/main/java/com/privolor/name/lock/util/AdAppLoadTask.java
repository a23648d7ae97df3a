package com.privolor.name.lock.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app list from AppConstants.appListUrl and stores the JSON array in
 * AppConstants.appList. A failed request or a body that is no JSON array leaves appList as it was.
 */
public class AdAppLoadTask extends AsyncTask<String, Void, JSONArray> {

    /**
     * The caller's context is not kept: the task needs none, and holding it would outlive the
     * screen.
     */
    public AdAppLoadTask(Context context) {
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.appListUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("AdAppLoadTask_", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result != null) {
            AppConstants.appList = result;
        }
    }
}

/*
 * List adapter that shows ad entries from a JSONArray, with one row per array element. getView
 * reuses rows through a ViewHolder and fills in the title, package name and icon. It then picks a
 * rate or download icon depending on whether the package is this app's own. Icons are loaded
 * asynchronously through the shared ImageLoader instance.
 */
package com.privolor.name.lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privolor.name.lock.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdAppListAdapter extends BaseAdapter {
    Context context;
    JSONArray ads;
    private LayoutInflater inflater;
    /**
     * Holds the JSON object for the most recent getView call and is overwritten on each row.
     */
    JSONObject adObject = null;
    ImageLoader imageLoader = ImageLoader
            .getInstance();

    public AdAppListAdapter(Context context, JSONArray ads) {
        this.ads = ads;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        return this.ads.length();
    }

    /**
     * Items and ids are not exposed, so callers must read entries from the JSONArray by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; recycled rows get their child
        // views from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.app_ad_list_item, null);
            holder = new ViewHolder(this);
            holder.titleView = convertView.findViewById(R.id.txtAdAppTitle);
            holder.packageView = convertView.findViewById(R.id.txtAdAppPackage);
            holder.logoView = convertView.findViewById(R.id.imgAdAppLogo);
            holder.installButton = convertView.findViewById(R.id.btnAdAppInstall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each lookup is caught on its own, so a missing key skips only that field and the rest of
        // the row is still filled.
        try {
            this.adObject = this.ads.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If "app_name" or "p_name" is missing, a recycled row keeps the text from the item it
        // showed before.
        try {
            holder.titleView.setText(this.adObject.getString("app_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            holder.packageView.setText(this.adObject.getString("p_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String logo = null;
        try {
            logo = this.adObject.getString("icon_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The app's own entry gets a rate icon instead of a download icon
        if (holder.packageView.getText().toString().equals(this.context.getPackageName())) {
            holder.installButton.setImageResource(R.drawable.ic_star_rate);
        } else {
            holder.installButton.setImageResource(R.drawable.ic_download);
        }
        // If "icon_url" is missing, logo stays null and is passed to the loader as null.
        this.imageLoader.displayImage(logo, holder.logoView);
        return convertView;
    }
}

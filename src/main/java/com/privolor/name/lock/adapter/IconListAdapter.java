/*
 * Array adapter for the shape picker. It pairs each title with the drawable at the same index in
 * the icons array. Every row is inflated anew and filled in inside a try block that logs any
 * failure.
 */
package com.privolor.name.lock.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolor.name.lock.R;

public class IconListAdapter extends ArrayAdapter {
    private final Activity activity;
    private final Integer[] icons;
    private final String[] titles;

    public IconListAdapter(Activity context, String[] list, Integer[] icons) {
        super(context, R.layout.dlg_sel_shape_row, list);
        this.activity = context;
        this.titles = list;
        this.icons = icons;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // The view passed in is never reused; every call inflates a new row.
        View rowView = this.activity.getLayoutInflater().inflate(R.layout.dlg_sel_shape_row, null, true);
        try {
            TextView titleView = rowView.findViewById(R.id.tv_list_title);
            ImageView iconView = rowView.findViewById(R.id.iv_list_icon);
            titleView.setText(this.titles[position]);
            // The title is set before the icon, so if icons is shorter than titles the row still
            // shows its title and the out-of-range error is logged.
            iconView.setBackgroundResource(this.icons[position]);
        } catch (Exception e) {
            Log.e("CustomListAdapter_", "" + e);
        }
        return rowView;
    }
}

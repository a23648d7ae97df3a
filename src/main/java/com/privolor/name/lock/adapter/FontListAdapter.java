/*
 * Array adapter for the font picker. Each row shows the same sample text, drawn in the typeface
 * loaded from the asset path at that position. A row is inflated fresh on every call, and the
 * recycled view is ignored.
 */
package com.privolor.name.lock.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privolor.name.lock.R;

public class FontListAdapter extends ArrayAdapter {
    private final Activity activity;
    private final String[] fontNames;

    public FontListAdapter(Activity context, String[] list) {
        super(context, R.layout.dlg_sel_font_row, list);
        this.activity = context;
        this.fontNames = list;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TextView tv;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // The view passed in is not reused, so each call costs a new inflation and a new asset
        // load.
        View rowView = inflater.inflate(R.layout.dlg_sel_font_row, null, true);
        try {
            tv = rowView.findViewById(R.id.txtNameRow);
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), this.fontNames[position]);
            tv.setText("Wave Name Style");
            tv.setTypeface(tf);
        } catch (Exception e) {
            // If the font cannot be loaded, the failure is logged with its position and the row is
            // returned with its layout defaults.
            Log.e("NameListAdapter_", " " + position + " " + e.toString());
        }
        return rowView;
    }
}

/*
 * Caches the four child views of an ad row, so recycled rows skip findViewById.
 */
package com.privolor.name.lock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView installButton;
    ImageView logoView;
    TextView packageView;
    TextView titleView;
    final AdAppListAdapter adapter;

    ViewHolder(AdAppListAdapter adapter) {
        this.adapter = adapter;
    }
}

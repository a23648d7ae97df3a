/*
 * Grid adapter that shows one thumbnail ImageView for each drawable resource ID in the images
 * array. When the grid passes back an old view, that view is reused. Each new cell is sized from
 * the activity's itemWidth and itemHeight and filled with a sampled bitmap decoded from the
 * matching resource.
 */
package com.privolor.name.lock.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class BackgroundAdapter extends BaseAdapter {

    final SelectBackgroundActivity activity;
    Context context;
    Integer[] images;

    public BackgroundAdapter(SelectBackgroundActivity activity,Context c, Integer[] images) {
        this.activity = activity;
        this.images = images;
        this.context = c;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int index) {
        // Both the item and its ID are just the position, not the resource ID stored at that
        // position.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a newly created view gets its size, scale type and padding, because a reused view
        // already has them.
        if (convertView == null) {
            imageView = new ImageView(activity.getApplicationContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(activity.itemWidth, activity.itemHeight));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(2, 2, 2, 2);
        } else {
            imageView = (ImageView) convertView;
        }

        // The bitmap is decoded again on every call, including for reused views, with 0 and 300
        // passed to the sampled decoder as its size arguments.
        imageView.setImageBitmap(SelectBackgroundActivity.decodeSampledBitmap(activity.getApplicationContext().getResources(), images[index], 0, 300));
        return imageView;
    }
}

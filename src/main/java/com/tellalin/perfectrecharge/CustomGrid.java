/*
 * Adapts two parallel arrays for a grid. The cell count comes from labels, and getView indexes
 * imageId with the same position, so imageId must be at least as long as labels.
 */
package com.tellalin.perfectrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** A grid of cells, each a label over the image at the same position in imageId. */
public class CustomGrid extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    private final int[] imageId;

    public CustomGrid(Context context, String[] labels, int[] imageId) {
        this.context = context;
        this.labels = labels;
        this.imageId = imageId;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its text and image are overwritten, so each
        // cell must set both. A new cell is inflated without attaching, which leaves placing it to
        // the parent.
        View grid = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_single, parent, false);
        ((TextView) grid.findViewById(R.id.grid_text)).setText(labels[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
        return grid;
    }
}

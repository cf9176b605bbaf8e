/*
 * Serves the filter grid from the editor's filterList. The count, the item and the id follow that
 * list, and each cell is a square, centred, white TextView with a label. Position 0 is always
 * labelled ORIGINAL whatever the list holds there, and every other cell shows its element's
 * name().
 */
package com.cybelio.poster.maker;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

// one cell a filter of the editor's filterList, in its order; cell 0 restores the background
public class FilterAdapter extends BaseAdapter {
    private MergeFramesImage context;
    private int size;

    public FilterAdapter(MergeFramesImage context, int width) {
        this.context = context;
        // five cells a row, as the grid sets
        this.size = width / 5;
    }

    public int getCount() {
        return context.filterList.size();
    }

    public Object getItem(int position) {
        return context.filterList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is cast back to TextView and styled again on each bind, so every cell
        // keeps the same size, gravity and colour.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
        cell.setLayoutParams(new GridView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        // Only positions from 1 on read their element, so the list's first element is never shown
        // by name.
        cell.setText(position == 0 ? "ORIGINAL" : context.filterList.get(position).name());
        return cell;
    }
}

/*
 * Serves the emoji grid from the editor's emojiId array. The count, the item and the id come
 * straight from that array and its indices, and each cell is a square ImageView sized from the
 * width given to the constructor. The editor's array must be set before the grid first asks for a
 * count.
 */
package com.cybelio.poster.maker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

// one cell an emoji of the editor's emojiId, in its order
public class EmojiAdapter extends BaseAdapter {
    private MergeFramesImage context;
    private int size;

    public EmojiAdapter(MergeFramesImage context, int width) {
        this.context = context;
        // five cells a row, as the grid sets
        this.size = width / 5;
    }

    public int getCount() {
        return context.emojiId.length;
    }

    public Object getItem(int position) {
        return context.emojiId[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is cast back to ImageView, so the grid must only hand back cells that
        // this adapter made.
        ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Layout params are set on every bind, so a reused cell also takes the current size: a
        // width of 1000 gives 200 px cells.
        cell.setLayoutParams(new GridView.LayoutParams(size, size));
        cell.setPadding(8, 8, 8, 8);
        cell.setImageResource(context.emojiId[position]);
        return cell;
    }
}

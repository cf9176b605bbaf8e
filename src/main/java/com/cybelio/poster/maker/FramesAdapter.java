/*
 * Lists picture items in a RecyclerView. Each row is inflated from image_row, and its ImageView
 * shows the item's id as a drawable resource. A tap on a row goes to the single registered
 * listener with the row's adapter position. The list is kept by reference, so later changes to it
 * show once the caller notifies the adapter, and a null list counts as empty. The listener is read
 * at each tap, so it can be set before or after the rows are built.
 */
package com.cybelio.poster.maker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.MyViewHolder> {
    private List<? extends FramesItems> list;

    public FramesAdapter(List<? extends FramesItems> list) {
        this.list = list;
    }

    @Override
    public FramesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FramesAdapter.MyViewHolder holder, int position) {

        // getId is used as a resource id here, so every item must carry a drawable id.
        holder.image.setImageResource(list.get(position).getId());
    }

    @Override
    public int getItemCount() {

        return (null != list ? list.size() : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;

        public MyViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // With no listener set, a tap does nothing.
            if (onExitItemClickListener != null) {

                onExitItemClickListener.OnItemClick(v, getAdapterPosition());

            }
        }
    }


    OnExitItemClickListener onExitItemClickListener;

    public void setOnExitItemClickListener(OnExitItemClickListener onExitItemClickListener) {

        this.onExitItemClickListener = onExitItemClickListener;
    }

    public interface OnExitItemClickListener {
        void OnItemClick(View v, int position);
    }
}

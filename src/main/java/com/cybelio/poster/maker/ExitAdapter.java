package com.cybelio.poster.maker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.MyViewHolder> {
    private List<ExitIconDetail> list ;

    public ExitAdapter(List<ExitIconDetail> list) {
        this.list = list;
    }

    @Override
    public ExitAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exit_single_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExitAdapter.MyViewHolder holder, int position) {

        holder.textView.setText(list.get(position).getName());
        // getId is passed to Picasso as the image, so it must be a drawable resource id.
        Picasso.with(holder.image.getContext()).load(list.get(position).getId()).fit().into(holder.image);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        return (null != list ? list.size() : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            textView = (TextView) view.findViewById(R.id.textview);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clicks before a listener is set are ignored.
            if (onExitItemClickListener != null) {

                // getAdapterPosition can be NO_POSITION (-1) while the layout changes, and the
                // listener receives it as is.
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

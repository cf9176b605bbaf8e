package com.cybelio.poster.maker;

import java.util.List;

// the background picker's grid, shown as the frame picker's is
public class BackgroundAdapter extends FramesAdapter {

    public BackgroundAdapter(List<BackgroundItems> list) {
        super(list);
    }

    public interface OnExitItemClickListener extends FramesAdapter.OnExitItemClickListener {
    }
}

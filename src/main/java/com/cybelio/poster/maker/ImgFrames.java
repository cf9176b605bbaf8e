package com.cybelio.poster.maker;

import java.util.ArrayList;
import java.util.List;

public class ImgFrames {

    public static List<FramesItems> getFramesData(){

        List<FramesItems> data = new ArrayList<>();
        // The order sets grid positions, and Frames passes both the index and the path of the
        // tapped item.
        data.add(new FramesItems(R.drawable.b1,"drawable/b1"));
        data.add(new FramesItems(R.drawable.b2,"drawable/b2"));
        data.add(new FramesItems(R.drawable.b3,"drawable/b3"));
        data.add(new FramesItems(R.drawable.b4,"drawable/b4"));
        data.add(new FramesItems(R.drawable.b5,"drawable/b5"));
        data.add(new FramesItems(R.drawable.b6,"drawable/b6"));
        data.add(new FramesItems(R.drawable.b7,"drawable/b7"));
        data.add(new FramesItems(R.drawable.b8,"drawable/b8"));
        data.add(new FramesItems(R.drawable.b9,"drawable/b9"));
        data.add(new FramesItems(R.drawable.b10,"drawable/b10"));
        data.add(new FramesItems(R.drawable.b11,"drawable/b11"));


        return data;
    }

}

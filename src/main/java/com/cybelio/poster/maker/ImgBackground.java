package com.cybelio.poster.maker;

import java.util.ArrayList;
import java.util.List;

public class ImgBackground {

    public static List<BackgroundItems> getFramesData(){

        List<BackgroundItems> data = new ArrayList<>();
        // The path string repeats the resource name, and it is what Frames parses as a Uri for the
        // chosen item.
        data.add(new BackgroundItems(R.drawable.bb1,"drawable/bb1"));
        data.add(new BackgroundItems(R.drawable.bb2,"drawable/bb2"));
        data.add(new BackgroundItems(R.drawable.bb3,"drawable/bb3"));
        data.add(new BackgroundItems(R.drawable.bb4,"drawable/bb4"));
        data.add(new BackgroundItems(R.drawable.bb5,"drawable/bb5"));
        data.add(new BackgroundItems(R.drawable.bb6,"drawable/bb6"));
        data.add(new BackgroundItems(R.drawable.bb7,"drawable/bb7"));
        data.add(new BackgroundItems(R.drawable.bb8,"drawable/bb8"));
        data.add(new BackgroundItems(R.drawable.bb9,"drawable/bb9"));
        data.add(new BackgroundItems(R.drawable.bb10,"drawable/bb10"));
        data.add(new BackgroundItems(R.drawable.bb11,"drawable/bb11"));
        data.add(new BackgroundItems(R.drawable.bb12,"drawable/bb12"));
        data.add(new BackgroundItems(R.drawable.bb13,"drawable/bb13"));


        return data;
    }

}

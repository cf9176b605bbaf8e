package com.cybelio.poster.maker;

// a background of the background picker, held as a frame item is
public class BackgroundItems extends FramesItems {
    public BackgroundItems(int id, String url) {
        super(id, url);
    }
}

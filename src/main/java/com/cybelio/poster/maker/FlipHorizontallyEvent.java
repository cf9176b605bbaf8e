package com.cybelio.poster.maker;

//this class call when need to flip horizontal image
public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // 1 means horizontal, as passed to flipCurrentSticker.
        return 1;
    }
}

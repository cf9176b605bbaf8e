package com.cybelio.poster.maker;

//this class use for when we need to flip image verticaly
public class FlipVerticallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // 2 means vertical, as passed to flipCurrentSticker.
        return 2;
    }
}

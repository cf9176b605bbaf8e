package com.cybelio.poster.maker;

import android.view.MotionEvent;

//this class call when we need to flip an image
public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The action fires only on release, so a drag that starts on the icon still flips once it
        // ends.
        stickerView.flipCurrentSticker(getFlipDirection());
    }
    /**
     * The value goes straight to flipCurrentSticker; subclasses return 1, 2 or 3.
     */
    protected abstract int getFlipDirection();
}

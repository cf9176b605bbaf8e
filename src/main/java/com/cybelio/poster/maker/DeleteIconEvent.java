package com.cybelio.poster.maker;

import android.view.MotionEvent;

//this class is call for when we need delete an image
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The sticker is removed on release, matching the flip events, so a touch that only moves
        // never deletes.
        stickerView.removeCurrentSticker();
    }
}

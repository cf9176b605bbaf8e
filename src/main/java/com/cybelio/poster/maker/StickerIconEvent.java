package com.cybelio.poster.maker;

import android.view.MotionEvent;

// what an icon of the current sticker does while it is pressed, dragged and released
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}

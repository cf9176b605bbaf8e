package com.cybelio.poster.maker;

import android.graphics.drawable.Drawable;

// a sticker that shows a drawable, such as an emoji or a photo
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}

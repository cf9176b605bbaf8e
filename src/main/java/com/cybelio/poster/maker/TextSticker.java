/*
 * Draws its drawable, then text laid out by a StaticLayout as wide as that drawable and centred in
 * its height. The layout is built lazily in getLayout. Each setter that can change wrapping or
 * height drops it, so the next draw or resizeText builds a fresh one, while setTextColor changes
 * only the paint. The default ColorDrawable has no intrinsic size, which makes the sticker 0 by 0
 * with no text drawn, so a sized drawable must be set first.
 */
package com.cybelio.poster.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

// a sticker that shows text inside its drawable
public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable = new ColorDrawable(0);
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
    // rebuilt when the text or its style changes
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    // the size is in sp
    public void setTextSize(float size) {
        // 20 sp at a scaled density of 2 gives a paint size of 40 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        layout = null;
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
        layout = null;
    }

    // shrinks the text size a pixel at a time until the text fits the drawable's area
    public void resizeText() {
        // With a zero size there is nothing to fit into, so the text size is left as it is.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Each step drops the layout, so the next check wraps again at the smaller size. A layout
        // 120 px high in a 100 px drawable shrinks until it is 100 or less. The loop stops at 1 px
        // even if the text still overflows.
        while (getLayout().getHeight() > getHeight() && paint.getTextSize() > 1) {
            paint.setTextSize(paint.getTextSize() - 1);
            layout = null;
        }
    }

    private StaticLayout getLayout() {
        if (layout == null) {
            // A spacing multiplier of 1 and an extra of 0 keep the font's own line height.
            layout = new StaticLayout(text, paint, getWidth(), align, 1f, 0f, false);
        }
        return layout;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (getWidth() == 0) {
            return;
        }
        // the text is centred vertically in the drawable
        canvas.save();
        // Text 40 px high in a 100 px drawable moves down 30 px. Taller text gets a negative
        // offset and spills over both edges.
        canvas.translate(0, (getHeight() - getLayout().getHeight()) / 2f);
        getLayout().draw(canvas);
        canvas.restore();
    }
}

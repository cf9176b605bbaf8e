package com.cybelio.poster.maker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

// a drawable that the matrix moves, scales and rotates on the sticker view
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    // 1 mirrors it horizontally, 2 vertically, 3 both, as in flipCurrentSticker
    private int flip;

    public abstract Drawable getDrawable();

    // a drawable with no intrinsic size gives 0, so the sticker is drawn and hit nowhere
    public int getWidth() {
        return Math.max(0, getDrawable().getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(0, getDrawable().getIntrinsicHeight());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getFlip() {
        return flip;
    }

    void flip(int direction) {
        flip ^= direction & 3;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // the mirror is applied inside the sticker, so its corners and icons stay in place
        canvas.scale((flip & 1) != 0 ? -1 : 1, (flip & 2) != 0 ? -1 : 1,
                getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    // draws the sticker in its own coordinates, from (0, 0) to (width, height)
    protected void drawContent(Canvas canvas) {
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (getWidth() == 0 || getHeight() == 0 || !matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    // left top, right top, left bottom and right bottom corners on the view, as x, y pairs
    float[] getMappedCorners() {
        float w = getWidth(), h = getHeight();
        float[] corners = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(corners);
        return corners;
    }
}

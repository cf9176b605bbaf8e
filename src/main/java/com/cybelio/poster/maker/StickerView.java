/*
 * Keeps an ordered list of stickers and draws them in that order, with a border and corner icons
 * around the current one. It turns touches into drags, two-finger zooms and icon events. A press
 * first looks for an icon of the current sticker, then for the topmost sticker under it, and the
 * sticker's matrix is copied into downMatrix so that each later move rebuilds the matrix from that
 * copy instead of adding to it. Stickers added before the view has a size wait in unplaced; until
 * onSizeChanged centres them they are neither drawn nor hit. The zoom icon's event calls back into
 * zoomAndRotateCurrentSticker and zoomFinished.
 */
package com.cybelio.poster.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

// a layer of stickers that the user moves, scales, rotates, flips and deletes by touch
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * The mode is chosen at ACTION_DOWN (DRAG or ICON) or when a second finger comes down (ZOOM).
     * NONE ignores moves until the next press.
     */
    private static final int NONE = 0, DRAG = 1, ICON = 2, ZOOM = 3;

    /**
     * List order is drawing order: later stickers are drawn on top and found first by findSticker.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    // stickers added before the view had a size, placed once it has one
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The icons' hit radius and drawn radius in pixels, 15 dp, so 45 px at density 3.
     */
    private final float iconRadius;
    /**
     * How far a finger must travel before a press on a sticker counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;

    // state of the touch in progress
    private int mode = NONE;
    private BitmapStickerIcon currentIcon;
    /**
     * Drag and zoom reset the matrix to this copy on every move, so each move applies the whole
     * change since the press rather than a step.
     */
    private final Matrix downMatrix = new Matrix();
    private PointF pivot;
    /**
     * downX and downY are the first finger's press. downDx and downDy are the vector from pointer
     * 0 to pointer 1 when the second finger came down.
     */
    private float downX, downY, downDx, downDy;
    private boolean moved;
    /**
     * The last single tap, kept to recognise a second tap on the same sticker within the
     * double-tap timeout.
     */
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 15 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        // Translucent black behind each icon, with alpha 0x99.
        iconPaint.setColor(0x99000000);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    // adds the sticker at the centre, scaled down to fit the view, and makes it current
    public void addSticker(Sticker sticker) {
        // The sticker joins the list even if it can't be placed yet, so it is counted at once and
        // becomes current.
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void place(Sticker sticker) {
        Matrix matrix = sticker.getMatrix();
        float w = sticker.getWidth(), h = sticker.getHeight();
        // Centres the unscaled box, then scales it about the view's centre, but only to shrink it.
        // A 400x200 drawable in a 200x300 view is moved to (-100, 50), then scaled by min(1, 0.5,
        // 1.5) = 0.5, which gives a 200x100 box at (0, 100).
        matrix.setTranslate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        // A zero-size drawable skips scaling, which would otherwise divide by zero.
        if (w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps waiting stickers in unplaced until the view has a real size.
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    public boolean removeCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return false;
        }
        stickers.remove(sticker);
        // It is also dropped from unplaced, so a deleted sticker is not placed on a later size
        // change.
        unplaced.remove(sticker);
        currentSticker = null;
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /**
     * Unlike removeCurrentSticker, this tells the listener nothing.
     */
    public void removeAllStickers() {
        stickers.clear();
        unplaced.clear();
        currentSticker = null;
        invalidate();
    }

    // 1 flips horizontally, 2 vertically, 3 both
    public void flipCurrentSticker(int direction) {
        if (currentSticker == null) {
            return;
        }
        // Sticker.flip XORs the bits, so flipping the same direction twice restores the sticker.
        currentSticker.flip(direction);
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    // called by the zoom icon: scales and rotates about the centre as the touch moves from where
    // it went down
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        // pivot is null until a press has landed on a sticker. The vector from the centre to the
        // press is turned into the vector from the centre to the current point.
        if (currentSticker != null && pivot != null) {
            zoomAndRotate(downX - pivot.x, downY - pivot.y,
                    event.getX() - pivot.x, event.getY() - pivot.y);
        }
    }

    void zoomFinished() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    // turns the vector (fromX, fromY) into (toX, toY) about the pivot, starting from downMatrix
    private void zoomAndRotate(float fromX, float fromY, float toX, float toY) {
        float from = (float) Math.hypot(fromX, fromY);
        // A press exactly on the centre gives a zero-length start vector, for which scale and
        // angle are undefined, so the sticker is left as it is.
        if (from == 0) {
            return;
        }
        float scale = (float) Math.hypot(toX, toY) / from;
        // From (10, 0) to (0, 20) gives scale 20/10 = 2 and angle 90 degrees, so the sticker
        // doubles and turns a quarter clockwise on screen, where y grows downward.
        float angle = (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
        Matrix matrix = currentSticker.getMatrix();
        // Restoring downMatrix, then scaling and rotating about the same pivot, makes the result
        // depend only on the start and current vectors.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, pivot.x, pivot.y);
        matrix.postRotate(angle, pivot.x, pivot.y);
        invalidate();
    }

    private void placeIcons() {
        float[] corners = currentSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            // The position picks an x, y pair from getMappedCorners: RIGHT_BOTOM (3) reads
            // corners[6] and corners[7]. Icons are placed again at each hit test and draw, so they
            // follow the sticker's matrix.
            icon.x = corners[icon.getPosition() * 2];
            icon.y = corners[icon.getPosition() * 2 + 1];
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        // A waiting sticker's matrix is not set yet, so its icons can't be hit.
        if (currentSticker == null || unplaced.contains(currentSticker)) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            // Where icons overlap, the first one in list order wins.
            if (Math.hypot(x - icon.x, y - icon.y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    // the topmost sticker under the point
    private Sticker findSticker(float x, float y) {
        // The scan runs from the end, so the sticker drawn last, on top, wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (!unplaced.contains(sticker) && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Icons are checked before stickers, so an icon that sticks out past its sticker,
                // or lies over another sticker, still takes the press.
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    mode = ICON;
                } else {
                    Sticker sticker = findSticker(downX, downY);
                    // A press on empty space clears the current sticker, which hides its border
                    // and icons.
                    currentSticker = sticker;
                    invalidate();
                    if (sticker == null) {
                        // not taken, so the press reaches the layer below
                        mode = NONE;
                        return false;
                    }
                    mode = DRAG;
                }
                // In ICON mode currentSticker is non-null, because findIcon returns an icon only
                // when there is a placed current sticker.
                downMatrix.set(currentSticker.getMatrix());
                pivot = currentSticker.getMappedCenterPoint();
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger scales and rotates the current sticker
                if (mode == DRAG && event.getPointerCount() == 2) {
                    // Only a drag with exactly two pointers becomes a zoom. During an icon press,
                    // a second finger changes nothing.
                    mode = ZOOM;
                    downDx = event.getX(1) - event.getX(0);
                    downDy = event.getY(1) - event.getY(0);
                    downMatrix.set(currentSticker.getMatrix());
                    pivot = currentSticker.getMappedCenterPoint();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (mode == DRAG) {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // Once past touchSlop the drag stays on, even if the finger comes back near
                    // the start. With a slop of 24, a move of (20, 20), about 28 px long, starts
                    // it.
                    if (moved || Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        currentSticker.getMatrix().set(downMatrix);
                        currentSticker.getMatrix().postTranslate(dx, dy);
                        invalidate();
                    }
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // The current finger vector against the start vector gives scale and angle:
                    // fingers 100 px apart that spread to 150 px scale the sticker by 1.5.
                    zoomAndRotate(downDx, downDy,
                            event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom. The finger left down then moves nothing
                // until a new press.
                if (mode == ZOOM) {
                    zoomFinished();
                    mode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (mode == DRAG && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else if (currentSticker == lastTapped
                            && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        // Clearing lastTapped makes a third quick tap count as a single click
                        // again.
                        lastTapped = null;
                        listener.onStickerDoubleTapped(currentSticker);
                    } else {
                        lastTapped = currentSticker;
                        lastTapTime = event.getEventTime();
                        listener.onStickerClicked(currentSticker);
                    }
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions are still consumed, so the gesture stays with this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            if (!unplaced.contains(sticker)) {
                sticker.draw(canvas);
            }
        }
        if (currentSticker == null || unplaced.contains(currentSticker)) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        // border: left top, right top, right bottom, left bottom
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        // Icons are placed after the border is drawn, then drawn over it.
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, iconRadius, iconPaint);
        }
    }
}

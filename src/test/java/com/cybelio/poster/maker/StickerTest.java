/*
 * Robolectric tests for the editor's sticker layers. sticker_view holds text and emoji stickers
 * and sticker_view1 holds photos. Both are driven by real clicks and by synthetic MotionEvents
 * sent to the window's decor view, so the layout's own hit testing picks the layer. Each test
 * opens a fresh editor through EditorTest.open and adds stickers through the editor's buttons. It
 * checks positions through each sticker's matrix, using helpers that map corners and build one- or
 * two-finger events.
 */
package com.cybelio.poster.maker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// jobs 8 (text) and 10 (handling stickers), through touches and clicks on the editor's views
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MergeFramesImage activity;
    /**
     * touch offsets every point by stickerView's window position only, so points taken from
     * stickerView1 land right only where both views sit at the same place, as the photo drag
     * relies on.
     */
    private StickerView stickerView, stickerView1;

    @Before
    public void open() {
        // Runs before every test, so no sticker or dialog carries over between tests.
        activity = EditorTest.open();
        stickerView = activity.findViewById(R.id.sticker_view);
        stickerView1 = activity.findViewById(R.id.sticker_view1);
    }

    @Test
    public void textDialogAddsTextStickerUnlessEmpty() {
        activity.findViewById(R.id.btntext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvtextstyle).performClick();
        // The font picker opens as a second dialog, so the latest dialog is now the list, while
        // dialog still refers to the text dialog.
        ListView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.listdiaolg);
        assertEquals(40, fonts.getCount());
        fonts.performItemClick(null, 5, 5);
        // Item 5 of the 40 fonts is elephanti; picking it writes the name back into the text
        // dialog.
        assertEquals("elephanti", ((TextView) dialog.findViewById(R.id.tvtextstyle)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekbarfont)).setProgress(50);
        // The seek bar writes straight through to the activity's textSize: 50 in, 50 out.
        assertEquals(50, activity.textSize);
        ((EditText) dialog.findViewById(R.id.input)).setText("Happy birthday");
        dialog.findViewById(R.id.ok).performClick();
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        assertEquals("Happy birthday", sticker.getText());
        PointF centre = sticker.getMappedCenterPoint();
        // A new text sticker lands centred in stickerView, within half a pixel.
        assertEquals(stickerView.getWidth() / 2f, centre.x, 0.5f);
        assertEquals(stickerView.getHeight() / 2f, centre.y, 0.5f);

        // An empty entry still closes the dialog but adds no sticker, so the count stays at the
        // one added above.
        typeText("");
        assertEquals(1, stickerView.getStickerCount());
    }

    @Test
    public void dragMovesAndTwoFingersScaleAndRotate() {
        Sticker emoji = addEmoji();
        PointF c = emoji.getMappedCenterPoint();
        // The press on the centre is taken, which is what lets the move and the up reach the same
        // view.
        assertTrue(touch(MotionEvent.ACTION_DOWN, c.x, c.y));
        touch(MotionEvent.ACTION_MOVE, c.x + 50, c.y + 30);
        touch(MotionEvent.ACTION_UP, c.x + 50, c.y + 30);
        PointF moved = emoji.getMappedCenterPoint();
        // A one-finger drag translates the sticker by exactly the finger offset, (50, 30).
        assertEquals(c.x + 50, moved.x, 0.01f);
        assertEquals(c.y + 30, moved.y, 0.01f);

        // fingers 20 px apart side by side, then 40 px apart one above the other
        c = moved;
        touch(MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(MotionEvent.ACTION_POINTER_DOWN, c.x, c.y, c.x + 20, c.y);
        touch(MotionEvent.ACTION_MOVE, c.x, c.y, c.x, c.y + 40);
        touch(MotionEvent.ACTION_POINTER_UP, c.x, c.y, c.x, c.y + 40);
        touch(MotionEvent.ACTION_UP, c.x, c.y);
        // The finger vector goes from (20, 0) to (0, 40), so it is twice as long and turned 90°.
        // The finger midpoint moves from (10, 0) to (0, 20) off the centre, yet the check wants
        // the centre unchanged, so scaling and turning happen about the sticker's centre.
        assertScaledTwiceAndTurnedRightAngle(emoji, c);
    }

    @Test
    public void iconsZoomFlipToastAndDelete() {
        Sticker emoji = addEmoji();
        PointF c = emoji.getMappedCenterPoint();
        // zoom, right bottom: from (a, a) off the centre to (-2a, 2a)
        float a = corner(emoji, 3).x - c.x;
        touch(MotionEvent.ACTION_DOWN, c.x + a, c.y + a);
        touch(MotionEvent.ACTION_MOVE, c.x, c.y + 2 * a);
        // Only the up point gives the asserted result. Measured from the centre, the finger goes
        // from (a, a) to (-2a, 2a): the length goes from a√2 to 2a√2 and the angle from 45° to
        // 135°, the same doubling and right turn as the two-finger gesture.
        touch(MotionEvent.ACTION_UP, c.x - 2 * a, c.y + 2 * a);
        assertScaledTwiceAndTurnedRightAngle(emoji, c);

        // Flip values act as bits: the corner-1 icon sets 1, the vertical event adds 2 to make 3,
        // and flipping both ways toggles both back to 0. The events are called directly with a
        // null MotionEvent, which works only while they don't read it.
        tap(corner(emoji, 1));
        assertEquals(1, emoji.getFlip());
        new FlipVerticallyEvent().onActionUp(stickerView, null);
        assertEquals(3, emoji.getFlip());
        new FlipBothDirectionsEvent().onActionUp(stickerView, null);
        assertEquals(0, emoji.getFlip());

        tap(corner(emoji, 2));
        // The corner-2 icon only shows a toast and leaves the sticker in place.
        assertEquals("Hello World!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stickerView.getStickerCount());

        // The corner-0 icon deletes the sticker and clears the current one.
        tap(corner(emoji, 0));
        assertEquals(0, stickerView.getStickerCount());
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void pressOffStickersFallsThroughAndRemoveTakesTextLayerFirst() {
        Sticker emoji = addEmoji();
        Sticker photo = new DrawableSticker(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        stickerView1.addSticker(photo);
        View remove = activity.findViewById(R.id.btnremove);

        // With the new emoji current on the text layer, remove takes it from there and leaves
        // every sticker of stickerView1.
        remove.performClick();
        assertEquals(0, stickerView.getStickerCount());
        assertEquals(2, stickerView1.getStickerCount());
        assertEquals("Remove current Sticker successfully!", ShadowToast.getTextOfLatestToast());

        // a drag that starts beside the emoji but on the photo moves the photo
        emoji = addEmoji();
        PointF c = photo.getMappedCenterPoint();
        // The press counts as taken even though the text layer has no sticker under it, because
        // the photo layer below takes it.
        assertTrue(touch(MotionEvent.ACTION_DOWN, c.x + 80, c.y));
        touch(MotionEvent.ACTION_MOVE, c.x + 80, c.y + 40);
        touch(MotionEvent.ACTION_UP, c.x + 80, c.y + 40);
        assertEquals(c.y + 40, photo.getMappedCenterPoint().y, 0.01f);
        assertEquals(c.y, emoji.getMappedCenterPoint().y, 0.01f);
        // Pressing off every text sticker clears that layer's current sticker, and the pressed
        // photo becomes stickerView1's current one.
        assertNull(stickerView.getCurrentSticker());
        assertSame(photo, stickerView1.getCurrentSticker());

        // Now remove finds no current text sticker, so it takes the current photo instead.
        remove.performClick();
        assertEquals(1, stickerView.getStickerCount());
        assertEquals(1, stickerView1.getStickerCount());
        assertEquals("Remove current Sticker successfully!", ShadowToast.getTextOfLatestToast());
        // A third remove finds no current sticker in either layer and reports failure.
        remove.performClick();
        assertEquals("Remove current Sticker failed!", ShadowToast.getTextOfLatestToast());

        // a press on nothing at all is taken by no layer
        assertFalse(touch(MotionEvent.ACTION_DOWN, 2, 2));

        // Remove all empties both layers, whatever is current.
        activity.findViewById(R.id.btnremoveall).performClick();
        assertEquals(0, stickerView.getStickerCount());
        assertEquals(0, stickerView1.getStickerCount());
    }

    private void typeText(String text) {
        activity.findViewById(R.id.btntext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
        // The dialog must close even when the text is empty.
        assertFalse(dialog.isShowing());
    }

    private Sticker addEmoji() {
        activity.findViewById(R.id.btnsmiley).performClick();
        GridView grid = activity.findViewById(R.id.gridviewemoji);
        grid.performItemClick(null, 0, 0);
        // Runs anything the grid click posted to the main looper, so the sticker exists before the
        // current one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Emoji go to stickerView, the text layer, and the new one becomes its current sticker.
        return stickerView.getCurrentSticker();
    }

    private static PointF corner(Sticker sticker, int index) {
        // Index 0 to 3 picks the sticker-space corners (0,0), (w,0), (0,h), (w,h), each mapped
        // through the sticker's matrix into view coordinates.
        float[] corners = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(),
                sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(corners);
        return new PointF(corners[index * 2], corners[index * 2 + 1]);
    }

    private static void assertScaledTwiceAndTurnedRightAngle(Sticker sticker, PointF centre) {
        float[] unit = {1, 0};
        // Mapping the vector (1, 0) gives (0, 2) exactly when the matrix scales by 2 and turns 90°
        // clockwise on screen, with y pointing down; translation doesn't affect a vector.
        sticker.getMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01f);
        assertEquals(2, unit[1], 0.01f);
        PointF c = sticker.getMappedCenterPoint();
        // The centre must also stay where it was before the gesture.
        assertEquals(centre.x, c.x, 0.01f);
        assertEquals(centre.y, c.y, 0.01f);
    }

    private void tap(PointF p) {
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
    }

    // dispatches to the window at points given on the sticker views, one x, y pair a finger
    private boolean touch(int action, float... xy) {
        int[] at = new int[2];
        // stickerView's offset in the window, added so callers can give points in that view's own
        // coordinates.
        stickerView.getLocationInWindow(at);
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array index: 0 for the first finger, 1 for the second.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] + at[0];
            coords[i].y = xy[2 * i + 1] + at[1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Pointer down and up name the finger that changes; index 1 means the second finger,
            // so these actions are only sent with two x, y pairs.
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. After the coordinates come meta state, buttons, x
        // and y precision of 1, then device, edge flags, source and flags, all zero.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        // Sent to the decor view so the layout decides which layer receives it; the return says
        // whether any view took it.
        boolean taken = activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
        return taken;
    }
}

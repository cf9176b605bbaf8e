/*
 * Drives the editor activity, MergeFramesImage, under Robolectric through its buttons, picker
 * dialogs, grids and activity results, and checks the views and sticker counts it changes. The
 * static helpers click, pick, crop and filter each end by idling the main looper, so every
 * assertion sees settled views. Pictures handed to the editor are small one-colour PNGs written by
 * png, which makes the expected pixels known. The permission tests grant permissions one group at
 * a time and check the request the editor makes at each step.
 */
package com.cybelio.poster.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.alhazmy13.imagefilter.ImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.cybelio.poster.maker.FramesTest.context;
import static com.cybelio.poster.maker.FramesTest.idle;
import static com.cybelio.poster.maker.FramesTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the filter test compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    // the editor as Frames opens it for the first frame
    static MergeFramesImage open() {
        // The extras are id 0, no bitmap path and the first frame's resource name. The String cast
        // picks the String overload of putExtra for null.
        Intent intent = new Intent(context(), MergeFramesImage.class)
                .putExtra("id", 0).putExtra("BitmapImage", (String) null).putExtra("imageUri", "drawable/b1");
        MergeFramesImage editor = Robolectric.buildActivity(MergeFramesImage.class, intent).setup().visible().get();
        idle();
        return editor;
    }

    static void click(Activity activity, int id) {
        // performClick runs the handler directly, and idle lets any dialog or posted work it
        // started finish.
        activity.findViewById(id).performClick();
        idle();
    }

    // opens a picker dialog and taps one of its pictures
    static void pick(Activity activity, int button, int position) {
        click(activity, button);
        // The latest dialog is the picker that the button just opened, and tap selects the row at
        // the given position.
        tap((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), position);
    }

    static int resId(ImageView view) {
        // The shadow records which resource id created the drawable, so views are compared by
        // resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Uri png(File file, int color) throws Exception {
        // A 30 by 20 image of one colour, so its centre pixel, read by centre, is that colour.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void frameIsChangedRemovedAndToggled() {
        MergeFramesImage editor = open();
        // Position 4 should show the fifth frame, b5, and close the dialog.
        pick(editor, R.id.btnframe, 4);
        assertEquals(R.drawable.b5, resId(editor.frame));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        click(editor, R.id.btnremoveframe);
        // Removing the frame empties frame, while frame2 keeps the frame the editor opened with.
        assertNull(editor.frame.getDrawable());
        assertEquals(R.drawable.b1, resId(editor.frame2));

        // btnadjust swaps which of the two frame views is visible, and a second press swaps them
        // back.
        click(editor, R.id.btnadjust);
        assertEquals(View.VISIBLE, editor.frame.getVisibility());
        assertEquals(View.GONE, editor.frame2.getVisibility());
        click(editor, R.id.btnadjust);
        assertEquals(View.GONE, editor.frame.getVisibility());
        assertEquals(View.VISIBLE, editor.frame2.getVisibility());
    }

    @Test
    public void backgroundIsSetAndRemoved() {
        MergeFramesImage editor = open();
        pick(editor, R.id.btnbackground, 2);
        assertEquals(R.drawable.bb3, resId(editor.imagegallery));
        click(editor, R.id.btnremoveback);
        assertNull(editor.imagegallery.getDrawable());
    }

    @Test
    public void filterChangesTheBackgroundAndZeroRestoresIt() throws Exception {
        MergeFramesImage editor = open();
        GridView filters = (GridView) editor.findViewById(R.id.gridviewfilter);
        click(editor, R.id.btneffect);
        assertEquals(View.VISIBLE, editor.filterSliderView.getVisibility());
        // With no background yet, a filter only gives the toast and closes the panel.
        filters.performItemClick(null, 2, 2);
        idle();
        assertEquals("No background there to apply filter.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.filterSliderView.getVisibility());

        pick(editor, R.id.btnbackground, 0);
        // The copy is the baseline for both the filtered and the restored checks.
        Bitmap background = editor.imgbg.copy(Bitmap.Config.ARGB_8888, false);
        click(editor, R.id.btneffect);
        // Position 14 is expected to be INVERT. The same filter is applied to the copy, and the
        // centre pixels are compared.
        filter(filters, 14);
        assertEquals(centre(ImageFilter.applyFilter(background, ImageFilter.Filter.INVERT)), centre(editor.imagegallery));
        // the filtered picture is laid out, which only the main thread can start
        assertFalse(editor.imagegallery.isLayoutRequested());
        filter(filters, 0);
        assertEquals(centre(background), centre(editor.imagegallery));
    }

    // the filter's work runs on a worker thread after the screen has been laid out, as on a device
    static void filter(GridView filters, int position) throws InterruptedException {
        final List<Runnable> work = new ArrayList<>();
        // Tasks are queued in work instead of run, so the test decides which thread runs them.
        ShadowPausedAsyncTask.overrideExecutor(work::add);
        filters.performItemClick(null, position, position);
        idle();
        // Only the first queued task runs, on a new thread that is joined before returning, so its
        // work is done before the next check.
        Thread worker = new Thread(work.get(0));
        worker.start();
        worker.join();
    }

    static int centre(ImageView view) {
        // Idling first delivers anything the worker posted to the main thread before the drawable
        // is read.
        idle();
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void emojiPanelAddsAStickerAndBackClosesIt() {
        MergeFramesImage editor = open();
        StickerView stickers = (StickerView) editor.findViewById(R.id.sticker_view);
        click(editor, R.id.btnsmiley);
        assertEquals(View.VISIBLE, editor.emojiSliderView.getVisibility());
        // Back with the emoji panel open only closes the panel, and the activity stays.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.emojiSliderView.getVisibility());
        assertTrue(!editor.isFinishing());
        click(editor, R.id.btnsmiley);
        ((GridView) editor.findViewById(R.id.gridviewemoji)).performItemClick(null, 3, 3);
        // Picking an emoji closes the panel and adds exactly one sticker.
        assertEquals(View.GONE, editor.emojiSliderView.getVisibility());
        assertEquals(1, stickers.getStickerCount());
        // With no panel open, back finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cameraAsksForPermissionsThenAddsTheCroppedPhoto() throws Exception {
        MergeFramesImage editor = open();
        ShadowActivity shadow = shadowOf(editor);
        StickerView photos = (StickerView) editor.findViewById(R.id.sticker_view1);
        // the editor's own camera button
        View camera = editor.findViewById(R.id.camera);
        camera.performClick();
        // Without the camera permission, the editor asks for camera and write storage together.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.performClick();
        // With the camera granted, it next asks for read and write storage.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera.performClick();

        // the camera writes its picture where it was told to
        Intent capture = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A red PNG is written at the EXTRA_OUTPUT path, as the camera would write it, and
        // RESULT_OK comes back with no data.
        png(new File(output.getPath()), Color.RED);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        crop(editor);
        assertEquals(2, photos.getStickerCount());
        // A positive width means the new photo sticker is drawn and can be touched.
        assertTrue(photos.getCurrentSticker().getDrawable().getIntrinsicWidth() > 0);
    }

    // runs the cropper that the editor started and hands its answer back
    static void crop(MergeFramesImage editor) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // Other started activities are skipped until the cropper's request code turns up. If none
        // is found, started is null and the test fails on the next line.
        while (started != null && started.requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            started = shadowOf(editor).getNextStartedActivityForResult();
        }
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The cropper's own result code and intent go back to the editor as the crop result.
        shadowOf(editor).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    @Test
    public void galleryPhotoIsCroppedAndABadOneGivesTheError() throws Exception {
        MergeFramesImage editor = open();
        StickerView photos = (StickerView) editor.findViewById(R.id.sticker_view1);
        // All three permissions are granted at once, so choosing a photo causes no permission
        // requests.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.btnphotos);
        // The gallery option in the alert dialog starts an ACTION_PICK.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(png(new File(editor.getCacheDir(), "picked.png"), Color.BLUE)));
        crop(editor);
        assertEquals(2, photos.getStickerCount());

        // This time the editor's own gallery button is used, and the picked file does not exist.
        click(editor, R.id.gallery);
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(editor.getCacheDir(), "missing.png"))));
        crop(editor);
        // A failed crop only shows the error, and the photo count stays at 2.
        assertEquals("Error in cropping!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, photos.getStickerCount());
    }

    @Test
    public void saveAsksForPermissionsThenWritesTheImageAndShowsIt() {
        MergeFramesImage editor = open();
        // Each refused save asks for one permission group and shows no toast.
        click(editor, R.id.btnsave);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(editor, R.id.btnsave);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.btnsave);
        // Once everything is granted, the save toasts and opens SavedImageView with the file path
        // in selectedImage.
        assertEquals(" Image is Saved. ", ShadowToast.getTextOfLatestToast());
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedImageView.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("selectedImage"));
        // The file lands in a Poster Maker folder under the public Pictures directory, is named
        // Image_ followed by digits with a .jpg extension, and is not empty.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Poster Maker"),
                saved.getParentFile());
        assertTrue(saved.getName().matches("Image_\\d+\\.jpg") && saved.length() > 0);
    }
}

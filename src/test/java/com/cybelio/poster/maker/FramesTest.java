/*
 * Robolectric tests that start the app's launcher activity, Frames, and drive it by taps and back
 * presses. They cover the frame grid and opening MergeFramesImage with the chosen frame. They also
 * cover the interstitial that holds back a tap unless a purchase is stored, a photo handed in
 * through the launch intent, and the more-apps list shown on back while online. The static helpers
 * here are also used by the other test classes. The one-second idle lets InterstitialAd's 500 ms
 * load or close report run between an ad action and the check that depends on it.
 */
package com.cybelio.poster.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make Bitmap encoding and decoding act on real pixel data, which the photo test
 * needs to get a drawable with a real width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    /**
     * Robolectric builds a fresh application for each test, so preferences such as a stored
     * purchase don't carry into the next test.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // lets a moment pass on the main thread, long enough for an ad to load or close
    static void idle() {
        // One second covers InterstitialAd's 500 ms delay, so one posted load or close report
        // runs; a report that itself posts another one may need a further idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // what the launcher starts, with the extras that are handed in
    static Frames launch(Intent extras) {
        // Resolving the launcher intent and checking that it names Frames ties these tests to what
        // a user actually starts; if another activity becomes the launcher, the assert fails here.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(Frames.class.getName(), launch.getComponent().getClassName());
        // setup runs the lifecycle through resume, and visible attaches the window so the
        // RecyclerView lays out its rows; without it, findViewHolderForAdapterPosition finds no
        // holders.
        Frames frames = Robolectric.buildActivity(Frames.class, launch.putExtras(extras)).setup().visible().get();
        // Lets the interstitial requested at start finish loading, so the first tap can show it.
        idle();
        return frames;
    }

    static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen or this throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void startShowsTheElevenFramesInThreeColumns() {
        RecyclerView grid = grid(launch(new Intent()));
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A nonzero child count shows the grid was laid out in the visible window, not only filled
        // by its adapter.
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void unpaidTapShowsTheInterstitialThenOpensTheFrame() {
        Frames frames = launch(new Intent());
        grid(frames).findViewHolderForAdapterPosition(2).itemView.performClick();
        // the loaded interstitial is showing: nothing opens until it is closed
        assertNull(shadowOf(frames).getNextStartedActivity());
        // Runs the close report that comes 500 ms after show; only after it does Frames start the
        // editor.
        idle();
        Intent opened = shadowOf(frames).getNextStartedActivity();
        assertEquals(MergeFramesImage.class.getName(), opened.getComponent().getClassName());
        // Adapter positions count from zero while the drawable names count from one: position 2
        // opens b3, just as position 0 opens b1 in the paid test.
        assertEquals(2, opened.getIntExtra("id", -1));
        assertEquals("drawable/b3", opened.getStringExtra("imageUri"));
        assertTrue(opened.hasExtra("BitmapImage"));
        // The editor is built from the very intent Frames sent, so these asserts check that its
        // extras are enough to load the frame into both image views.
        MergeFramesImage editor = Robolectric.buildActivity(MergeFramesImage.class, opened).setup().get();
        assertEquals(R.drawable.b3, shadowOf(editor.frame.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.b3, shadowOf(editor.frame2.getDrawable()).getCreatedFromResId());
        // a new ad has loaded since the close, so the next tap shows it too
        idle();
        grid(frames).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertNull(shadowOf(frames).getNextStartedActivity());
        idle();
        assertEquals(4, shadowOf(frames).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void paidShowsNoInterstitialAnywhere() throws Exception {
        // a purchase stored, as the store would leave it
        new AppPurchesPref(context()).setProductId("poster_maker_pro");
        Frames frames = launch(new Intent());
        // tap idles after the click, but with a purchase stored the editor intent is sent straight
        // away, with no ad in between.
        tap(grid(frames), 0);
        Intent opened = shadowOf(frames).getNextStartedActivity();
        assertEquals("drawable/b1", opened.getStringExtra("imageUri"));
        MergeFramesImage editor = Robolectric.buildActivity(MergeFramesImage.class, opened).setup().get();
        // A null ad field in the editor and in SavedImageView shows the stored purchase is read on
        // those screens too, not only in Frames.
        assertNull(editor.mInterstitialAd);
        SavedImageView saved = SavedImageViewTest.view().setup().get();
        assertNull(saved.mInterstitialAd);
    }

    @Test
    public void photoHandedInBecomesAPhotoSticker() throws Exception {
        File photo = new File(context().getCacheDir(), "photo.png");
        // Writes a real 40 x 30 PNG so the editor has a decodable file behind the uri string
        // passed as BitmapImageUri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored so the tap opens the editor at once, with no ad to wait out.
        new AppPurchesPref(context()).setProductId("poster_maker_pro");
        Frames frames = launch(new Intent().putExtra("BitmapImageUri", Uri.fromFile(photo).toString()));
        tap(grid(frames), 1);
        MergeFramesImage editor = Robolectric.buildActivity(MergeFramesImage.class,
                shadowOf(frames).getNextStartedActivity()).setup().get();
        StickerView photos = (StickerView) editor.findViewById(R.id.sticker_view1);
        // The photo goes to sticker_view1 as its only sticker; a positive intrinsic width shows
        // the file was decoded, not just referenced.
        assertEquals(1, photos.getStickerCount());
        assertTrue(photos.getCurrentSticker().getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void backOnlineShowsMoreAppsThenLeaves() {
        Frames frames = launch(new Intent());
        // Robolectric reports a connected network by default, so the first back press shows the
        // more-apps list instead of finishing.
        frames.onBackPressed();
        idle();
        assertFalse(frames.isFinishing());
        // The list is a Fragment1 placed in android.R.id.content, over the activity's own layout.
        Fragment1 fragment = (Fragment1) frames.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        tap(list, 5);
        Intent store = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries exactly the url of entry 5 in the data list the fragment shows.
        assertEquals(ConstantFunFreeAppsValley.getFragmentOneData().get(5).getUrl(), store.getDataString());
        // A second back, with the list showing, leaves the activity.
        frames.onBackPressed();
        assertTrue(frames.isFinishing());
    }

    @Test
    public void backOfflineLeavesAtOnce() {
        Frames frames = launch(new Intent());
        // With no active network, back must skip the list and finish at once.
        shadowOf((ConnectivityManager) frames.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        frames.onBackPressed();
        assertTrue(frames.isFinishing());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True by default, false for a network that is present but disconnected, and false with
        // none at all: the check needs a connected active network, not just any network.
        assertTrue(ConstantFunFreeAppsValley.isNetworkAvailable(context()));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(ConstantFunFreeAppsValley.isNetworkAvailable(context()));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ConstantFunFreeAppsValley.isNetworkAvailable(context()));
    }
}

/*
 * Tests SavedImageView on an image file named in the selectedImage extra. They check that it shows
 * the image, and that its interstitial is shown on loading only while the screen is in front.
 */
package com.cybelio.poster.maker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.cybelio.poster.maker.FramesTest.context;
import static com.cybelio.poster.maker.FramesTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedImageViewTest {

    /**
     * Returns a controller that has not been created yet, so each caller picks how far to take the
     * lifecycle; FramesTest reuses it for the paid check.
     */
    static ActivityController<SavedImageView> view() throws Exception {
        File image = new File(context().getCacheDir(), "Image_1.jpg");
        EditorTest.png(image, Color.GREEN);
        return Robolectric.buildActivity(SavedImageView.class, new Intent().putExtra("selectedImage", image.getPath()));
    }

    @Test
    public void showsTheImageAndThenTheLoadedInterstitial() throws Exception {
        SavedImageView saved = view().setup().get();
        ImageView image = (ImageView) saved.findViewById(R.id.image);
        // 30 is the width of the image EditorTest.png writes, so the file was decoded at full
        // size.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        idle();
        // shown as soon as it loaded, so it is loaded no more
        assertFalse(saved.mInterstitialAd.isLoaded());
    }

    @Test
    public void noInterstitialOnceLeft() throws Exception {
        // Paused before the 500 ms load report runs, the screen never calls show, and show is what
        // clears loaded, so the ad stays loaded.
        SavedImageView saved = view().setup().pause().get();
        idle();
        assertTrue(saved.mInterstitialAd.isLoaded());
    }
}

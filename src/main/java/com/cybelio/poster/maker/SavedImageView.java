package com.cybelio.poster.maker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SavedImageView extends Activity{
    InterstitialAd mInterstitialAd;
    ImageView notFound;
    AppPurchesPref appPurchesPref;
    private boolean isAds=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_saved_image);
        // getExtras throws on null when the intent carries no extras. A missing or unreadable path
        // gives a null bitmap, and the view shows nothing.
        String selectedImage = getIntent().getExtras().getString("selectedImage");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ImageView fullImage=(ImageView) findViewById(R.id.image);
        fullImage.setImageBitmap(BitmapFactory.decodeFile(selectedImage));
        appPurchesPref=new AppPurchesPref(getApplicationContext());

        if(appPurchesPref.getItemDetail().equals("") && appPurchesPref.getProductId().equals(""))
        {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // isAds is cleared in onPause, so an ad that finishes loading after the user
                    // leaves is not shown.
                    if (mInterstitialAd.isLoaded() && isAds) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        isAds=false;
        // Removing the listener stops a later load callback from running once the screen is
        // paused.
        if (mInterstitialAd!=null)
            mInterstitialAd.setAdListener(null);

    }
}

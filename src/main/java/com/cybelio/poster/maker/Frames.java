package com.cybelio.poster.maker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/*
 This class for merge frame on main image
 */
public class Frames extends AppCompatActivity implements FramesAdapter.OnExitItemClickListener{
    private RecyclerView recyclerView;
    private FramesAdapter adapter;
    String imagePath;
    List<FramesItems> list;
    int pos;
    private boolean isAds=true;
    private InterstitialAd mInterstitialAd;
    AppPurchesPref appPurchesPref;
    Intent i ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_rec);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, imagePath stays null and is passed on as null.
            imagePath=extras.getString("BitmapImageUri");
        }
        list = ImgFrames.getFramesData();
        adapter = new FramesAdapter(list);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnExitItemClickListener(this);
        appPurchesPref=new AppPurchesPref(getApplicationContext());
        // Ads load only when neither a product id nor transaction details were ever saved.
        if(appPurchesPref.getItemDetail().equals("") && appPurchesPref.getProductId().equals(""))
        {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            requestNewInterstitial();

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After each close a new ad is loaded, so the next tap can show one.
                    requestNewInterstitial();
                }
            });
        }

    }

    @Override
    public void OnItemClick(View v, int position) {
        // The tapped position is saved because the ad-close listener runs later and must open the
        // same frame.
        pos=position;

        // no interstitial exists once a purchase has been made
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            i = new Intent(Frames.this, MergeFramesImage.class);
            i.putExtra("id",position);
            i.putExtra("BitmapImage",imagePath);
            Uri frameUri = Uri.parse(list.get(position).getUrl());
            i.putExtra("imageUri",frameUri.toString());
            startActivity(i);
        }


        // This replaces the listener set in onCreate, so after a tap, closing an ad opens the
        // frame and also loads a new ad for the next tap.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    i = new Intent(Frames.this, MergeFramesImage.class);
                    i.putExtra("id",pos);
                    i.putExtra("BitmapImage",imagePath);
                    Uri frameUri = Uri.parse(list.get(pos).getUrl());
                    i.putExtra("imageUri",frameUri.toString());
                    startActivity(i);
                }
            });
        }

    }
    @Override
    public void onBackPressed() {
        // Online, the first Back shows the more-apps screen over the grid; the next one leaves.
        if (ConstantFunFreeAppsValley.isNetworkAvailable(this) && getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment1()).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAds=false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAds=false;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}

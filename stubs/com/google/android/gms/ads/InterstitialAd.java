package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Plain stand-in for the ad service's InterstitialAd (not the real library): no network and
// nothing drawn. loadAd reports a fill a moment later on the main thread; show marks the ad used
// and reports it closed a moment later. Listeners are read when the report runs, never within
// the call itself.
public class InterstitialAd {

    // how long a fill or a close takes to be reported
    private static final long MOMENT = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // no ad network is reached, so the unit id is not used
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, MOMENT);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }, MOMENT);
    }
}

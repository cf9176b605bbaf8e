package com.google.android.gms.ads;

// Plain stand-in for the ad service's AdListener (not the real library): does nothing unless
// overridden.
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

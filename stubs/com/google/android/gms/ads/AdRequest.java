package com.google.android.gms.ads;

// Plain stand-in for the ad service's AdRequest (not the real library): an empty request.
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

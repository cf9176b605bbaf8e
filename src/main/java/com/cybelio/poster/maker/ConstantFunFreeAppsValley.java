package com.cybelio.poster.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class ConstantFunFreeAppsValley {

    /**
     * This reports only whether the active network says it is connected, not whether a server can
     * be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }
    /**
     * Each entry holds a title, a store link and a drawable id. ExitAdapter shows the title and
     * icon, and Fragment1 opens the link by the same index.
     */
    public static List<ExitIconDetail> getFragmentOneData(){

        List<ExitIconDetail> data = new ArrayList<>();
        data.add(new ExitIconDetail("Document Scanner PDF and JPG - Image Text Reader","https://play.google.com/store/apps/details?id=com.docscanner.imagetopdf.converter",R.drawable._1));
        data.add(new ExitIconDetail("GPS Route Finder Driving - Accurate Compass","https://play.google.com/store/apps/details?id=com.streetliveview.freenavigation.routoptimizer",R.drawable._2));
        data.add(new ExitIconDetail("Hiking Route Navigation – Spark Hiking App","https://play.google.com/store/apps/details?id=com.hikingtrailsmaps.offroadpathfinder.mapsforbikers",R.drawable._3));
        data.add(new ExitIconDetail("Marine Traffic Free App – Best Vessel Finder App","https://play.google.com/store/apps/details?id=com.marinetraffic.liveship.tracker",R.drawable._4));
        data.add(new ExitIconDetail("Smart Tools: CPU Cooler-Ram Booster: Bright Torch","https://play.google.com/store/apps/details?id=com.tools.smart.app",R.drawable._5));
        data.add(new ExitIconDetail("Speed Camera Detector - Traffic & Speed Alert","https://play.google.com/store/apps/details?id=com.appspark.speed.camera.radar",R.drawable._6));
        data.add(new ExitIconDetail("GPS Speedometer with Map - Over Speed Alert App","https://play.google.com/store/apps/details?id=com.best.gps.speedometer.offline",R.drawable._7));
        data.add(new ExitIconDetail("Status Saver Whatsapp - Status Downloader","https://play.google.com/store/apps/details?id=com.whatsap.status.save",R.drawable._8));

        return data;
    }
    /**
     * This returns an empty list, so any grid built from it shows no rows.
     */
    public static List<ExitIconDetail> getFragmentTwoData(){

        List<ExitIconDetail> data = new ArrayList<>();

        return data;
    }
    public static List<ExitIconDetail> getFragmentThreeData(){

        List<ExitIconDetail> data = new ArrayList<>();

        return data;
    }
    public static List<ExitIconDetail> getFragmentFourData(){

        List<ExitIconDetail> data = new ArrayList<>();

        return data;
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in of Google Mobile Ads' setup. */
public class MobileAds {

    public static void initialize(Context context, String appId) {
        // Only logs, unlike the SDK, which sets itself up here.
        Log.i("Ads", "initialized for " + appId);
    }
}

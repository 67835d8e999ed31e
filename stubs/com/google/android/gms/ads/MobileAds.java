package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads (not served here; no ad server): logs its start. */
public class MobileAds {

    public static void initialize(Context context, String appId) {
        // Only logs here; Google Mobile Ads starts its SDK.
        Log.i("MobileAds", "initialized " + appId);
    }
}

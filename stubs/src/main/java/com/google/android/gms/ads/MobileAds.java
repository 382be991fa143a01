package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob SDK (an ad service, not rebuilt): no network; answers come on the main looper. */
public class MobileAds {
    /**
     * Does nothing here, unlike the SDK, which starts itself on this call.
     */
    public static void initialize(Context context, String appId) {
    }
}

package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (an ad service, not rebuilt): no network; answers come on the main looper. */
public class MediaContent {
}

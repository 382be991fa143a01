package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (an ad service, not rebuilt): no network; answers come on the main looper. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

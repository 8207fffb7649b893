package com.appbrain;

import android.content.Context;

/**
 * A stand-in for AppBrain's interstitial, which can't be had here. There is never an ad to show.
 */
public class InterstitialBuilder {
    private Runnable onDone;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    /** Runs when a shown interstitial is closed. */
    public InterstitialBuilder setOnDoneCallback(Runnable callback) {
        // The callback is kept but never run, as no interstitial is shown here.
        onDone = callback;
        return this;
    }

    /** Starts loading; AppBrain must have been started for this application first. */
    public InterstitialBuilder preload(Context context) {
        if (AppBrain.application != context.getApplicationContext()) {
            throw new IllegalStateException("AppBrain.init was not called");
        }
        return this;
    }

    /** Returns whether an interstitial was shown: never here. */
    public boolean show(Context context) {
        return false;
    }
}

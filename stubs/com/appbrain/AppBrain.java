package com.appbrain;

import android.content.Context;

/**
 * A stand-in for the AppBrain ad SDK, which can't be had here. It only keeps the application it
 * was started for; its interstitials need that.
 */
public final class AppBrain {
    static Context application;

    private AppBrain() {
    }

    public static void init(Context context) {
        application = context.getApplicationContext();
    }
}

package com.appodeal.ads;

import android.app.Activity;

/**
 * A stand-in for the Appodeal ad SDK, which can't be had here. No ad ever loads: an interstitial
 * is never ready, and a banner the app asks for stays an empty place. It keeps which banners the
 * app wants on screen.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 1;
    /** The banner wherever it is placed; BANNER_BOTTOM places it at the bottom. */
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;

    private static int wanted;
    /**
     * Kept but never run here, unlike Appodeal, which calls back when an interstitial closes.
     */
    private static Runnable interstitialClosed;

    private Appodeal() {
    }

    /** Starts the ad types; nothing here uses the user's data, whatever the consent. */
    public static void initialize(Activity activity, int adTypes, boolean consent) {
    }

    /** Runs when a shown interstitial is closed. */
    public static void setInterstitialCallback(Runnable closed) {
        interstitialClosed = closed;
    }

    public static boolean isLoaded(int adType) {
        return false;
    }

    /** Returns whether an ad was shown: never here. A banner's place is kept until hidden. */
    public static boolean show(Activity activity, int adType) {
        if (adType != INTERSTITIAL) wanted |= adType;
        return false;
    }

    public static void hide(Activity activity, int adType) {
        // Hiding BANNER clears both bits: with wanted at 12, hide(BANNER) gives 0, while
        // hide(BANNER_BOTTOM) gives 4.
        wanted &= ~(adType == BANNER ? BANNER | BANNER_BOTTOM : adType);
    }

    /** Puts the banner back after the activity comes back. */
    public static void onResume(Activity activity, int adType) {
        wanted |= adType;
    }

    /** Whether the app wants this banner on screen. */
    public static boolean isShown(int adType) {
        return (wanted & adType) != 0;
    }
}

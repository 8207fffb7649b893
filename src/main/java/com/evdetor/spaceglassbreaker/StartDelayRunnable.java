package com.evdetor.spaceglassbreaker;

import com.appbrain.InterstitialBuilder;
import com.appodeal.ads.Appodeal;

/**
 * Continues start-up after onCreate: starts the ad services with the consent flag and, only with
 * consent (AppBrain is only initialised then), creates the AppBrain interstitials. A closed
 * interstitial resumes the game where the activity's flags say it waits.
 */
class StartDelayRunnable implements Runnable {
    private final SpaceGlassBreaker activity;
    private final boolean consent;

    StartDelayRunnable(SpaceGlassBreaker activity, boolean consent) {
        this.activity = activity;
        this.consent = consent;
    }

    @Override
    public void run() {
        // One callback is shared by every interstitial. interstitialShowing is checked first, so
        // when both flags are set the game goes to gameplay and adShown stays set.
        Runnable resume = new Runnable() {
            @Override
            public void run() {
                if (activity.interstitialShowing) {
                    activity.interstitialShowing = false;
                    activity.game.continueToGameplay();
                } else if (activity.adShown) {
                    activity.adShown = false;
                    activity.game.continueToMenu();
                }
            }
        };
        // Interstitials, the round's banner (shown at the bottom) and the menu's (256).
        Appodeal.initialize(activity, Appodeal.INTERSTITIAL | Appodeal.BANNER | 256, consent);
        // Appodeal interstitials resume through the same callback as the AppBrain ones.
        Appodeal.setInterstitialCallback(resume);
        if (consent) {
            // Each interstitial is preloaded now, so it is ready when it is shown.
            activity.pauseAd = InterstitialBuilder.create().setOnDoneCallback(resume).preload(activity);
            activity.gameOverAd = InterstitialBuilder.create().setOnDoneCallback(resume).preload(activity);
            activity.playAd = InterstitialBuilder.create().setOnDoneCallback(resume).preload(activity);
            // The app was left open behind the exit ad, so it closes with it.
            activity.exitAd = InterstitialBuilder.create().setOnDoneCallback(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }).preload(activity);
        }
    }
}

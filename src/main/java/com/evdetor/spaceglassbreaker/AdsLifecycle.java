package com.evdetor.spaceglassbreaker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.Appodeal;

import java.util.concurrent.TimeUnit;

/**
 * Shows an interstitial on start once the app is old enough and has been started often enough
 * since the last one. The first start and the count are kept in the "ads_lifecycle" preferences.
 */
class AdsLifecycle {
    /**
     * Must be set with configure before showIfDue runs, since showIfDue reads its fields.
     */
    private static AdsConfig config;

    /**
     * Days since the first start, and starts since the last interstitial, that make one due.
     */
    static class AdsConfig {
        final int days;
        final int launches;

        AdsConfig(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    static void configure(AdsConfig adsConfig) {
        config = adsConfig;
    }

    static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // first_start is written only once, so the age always counts from the very first start.
        if (!prefs.contains("first_start")) editor.putLong("first_start", System.currentTimeMillis());
        // Both edits go out together in one apply.
        editor.putInt("launches", prefs.getInt("launches", 0) + 1).apply();
    }

    /**
     * The count starts again only when an interstitial was shown, so an ad that isn't loaded is
     * tried again on the next start.
     */
    static void showIfDue(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        // With no first_start saved, the age is the whole time since the epoch, so the day limit
        // is met.
        long age = System.currentTimeMillis() - prefs.getLong("first_start", 0);
        // Example: days 3 needs an age of at least 259,200,000 ms. Appodeal.show runs only when
        // both limits are met.
        if (age >= TimeUnit.DAYS.toMillis(config.days) && prefs.getInt("launches", 0) >= config.launches
                && Appodeal.show(activity, Appodeal.INTERSTITIAL)) {
            prefs.edit().putInt("launches", 0).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads_lifecycle", Context.MODE_PRIVATE);
    }
}

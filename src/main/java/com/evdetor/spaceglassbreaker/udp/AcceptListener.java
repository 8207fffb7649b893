/*
 * Handles the terms dialog's Accept button. It stores true under the dialog's versioned key in the
 * same preferences file PreferenceHelper reads, then starts the main game activity.
 */
package com.evdetor.spaceglassbreaker.udp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdetor.spaceglassbreaker.SpaceGlassBreaker;
import com.evdetor.spaceglassbreaker.SplashActivity;

class AcceptListener implements DialogInterface.OnClickListener {
    final TermsDialog owner;
    final String prefKey;

    AcceptListener(TermsDialog dialog, String prefKey) {
        this.owner = dialog;
        this.prefKey = prefKey;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Write to shared preferences
        SharedPreferences.Editor editor =
                owner.activity.getSharedPreferences(
                        "GBREAKER_PREFS",
                        Context.MODE_PRIVATE).edit();
        editor.putBoolean(prefKey, true);
        // apply writes to disk in the background, but the in-memory value updates at once, so
        // later reads in this process see true.
        editor.apply();
        // The owner's activity must be a SplashActivity, or this cast throws.
        SplashActivity act = (SplashActivity) owner.activity;
        act.startActivity(new Intent(act, SpaceGlassBreaker.class));
        // Finishing means Back does not return to the splash screen.
        act.finish();
    }
}

/*
 * Handles the consent screen's decline button. It saves the declined choice, then starts an
 * AdvertisingIdTask with itself as the callback, and that callback shows the declined result.
 */
package com.evdetor.spaceglassbreaker;

import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Saves the declined choice, reads the advertising ID and then shows the result screen.
 */
class DeclineClickListener implements View.OnClickListener, GDPRActivity.AdvertisingIdCallback {
    final GDPRActivity activity;

    DeclineClickListener(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveGdprResult(activity, false);
        new GDPRActivity.AdvertisingIdTask(this).execute(activity);
    }

    @Override
    public void onAdvertisingIdResult(AdvertisingIdClient.Info info) {
        // The info argument is ignored; false marks the result screen as declined.
        activity.showResultScreen(activity.getString(R.string.gdpr_declined), false);
    }
}

/*
 * Handles the consent screen's accept button. It saves the accepted choice, then starts an
 * AdvertisingIdTask with itself as the callback, and that callback shows the accepted result.
 */
package com.evdetor.spaceglassbreaker;

import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Saves the accepted choice, reads the advertising ID and then shows the result screen.
 */
class AcceptClickListener implements View.OnClickListener, GDPRActivity.AdvertisingIdCallback {
    final GDPRActivity activity;

    AcceptClickListener(GDPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveGdprResult(activity, true);
        new GDPRActivity.AdvertisingIdTask(this).execute(activity);
    }

    @Override
    public void onAdvertisingIdResult(AdvertisingIdClient.Info info) {
        // The info argument is ignored; this callback only orders the result screen after the
        // task.
        activity.showResultScreen(activity.getString(R.string.gdpr_accepted), true);
    }
}

package com.evdetor.spaceglassbreaker;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Takes the country lookup answer (a two-letter code as plain text) and decides on the UI thread:
 * a region code with no saved choice shows the consent screen, anything else starts the game.
 */
class CountryCheckCallback implements Callback {
    final GDPRActivity activity;
    final OkHttpClient client;

    CountryCheckCallback(GDPRActivity activity, OkHttpClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed lookup decides with a null code.
        decide(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String code = null;
        try {
            // Trimmed so a trailing newline or space does not stop a region code from matching.
            code = response.body().string().trim();
        }
        catch (IOException e) {}
        decide(code);
    }

    void decide(final String code) {
        // The client serves this one lookup only, so its threads are released here.
        client.dispatcher().executorService().shutdown();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A saved choice skips the consent screen even inside the region.
                if (Arrays.asList(GDPRActivity.EEA_COUNTRY_CODES).contains(code) && !activity.hasGdprResult(activity)) {
                    // The views are set up only on this path, just before the screen that needs
                    // them.
                    activity.initViews();
                    activity.showConsentScreen();
                } else
                    activity.launchGame();
            }
        });
    }
}

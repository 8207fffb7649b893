package com.google.android.gms.games;

import android.app.Activity;

/**
 * A stand-in for the result codes of the Play Games screens, which can't be had here.
 */
public final class GamesActivityResultCodes {
    /** The screen came back with the client needing to connect again. */
    public static final int RESULT_RECONNECT_REQUIRED = Activity.RESULT_FIRST_USER + 1;

    private GamesActivityResultCodes() {
    }
}

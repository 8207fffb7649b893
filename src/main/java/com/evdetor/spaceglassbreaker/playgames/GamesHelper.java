package com.evdetor.spaceglassbreaker.playgames;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Wraps the Play Games client of an activity: connects quietly when the activity comes to the
 * front, signs in through the sign-in screen when the user asks, and tells its listener whether
 * sign-in worked.
 */
public class GamesHelper {
    /** Request code of the sign-in screen, whose answer comes back through onActivityResult. */
    static final int RC_SIGN_IN = 9001;

    /**
     * Told after each sign-in attempt.
     */
    public interface GamesListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private Activity activity;
    private GamesListener listener;
    private boolean debugLog = false;

    /**
     * The clients flags name the Play services used; only the games client (1) is used here.
     */
    public GamesHelper(Activity activity, int clients) {
        // clients is not stored. The listener must be set before any connect or sign-in, because
        // report calls it.
        this.activity = activity;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setListener(GamesListener listener) {
        this.listener = listener;
    }

    /**
     * Connects quietly from the given activity with the account signed in before, unless already
     * connected.
     */
    public void connect(Activity activity) {
        // The stored activity is replaced, so a later sign-in screen opens from the current one.
        this.activity = activity;
        if (!client.isConnected()) {
            client.connect();
            // Reports only when a connect was tried; an already connected client tells the
            // listener nothing.
            report();
        }
    }

    public void disconnect() {
        client.disconnect();
    }

    public void reconnect() {
        // Disconnects first, so connect goes ahead even when the client was already connected.
        client.disconnect();
        connect(activity);
    }

    /** Opens the sign-in screen unless the quiet connect already signs in. */
    public void beginSignIn() {
        client.connect();
        if (client.isConnected()) report();
        else activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    /** Finishes a sign-in when the sign-in screen answers. */
    public void onActivityResult(int requestCode, int resultCode) {
        // Answers with other request codes are left alone and report nothing.
        if (requestCode != RC_SIGN_IN) return;
        // A cancelled or failed screen skips the connect, so report gives a failure unless the
        // client was already connected.
        if (resultCode == Activity.RESULT_OK) client.connect();
        report();
    }

    private void report() {
        boolean signedIn = client.isConnected();
        if (debugLog) Log.d("GamesHelper", signedIn ? "signed in" : "sign-in failed");
        if (signedIn) listener.onSignInSucceeded();
        else listener.onSignInFailed();
    }
}

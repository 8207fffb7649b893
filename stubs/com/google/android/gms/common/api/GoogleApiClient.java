package com.google.android.gms.common.api;

import android.content.Intent;

/**
 * A stand-in for the Play services client, which can't be had here. Signing in needs a Play Games
 * account on the device, and there is none unless a test's own call to setAccount puts one there.
 */
public class GoogleApiClient {
    private static String deviceAccount;
    private String account;

    public static void setAccount(String name) {
        deviceAccount = name;
    }

    /** Connects with the device's account, if it has one. */
    public void connect() {
        // Connects at once, while Play services connects asynchronously and isConnected stays
        // false until its callback.
        account = deviceAccount;
    }

    public void disconnect() {
        account = null;
    }

    /** Connected while the account it connected with is still on the device. */
    public boolean isConnected() {
        return account != null && account.equals(deviceAccount);
    }

    /** The screen where the user picks an account to sign in with. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.SIGN_IN");
    }
}

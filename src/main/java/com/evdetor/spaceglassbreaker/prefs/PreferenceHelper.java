/*
 * Reads a boolean from the private preferences file that AcceptListener writes, returning
 * defaultValue when the key is absent.
 */
package com.evdetor.spaceglassbreaker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private final static String prefsFile = "GBREAKER_PREFS";

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefsFile, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }
}

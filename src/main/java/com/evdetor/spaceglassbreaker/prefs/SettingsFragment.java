package com.evdetor.spaceglassbreaker.prefs;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.evdetor.spaceglassbreaker.R;

/**
 * The game's switches, stored in the "GBREAKER_PREFS" file that the game and the host read.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must be set before the preferences load, or they would use the default file.
        getPreferenceManager().setSharedPreferencesName("GBREAKER_PREFS");
        addPreferencesFromResource(R.xml.preferences);
    }
}

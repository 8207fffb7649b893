/*
 * Full-screen settings screen. On creation it sets the window flag and places a SettingsFragment
 * in the activity's root content view, replacing anything already there.
 */
package com.evdetor.spaceglassbreaker.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SettingsFragment mPreferenceFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, mPreferenceFragment)
                .commit();
    }
}

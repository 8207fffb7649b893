/*
 * Shows the splash layout and a TermsDialog. When showIfNeeded returns false it starts the game
 * activity and finishes itself; when it returns true this activity stays open.
 */
package com.evdetor.spaceglassbreaker;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;

import com.evdetor.spaceglassbreaker.udp.TermsDialog;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        TermsDialog termsDialog = new TermsDialog(this);
        if (!termsDialog.showIfNeeded()) {
            startActivity(new Intent(this, SpaceGlassBreaker.class));
            finish();
        }
    }   
}

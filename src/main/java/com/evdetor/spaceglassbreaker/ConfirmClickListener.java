package com.evdetor.spaceglassbreaker;

import android.view.View;

/**
 * Tapping the result screen starts the game; the choice it shows (accepted) is already
 * saved.
 */
class ConfirmClickListener implements View.OnClickListener {
    final GDPRActivity activity;

    /**
     * The accepted flag is not kept; a tap starts the game either way.
     */
    ConfirmClickListener(GDPRActivity activity, boolean accepted) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchGame();
    }
}

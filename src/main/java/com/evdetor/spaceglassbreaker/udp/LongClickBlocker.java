package com.evdetor.spaceglassbreaker.udp;

import android.view.View;

/**
 * The dialog argument is unused.
 */
class LongClickBlocker implements View.OnLongClickListener {

    LongClickBlocker(TermsDialog dialog) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Consume long clicks so no text selection starts.
        return true;
    }
}

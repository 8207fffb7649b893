/*
 * Handles Decline by finishing the dialog's activity, so the user cannot continue without
 * accepting.
 */
package com.evdetor.spaceglassbreaker.udp;

import android.content.DialogInterface;

class DeclineListener implements DialogInterface.OnClickListener {
    final TermsDialog owner;

    DeclineListener(TermsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}

package com.evdetor.spaceglassbreaker;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel on the rationale dialog: closes it without asking. The activity argument is unused.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {

    PermissionCancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is requested, so the permissions stay as they were.
        dialog.dismiss();
    }
}

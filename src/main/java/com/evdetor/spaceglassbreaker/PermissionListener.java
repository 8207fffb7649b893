package com.evdetor.spaceglassbreaker;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the rationale dialog: asks for the permissions, with the request code 124.
 */
class PermissionListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String[] permissions;

    PermissionListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer comes back to the activity's onRequestPermissionsResult with code 124, where
        // it must be matched.
        activity.requestPermissions(permissions, 124);
    }
}

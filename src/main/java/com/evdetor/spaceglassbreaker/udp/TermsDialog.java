/*
 * Shows a non-cancelable terms agreement until the current version has been accepted. showIfNeeded
 * looks up a boolean stored under the key prefix plus the version. If that flag is unset, it
 * builds the dialog with the terms HTML in a CustomWebView and keeps Accept disabled until the
 * content is scrolled to the bottom. Accept and Decline are handled by listeners that act on this
 * object's activity.
 */
package com.evdetor.spaceglassbreaker.udp;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evdetor.spaceglassbreaker.R;
import com.evdetor.spaceglassbreaker.prefs.PreferenceHelper;

public class TermsDialog {
    // Increase this number to reprompt the user for the dialog.

    private int version = 1;

    // The sharedpreferences key prefix.
    private String prefKeyPrefix = "udpc_";
    Activity activity = null;

    public TermsDialog(Activity activity) {
        this.activity = activity;

    }

    public boolean showIfNeeded() {

        // With version 1 the key is udpc_1. A new version misses any stored flag.
        String prefKey = prefKeyPrefix + version;

        boolean m_udp_accepted = PreferenceHelper.readBoolean(this.activity, prefKey, false);
        if (!m_udp_accepted) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.udpc_alertDialog);
            alert.setTitle(R.string.termsAgreementTitle);

            LayoutInflater factory = LayoutInflater.from(activity);
            final View udpc_dialog_view = factory.inflate(R.layout.udpc_dialog, null);

            alert.setView(udpc_dialog_view);
            alert.setCancelable(false);
            alert.setPositiveButton("Accept", new AcceptListener(this, prefKey));
            alert.setNegativeButton("Decline", new DeclineListener(this));
            AlertDialog dialog = alert.create();

            // show must run first, because getButton returns null until the dialog has created its
            // buttons.
            dialog.show();

            // The button should be disabled by default.
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);

            // Set up the listener to notice when the view is scrolled

            CustomWebView webView = (CustomWebView) dialog.findViewById(R.id.udpc_buttonSub);
            webView.setListener(new OverscrollButtonHolder(this, positiveButton));

            String data = this.activity.getString(R.string.termsAgreementContent);
            webView.loadData(data, "text/html; charset=utf-8", "utf-8");
            webView.setOnLongClickListener(new LongClickBlocker(this));
            // Returns true when the dialog was shown, and false when this version was already
            // accepted.
            return true;
        }
        return false;
    }
}

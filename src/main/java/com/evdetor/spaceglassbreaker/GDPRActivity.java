/*
 * Decides at startup whether to open the game at once or first run a network lookup, and holds the
 * screens and storage for a consent choice. onCreate checks for a connected mobile or Wi-Fi
 * network. With no connection, or if setting up the request throws, it calls launchGame directly.
 * Otherwise it queues an HTTP request with short timeouts and passes the activity to a callback
 * object that carries on asynchronously. The consent screens use view fields that initViews must
 * set first, and the choice is kept as one boolean in a private preferences file.
 * AdvertisingIdTask fetches advertising ID info off the main thread and passes it, or null, to a
 * callback.
 */
package com.evdetor.spaceglassbreaker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GDPRActivity extends android.app.Activity {
    /**
     * Uppercase two-letter region codes, 32 entries, static and package-private so other classes
     * in the package can read them without an instance.
     */
    static final String[] EEA_COUNTRY_CODES = new String[]{
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "CH", "GB",
    };
    /**
     * These view fields stay null until initViews runs, and both showConsentScreen and
     * showResultScreen dereference them.
     */
    LinearLayout consentLayout;
    ViewFlipper viewFlipper;
    TextView consentLabel;
    TextView policyText;
    TextView messageText;
    TextView declineButton;
    TextView acceptButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Stays false if the connectivity query throws, so any failure there ends in launching the
        // game directly.
        boolean hasInternetConnectivity = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first, and Wi-Fi is queried only when mobile is not connected;
            // other network types are never checked, so they count as offline.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED)
                hasInternetConnectivity = true;
            else {
                ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED)
                    hasInternetConnectivity = true;
            }
        }
        catch( Exception e ) {}
        if( hasInternetConnectivity ) {
            try {
                // short timeouts so the game is not held up by the lookup
                OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2L, TimeUnit.SECONDS)
                    .readTimeout(2L, TimeUnit.SECONDS)
                    .build();
                // A JVM system property can override the lookup address; otherwise the default
                // host is used.
                Request request = new Request.Builder()
                    .url(System.getProperty("gdpr.lookup.url", "http://api.wipmania.com"))
                    .build();
                // enqueue returns at once and the call runs on an OkHttp thread, so the next step
                // after a response or failure is up to the callback, which receives this activity
                // and the client.
                client.newCall(request).enqueue(new CountryCheckCallback(this, client));
            }
            catch (Exception e) {
                // Catches exceptions thrown while building the client or request, such as a
                // malformed URL, and skips the lookup.
                launchGame();
            }
        }
        else
            launchGame();
    }
    /**
     * finish removes this activity from the back stack, so Back from the game does not return
     * here.
     */
    final void launchGame() {
        Intent intent = new Intent(this, SpaceGlassBreaker.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns false both after a decline and when nothing is stored; hasGdprResult tells these
     * cases apart.
     */
    boolean isGdprAccepted(Context context) {
        return context.getSharedPreferences("appodeal", Context.MODE_PRIVATE).getBoolean("result_gdpr", false);
    }

    /**
     * True once saveGdprResult has run, whichever value was saved.
     */
    boolean hasGdprResult(Context context) {
        return context.getSharedPreferences("appodeal", Context.MODE_PRIVATE).contains("result_gdpr");
    }

    void showConsentScreen() {
        Object[] formatArgs = new Object[1];
        ApplicationInfo applicationInfo = getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means the manifest gives the label as plain text, so nonLocalizedLabel
        // is used; the app name fills the placeholder in the policy string.
        formatArgs[0] = labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(labelRes);
        String policy = getString(R.string.gdpr_policy, formatArgs);
        // The phrase is looked up in the formatted, possibly translated text, and the span starts
        // at its first occurrence.
        int appodealIndex = policy.indexOf("Appodeal Policy");
        SpannableString policySpannable = new SpannableString(policy);
        // The end offset 15 is the length of "Appodeal Policy".
        policySpannable.setSpan(new URLSpan("https://www.appodeal.com/privacy-policy"), appodealIndex, appodealIndex + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second phrase is also 15 characters long, so the same end offset is reused.
        int appBrainIndex = policy.indexOf("AppBrain Policy");
        policySpannable.setSpan(new URLSpan("https://www.appbrain.com/info/help/privacy/sdk-privacy.html"), appBrainIndex,
                appBrainIndex + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the URLSpans would show but taps on them would do nothing.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setText(policySpannable);
        acceptButton.setOnClickListener(new AcceptClickListener(this));
        // Uppercased in the default locale, then underlined over its full length.
        String declineLabel = getString(R.string.gdpr_decline).toUpperCase();
        SpannableString declineSpannable = new SpannableString(declineLabel);
        declineSpannable.setSpan(new UnderlineSpan(), 0, declineSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        declineButton.setText(declineSpannable, TextView.BufferType.SPANNABLE);
        declineButton.setOnClickListener(new DeclineClickListener(this));
        String consentText = getString(R.string.gdpr_continue).toUpperCase();
        SpannableString consentSpannable = new SpannableString(consentText);
        consentSpannable.setSpan(new UnderlineSpan(), 0, consentSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flipper starts on its first child, so this reveals the consent page.
        viewFlipper.setVisibility(View.VISIBLE);
    }

    void initViews() {
        // Must run before showConsentScreen or showResultScreen, since it sets every view field
        // they use.
        setContentView(R.layout.gdpr);
        policyText = (TextView) findViewById(R.id.gdpr_policy);
        acceptButton = (TextView) findViewById(R.id.gdpr_accept);
        declineButton = (TextView) findViewById(R.id.gdpr_decline);
        messageText = (TextView) findViewById(R.id.gdpr_message);
        consentLayout = (LinearLayout) findViewById(R.id.gdpr_page);
        consentLabel = (TextView) findViewById(R.id.gdpr_label);
        viewFlipper = (ViewFlipper) findViewById(R.id.gdpr_flipper);
    }

    void saveGdprResult(Context context, boolean accepted) {
        // apply writes to disk asynchronously, but the in-memory value is visible to
        // isGdprAccepted and hasGdprResult at once.
        context.getSharedPreferences("appodeal", Context.MODE_PRIVATE).edit().putBoolean("result_gdpr", accepted).apply();
    }

    /**
     * Fills the second page; a tap anywhere on consentLayout hands the accepted flag to
     * ConfirmClickListener.
     */
    void showResultScreen(String message, boolean accepted) {
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setText(message);
        String consentText = getString(R.string.gdpr_continue).toUpperCase();
        SpannableString consentSpannable = new SpannableString(consentText);
        consentSpannable.setSpan(new UnderlineSpan(), 0, consentSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        consentLabel.setText(consentSpannable);
        consentLayout.setOnClickListener(new ConfirmClickListener(this, accepted));
        // flip to the second page only once
        if (viewFlipper.getDisplayedChild() == 0) {
            // When already on the second page, a repeat call only refreshes the message, label and
            // listener.
            viewFlipper.setInAnimation(this, R.anim.gdpr_in);
            viewFlipper.setOutAnimation(this, R.anim.gdpr_out);
            viewFlipper.showNext();
        }
    }

    /**
     * Raw AsyncTask; the Context must be the first argument given to execute.
     */
    static class AdvertisingIdTask extends AsyncTask {
        private AdvertisingIdCallback callback;
        public AdvertisingIdTask(AdvertisingIdCallback callback) {
            this.callback = callback;
        }
        @Override
        protected Object doInBackground(Object[] o) {
            AdvertisingIdClient.Info adInfo = null;
            try {
               // Runs on a background thread; any failure, such as missing Play services or an I/O
               // error, leaves adInfo null.
               adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context) o[0]);
            }
            catch (Exception e) {}
            return adInfo;
        }
        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, and the callback receives null when the
            // lookup failed.
            AdvertisingIdClient.Info advertisingIdInfo = (AdvertisingIdClient.Info)o;
            super.onPostExecute(advertisingIdInfo);
            this.callback.onAdvertisingIdResult(advertisingIdInfo);
        }
    }
    /**
     * Receives the advertising ID info, or null, on the main thread.
     */
    interface AdvertisingIdCallback {
        void onAdvertisingIdResult(AdvertisingIdClient.Info info);
    }
}

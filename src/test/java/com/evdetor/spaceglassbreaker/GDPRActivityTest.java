/*
 * Tests the consent screen that GDPRActivity shows before the game. The system property
 * gdpr.lookup.url points its country lookup at a local MockWebServer, and network state is set on
 * the shadow ConnectivityManager. The saved choice sits under result_gdpr in the appodeal
 * preferences. start() queues the lookup answer, launches the activity and polls until it either
 * shows the consent flipper or has finished after starting SpaceGlassBreaker.
 */
package com.evdetor.spaceglassbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.appbrain.InterstitialBuilder;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GDPRActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any activity starts and cleared in tearDown, so each test's lookup reaches
        // only its own server.
        System.setProperty("gdpr.lookup.url", server.url("/").toString());
        // Default for every test: mobile down, Wi-Fi up.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gdpr.lookup.url");
        server.shutdown();
    }

    private static void network(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; each entry is marked
        // available, with the given state.
        shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(null, 0, 0, true, mobile));
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(null, 1, 0, true, wifi));
    }

    private static SharedPreferences choice() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appodeal", 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so a result
        // posted from the lookup thread gets delivered. On timeout it returns quietly and the
        // caller's asserts report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity (with the lookup answering country, if given) and waits for its decision. */
    private GDPRActivity start(String country) throws InterruptedException {
        // With null nothing is queued, so the lookup gets no answer set by the test.
        if (country != null) server.enqueue(new MockResponse().setBody(country));
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class).setup().get();
        await(() -> activity.isFinishing() || activity.viewFlipper != null);
        return activity;
    }

    private static Intent assertGameStarted(GDPRActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpaceGlassBreaker.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void eeaAnswerShowsConsentWithPolicyLinks() throws Exception {
        // The trailing newline is part of the answer, and the activity must still read it as an
        // EEA country.
        GDPRActivity activity = start("DE\n");
        assertEquals(View.VISIBLE, activity.viewFlipper.getVisibility());
        Spanned policy = (Spanned) activity.policyText.getText();
        URLSpan[] links = policy.getSpans(0, policy.length(), URLSpan.class);
        // The policy text carries links in order, the Appodeal policy first and then the AppBrain
        // one.
        assertTrue(links[0].getURL().contains("appodeal.com") && links[1].getURL().contains("appbrain.com"));
        assertTrue(policy.toString().startsWith("Space Glass Breaker"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void acceptOrDeclineIsSavedShownAndStartsGameWithAppBrainOnlyAfterAccept() throws Exception {
        // Decline runs first: AppBrain keeps the application it was started for.
        for (boolean accept : new boolean[]{false, true}) {
            // Clears any saved choice so each pass goes through the lookup and shows the consent
            // screen.
            choice().edit().clear().commit();
            // The button clicked next is accept on the second pass and decline on the first; the
            // result page is child 1 of the flipper.
            GDPRActivity activity = start("FR");
            (accept ? activity.acceptButton : activity.declineButton).performClick();
            await(() -> activity.viewFlipper.getDisplayedChild() == 1);
            assertEquals(1, activity.viewFlipper.getDisplayedChild());
            assertEquals(activity.getString(accept ? R.string.gdpr_accepted : R.string.gdpr_declined),
                    activity.messageText.getText().toString());
            // The default is the opposite of accept, so the check passes only if the click wrote
            // the key.
            assertEquals(accept, choice().getBoolean("result_gdpr", !accept));
            assertFalse(activity.isFinishing());
            // The activity stays on the message page until it is tapped, which starts the game and
            // finishes it.
            activity.consentLayout.performClick();
            SpaceGlassBreaker game = Robolectric.buildActivity(SpaceGlassBreaker.class, assertGameStarted(activity)).setup().get();
            try {
                // The test expects preload to throw IllegalStateException exactly when the player
                // declined, as AppBrain is started only after an accept.
                InterstitialBuilder.create().preload(game);
                assertTrue(accept);
            } catch (IllegalStateException notStarted) {
                assertFalse(accept);
            }
        }
    }

    @Test
    public void otherAnswerFailureSavedChoiceOrNoNetworkStartGame() throws Exception {
        // A non-EEA answer goes straight to the game.
        assertGameStarted(start("US"));
        choice().edit().putBoolean("result_gdpr", false).commit();
        // A saved choice also goes straight to the game, even with an EEA answer queued.
        assertGameStarted(start("DE"));
        choice().edit().clear().commit();
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertGameStarted(start("DE"));
        // Only two of the three starts so far reached the server.
        assertEquals(2, server.getRequestCount());
        // Mobile alone counts as a connection.
        network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        // With the server down the lookup fails, and the activity is expected to start the game
        // anyway.
        server.shutdown();
        assertGameStarted(start(null));
    }
}

package com.evdetor.spaceglassbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.appodeal.ads.Appodeal;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;
import com.evdetor.spaceglassbreaker.prefs.SettingsActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SpaceGlassBreakerTest {

    @After
    public void signOut() {
        GoogleApiClient.setAccount(null);
    }

    /** Starts the game activity and lets the delayed start-up run. */
    private static SpaceGlassBreaker start(boolean rationale) {
        // Must be set before the activity is built, since it asks for the permission during
        // start-up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
        SpaceGlassBreaker activity = Robolectric.buildActivity(SpaceGlassBreaker.class).setup().get();
        // 250 ms of looper time lets the delayed start-up tasks run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return activity;
    }

    @Test
    public void gameViewCopyrightMenuPageBackAndPermissions() {
        SpaceGlassBreaker activity = start(true);
        FrameLayout container = activity.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof GLSurfaceView);
        assertEquals("© 2020 Example Studio", ((TextView) container.getChildAt(1)).getText().toString());
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With a rationale due, a dialog explains the request first, and its positive button makes
        // the request.
        assertTrue(shadowOf(rationale).getMessage().toString().endsWith("access to External Storage."));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);

        ViewFlipper flipper = activity.findViewById(R.id.main_flip);
        assertEquals(0, flipper.getDisplayedChild());
        // Back on the game page flips to the menu page; menuleave and onBack go back and forth the
        // same way, and menuexit finishes.
        activity.onBackPressed();
        assertEquals(1, flipper.getDisplayedChild());
        activity.findViewById(R.id.menuleave).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        activity.onBack();
        assertEquals(1, flipper.getDisplayedChild());
        activity.findViewById(R.id.menuexit).performClick();
        assertTrue(activity.isFinishing());

        ShadowAlertDialog.reset();
        activity = start(false);
        // With no rationale due there is no dialog, and the request is made at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(124, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The first back opens the menu page and the second finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsFallBackToTheGameBannerFollowsTheRoundConsentGatesAppBrain() {
        SpaceGlassBreaker activity = start(true);
        // With no stored consent, no ad objects are built.
        assertNull(activity.pauseAd);
        activity.onPlay();
        activity.onPlay();
        activity.onQuit();
        activity.onGameOver();
        // The four callbacks leave four runnables for the game, and no interstitial or ad is shown
        // along the way.
        assertEquals(4, activity.getRunnables().size);
        assertFalse(activity.interstitialShowing || activity.adShown);
        // The banner is shown and hidden directly.
        activity.setBannerVisible(true);
        assertTrue(Appodeal.isShown(Appodeal.BANNER_BOTTOM));
        activity.setBannerVisible(false);
        assertFalse(Appodeal.isShown(Appodeal.BANNER_BOTTOM));

        // Stores consent as the consent screen would, so the next start builds the pause,
        // game-over, play and exit ads.
        RuntimeEnvironment.getApplication().getSharedPreferences("appodeal", 0).edit().putBoolean("result_gdpr", true).commit();
        activity = start(true);
        assertNotNull(activity.pauseAd);
        assertNotNull(activity.gameOverAd);
        assertNotNull(activity.playAd);
        assertNotNull(activity.exitAd);
        activity.onQuit();
        // Even with ads built, onQuit leaves a single runnable.
        assertEquals(1, activity.getRunnables().size);
    }

    @Test
    public void playGamesScreensScoreAndRankRetryWhenOnAndOnline() {
        SpaceGlassBreaker activity = start(true);
        ShadowActivity shadow = shadowOf(activity);
        activity.onAchievements();
        // No account yet, so onAchievements first starts a sign-in for a result.
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        GoogleApiClient.setAccount("player");
        // Signing in and returning RESULT_OK lets the pending request go on: the achievements
        // screen opens with code 9004.
        shadow.receiveResult(signIn, Activity.RESULT_OK, null);
        assertEquals(9004, shadow.getNextStartedActivityForResult().requestCode);
        activity.onLeaderboards();
        assertEquals(9002, shadow.getNextStartedActivityForResult().requestCode);
        // The score goes to the leaderboard named by R.string.leaderboard_score.
        activity.onScore(1200);
        String board = activity.getString(R.string.leaderboard_score);
        assertEquals(1200, Games.Leaderboards.getScore(board));

        String rank = activity.getString(R.string.achievement_expert_breaker);
        int steps = Games.Achievements.getSteps(rank);
        // The rank update is posted and runs during idle() while signed out, so it does not land.
        activity.onRankChange(MenuCallback.Rank.EXPERT);
        GoogleApiClient.setAccount(null);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleApiClient.setAccount("player");
        // Signed in again, the retry falls due between 2900 and 3000 ms: no new step at 2900 ms,
        // exactly one at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(steps, Games.Achievements.getSteps(rank));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(steps + 1, Games.Achievements.getSteps(rank));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the mobile network down, the activity is expected to count itself offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.onScore(5000);
        activity.onLeaderboards();
        // Offline, the new score is not sent and the leaderboards do not open.
        assertEquals(1200, Games.Leaderboards.getScore(board));
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void settingsSwitchIsWhatTheGameAndTheHostReadNext() {
        SpaceGlassBreaker activity = start(true);
        activity.onSettings();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ListView switches = settings.getFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(android.R.id.list);
        // The settings screen lists four switches; clicking position 0 turns game services off.
        assertEquals(4, switches.getCount());
        switches.performItemClick(null, 0, 0);

        // The click wrote false into the activity's GBREAKER_PREFS, and onLeaderboards reads it
        // and starts nothing.
        assertFalse(activity.getPreferences("GBREAKER_PREFS").getBoolean("gameServicesGBr", true));
        activity.onLeaderboards();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

/*
 * Drives the splash activity under Robolectric through the terms dialog. Declining finishes the
 * splash without starting anything. Accept stays disabled until the terms view overscrolls at the
 * bottom. Accepting starts the game and finishes the splash. A later start shows no dialog and
 * goes straight to the game. The three starts run in order in one test, because the last one
 * depends on the acceptance given in the second.
 */
package com.evdetor.spaceglassbreaker.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.evdetor.spaceglassbreaker.R;
import com.evdetor.spaceglassbreaker.SpaceGlassBreaker;
import com.evdetor.spaceglassbreaker.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The newest dialog Robolectric has recorded, or null if none has been shown since the last
     * reset.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs whatever the click posted, so the next assertion sees its
     * effect.
     */
    private static void click(Button button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertGameStarted(SplashActivity splash) {
        assertEquals(SpaceGlassBreaker.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void termsShowUntilAcceptedAfterScrollingToTheBottom() {
        SplashActivity splash = start();
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = start();
        assertTrue(dialog().isShowing());
        Button accept = dialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(accept.isEnabled());
        CustomWebView terms = dialog().findViewById(R.id.udpc_buttonSub);
        assertEquals(splash.getString(R.string.termsAgreementContent), shadowOf(terms).getLastLoadData().data);
        // The arguments are scrollX 0, scrollY 800, clampedX false and clampedY true; the vertical
        // clamp is what stands for reaching the end of the terms.
        terms.onOverScrolled(0, 800, false, true);
        assertTrue(accept.isEnabled());
        click(accept);
        assertGameStarted(splash);

        // Without the reset, dialog() would still return the dialog from the earlier start, and
        // the null check could never pass.
        ShadowAlertDialog.reset();
        splash = start();
        assertNull(dialog());
        assertGameStarted(splash);
    }
}

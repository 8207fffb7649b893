/*
 * Checks, on the test support's libGDX thread, that the main menu's buttons keep their labels
 * until their slide-out tweens finish and then swap them, and that showing the main buttons again
 * swaps them back; each test stops the game afterwards.
 */
package com.evdetor.spaceglassbreaker.effects;

import static org.junit.Assert.assertEquals;

import com.evdetor.spaceglassbreaker.GdxTestSupport;
import com.evdetor.spaceglassbreaker.game.BreakerGame;

import org.junit.After;
import org.junit.Test;

public class MainMenuTest {

    @After
    public void stop() {
        GdxTestSupport.stop();
    }

    /**
     * Joins the labels in button order, separated by spaces, with the trailing space trimmed off.
     */
    private static String labels(MainMenu menu) {
        StringBuilder s = new StringBuilder();
        for (MenuButton b : menu.getButtons()) s.append(b.getLabel()).append(' ');
        return s.toString().trim();
    }

    /** The labels change in the tween callback once each button's slide-out (0.4 to 0.6 s) completes. */
    @Test
    public void scoresSwapsLabelsWhenTheSlideOutCompletes() {
        GdxTestSupport.start(new BreakerGame(null)); // configures the screen and makes the white pixel
        GdxTestSupport.run(() -> {
            MainMenu menu = new MainMenu(0, 0, 540, 960);
            menu.showSubButtons();
            // At 0.35 s no slide-out has reached its earliest end of 0.4 s, so the labels are
            // unchanged.
            menu.update(0.35f);
            assertEquals("PLAY SCORES SETTINGS", labels(menu));
            // Now 0.35 + 0.3 = 0.65 s has passed, beyond the latest end of 0.6 s, so every label
            // has swapped.
            menu.update(0.3f);
            assertEquals("BACK ACHIEVEMENTS LEADERBOARDS", labels(menu));
            menu.showMainButtons();
            // A single 0.65 s step passes the 0.6 s end at once.
            menu.update(0.65f);
            assertEquals("PLAY SCORES SETTINGS", labels(menu));
        });
    }
}

package com.evdetor.spaceglassbreaker.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evdetor.spaceglassbreaker.game.BreakerGame;

/**
 * Desktop start: the game with no platform host, in a 540x960 window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Space Glass Breaker");
        // 540x960 is a 9:16 portrait window.
        config.setWindowedMode(540, 960);
        // No host is passed, so on desktop the game runs with null in the host's place.
        new Lwjgl3Application(new BreakerGame(null), config);
    }
}

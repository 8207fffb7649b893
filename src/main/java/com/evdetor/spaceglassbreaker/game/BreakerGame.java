/*
 * Root game object. It holds the optional host callback, sets the screen configuration and
 * preferences, creates shared assets and starts on the loading screen. Moves between menu and
 * gameplay that the host asks for are posted to the render thread. On resume the service and sound
 * flags are reloaded from the saved preferences.
 */
package com.evdetor.spaceglassbreaker.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.evdetor.spaceglassbreaker.board.GameScreen;
import com.evdetor.spaceglassbreaker.board.LoadingScreen;
import com.evdetor.spaceglassbreaker.board.MenuScreen;
import com.evdetor.spaceglassbreaker.effects.AssetListener;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;

import engine.framework.core.app.BaseGame;
import engine.framework.core.util.Debug;
import engine.framework.core.util.ScreenConfig;

public class BreakerGame extends BaseGame {

    /**
     * Both flags start as true and are refreshed from preferences on resume.
     */
    public boolean servicesEnabled = true;
    public boolean soundEnabled = true;
    /**
     * May be null; MenuListener and ResultListener then fall back to the built-in menu.
     */
    private MenuCallback host;
    private Preferences prefs = null;

    public BreakerGame(MenuCallback host) {
        this.host = host;
    }

    public MenuCallback getHost() {
        return host;
    }

    /**
     * Must run before resume, which reads prefs; create calls it first.
     */
    public void configure() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float wr = Gdx.graphics.getWidth();
        float hr = Gdx.graphics.getHeight();

        ScreenConfig.width = 0;
        ScreenConfig.height = 0;
        ScreenConfig.virtualWidth = 0;
        ScreenConfig.virtualHeight = 0;
        ScreenConfig.realWidth = 0;
        ScreenConfig.realHeight = 0;
        ScreenConfig.configured = false;

        ScreenConfig.width = w;
        ScreenConfig.height = h;
        ScreenConfig.realWidth = wr;
        ScreenConfig.realHeight = hr;
        // The layout uses a fixed 540 by 960 portrait virtual size, while width and the real size
        // both take the current window size.
        ScreenConfig.virtualWidth = 540;
        ScreenConfig.virtualHeight = 960;
        ScreenConfig.configured = true;

        // With pedantic off, libGDX shader programs do not throw when a uniform or attribute set
        // by name is missing.
        ShaderProgram.pedantic = false;
        Debug.setEnabled(false);

        prefs = Gdx.app.getPreferences("GBREAKER_PREFS");
    }

    /**
     * Configures the screen, makes the shared white pixel, queues the texture atlas and shows the
     * loading screen, which goes on to the main menu.
     */
    @Override
    public void create() {
        configure();
        Pixmap pixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixel.setColor(1, 1, 1, 1);
        pixel.fill();
        AssetListener.whitePixel = new Texture(pixel);
        // The Pixmap only fills the texture once, so it is disposed right away.
        pixel.dispose();
        assets = new AssetListener();
        assets.getManager().load("glassbreaker.pack", TextureAtlas.class);
        LoadingScreen loading = new LoadingScreen(this, "Loading Screen");
        loading.buildLoadingUi();
        setScreen(loading);
    }

    public void continueToGameplay() {
        // postRunnable runs the check on the render thread before the next frame, so a caller on
        // another thread does not touch the screens directly. If the menu is not showing, the call
        // does nothing.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Screen s = getScreen();
                if (s instanceof MenuScreen) {
                    MenuScreen ms = (MenuScreen) s;
                    ms.openGameplay();
                }
            }
        });
    }

    /**
     * Same as continueToGameplay but only acts when the game board is the current screen.
     */
    public void continueToMenu() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Screen s = getScreen();
                if (s instanceof GameScreen) {
                    GameScreen cs = (GameScreen) s;
                    cs.openMenu();
                }
            }
        });
    }

    @Override
    public void resume() {
        super.resume();
        // Missing keys read as true, so a fresh install starts with services and sound on.
        servicesEnabled = prefs.getBoolean("gameServicesGBr", true);
        soundEnabled = prefs.getBoolean("gameSoundGBr", true);
        prefs.getBoolean("gameVibrationGBr", true);
        prefs.getBoolean("gameScreenShakeGBr", true);
    }
}

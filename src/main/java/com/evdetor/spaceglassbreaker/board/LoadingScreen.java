/*
 * Shows an animated "Loading" label while the asset manager loads, then hands over to the main
 * menu. render calls the manager's update each frame. Once loading is done and the minimum time
 * has passed, it starts a single fade transition to a new MenuScreen, guarded by transitioning.
 * buildLoadingUi must run before the first render, because render and dispose use loadingLabel.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdetor.spaceglassbreaker.effects.text.DistanceFieldLabel;

import engine.framework.core.app.BaseGame;
import engine.framework.core.screen.BaseScreen;
import engine.framework.core.screen.TimedScreen;
import engine.framework.core.util.ScreenConfig;

public class LoadingScreen extends TimedScreen {

    private DistanceFieldLabel loadingLabel;
    /**
     * Set once the switch starts. Later frames still see loading as finished, and this flag keeps
     * them from starting the switch again.
     */
    private boolean transitioning = false;
    /**
     * Run time of the last dot change, used as the start of the next quarter-second wait.
     */
    private float lastDotTime = 0;

    public LoadingScreen(BaseGame game, String name) {
        super(game, name);
    }

    public void buildLoadingUi() {
        setClearColor(0.1f, 0.1f, 0.1f, 1);
        DistanceFieldFont font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        Table table = new Table(null);
        table.setFillParent(true);
        loadingLabel = new DistanceFieldLabel(font, ScreenConfig.virtualWidth, ScreenConfig.virtualWidth, true);
        loadingLabel.autoLayout = false;
        // The scale goes on the font's shared data, so it covers all text drawn with this font:
        // 1.5 times the screen scale.
        font.getData().setScale(ScreenConfig.scale() * 1.5f);
        loadingLabel.setText("Loading...");
        table.add(loadingLabel).width(getStage().getWidth());
        getStage().addActor(table);
        setMinimumTime(1.5f);
    }

    @Override
    public void dispose() {
        // The font is created in buildLoadingUi and used only by this label, so it is released
        // with the screen.
        loadingLabel.font.dispose();
        super.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (getGame().getAssets().getManager().update()) {
            if (getElapsedTime() > getMinimumTime() && !transitioning) {
                BaseScreen next = new MenuScreen(getGame(), "Main Menu");
                // The menu's stage is made fully transparent at once, so it starts hidden. It
                // fades in over 0.5s while this screen fades out over 1s.
                next.getStage().addAction(Actions.fadeOut(0.0f));
                AlphaAction out = Actions.fadeOut(1.0f);
                AlphaAction in = Actions.fadeIn(0.5f);
                getGame().switchScreen(this, out, next, in, true);
                transitioning = true;
            } else {
                // Cycle the trailing dots every quarter second.
                if (getRunTime() - lastDotTime > 0.25) {
                    lastDotTime = getRunTime();
                    // The label cycles from "Loading" through one, two and three dots and back
                    // again. It starts as "Loading...", so the first step shows "Loading". Any
                    // other text is left unchanged.
                    if (loadingLabel.getText().equalsIgnoreCase("Loading")) {
                        loadingLabel.setTextAndLayout("Loading.", false);
                    } else if (loadingLabel.getText().equalsIgnoreCase("Loading.")) {
                        loadingLabel.setTextAndLayout("Loading..", false);
                    } else if (loadingLabel.getText().equalsIgnoreCase("Loading..")) {
                        loadingLabel.setTextAndLayout("Loading...", false);
                    } else if (loadingLabel.getText().equalsIgnoreCase("Loading...")) {
                        loadingLabel.setTextAndLayout("Loading", false);
                    }
                }
            }
        } else {
            if (getRunTime() - lastDotTime > 0.25) {
                lastDotTime = getRunTime();
                if (loadingLabel.getText().equalsIgnoreCase("Loading")) {
                    loadingLabel.setTextAndLayout("Loading.", false);
                } else if (loadingLabel.getText().equalsIgnoreCase("Loading.")) {
                    loadingLabel.setTextAndLayout("Loading..", false);
                } else if (loadingLabel.getText().equalsIgnoreCase("Loading..")) {
                    loadingLabel.setTextAndLayout("Loading...", false);
                } else if (loadingLabel.getText().equalsIgnoreCase("Loading...")) {
                    loadingLabel.setTextAndLayout("Loading", false);
                }
            }
        }
    }
}

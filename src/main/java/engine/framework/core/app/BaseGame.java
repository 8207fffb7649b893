package engine.framework.core.app;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

import engine.framework.core.assets.BaseAssetListener;
import engine.framework.core.screen.BaseScreen;

/**
 * A libGDX Game that holds the shared assets, switches screens with fades and sends the BACK and
 * ESCAPE keys to the current screen's onBack.
 */
public abstract class BaseGame extends Game {
    /** Set by the subclass in create(), before any screen asks for assets. */
    protected BaseAssetListener assets;

    public BaseAssetListener getAssets() {
        return assets;
    }

    /**
     * Runs exit on the current screen's stage, then shows next, runs entry on its stage and, when
     * asked, disposes the current screen at the start of the following frame.
     */
    public void switchScreen(final BaseScreen current, AlphaAction exit, final BaseScreen next, final AlphaAction entry, final boolean disposeCurrent) {
        // The switch is the last step of the exit sequence, so next shows only after the exit
        // action on the current stage has finished.
        current.getStage().addAction(Actions.sequence(exit, Actions.run(new Runnable() {
            @Override
            public void run() {
                setScreen(next);
                next.getStage().addAction(entry);
                if (disposeCurrent) {
                    // Disposal waits for a later frame because this runnable runs inside the
                    // current stage's act; disposing that stage here would free it while it is
                    // still acting.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            current.dispose();
                        }
                    });
                }
            }
        })));
    }

    /**
     * Keys are polled, not taken from an input processor, so onBack runs whichever processor the
     * screen has set.
     */
    @Override
    public void render() {
        // Polled before super.render, so onBack runs ahead of the screen's own frame. A screen
        // that is not a BaseScreen gets no back handling.
        if (screen instanceof BaseScreen && (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))) {
            ((BaseScreen) screen).onBack();
        }
        super.render();
    }
}

/*
 * Runs a BaseGame with an empty create on the test support's libGDX thread and tests its screen
 * handling. Back and escape must reach the current screen's onBack even when the screen's own
 * input processor claims every key. switchScreen must fade the old screen out, then show the next
 * one while the old one is faded but not yet disposed. After that it fades the next one in and
 * disposes the old one. Each test starts the game before it runs and stops it afterwards.
 */
package engine.framework.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.evdetor.spaceglassbreaker.GdxTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import engine.framework.core.screen.BaseScreen;

public class BaseGameTest {
    /**
     * Records what the game does to the screen: it counts onBack calls, notes disposal, and checks
     * the previous screen's state at the moment show runs.
     */
    static class Probe extends BaseScreen {
        int backs;
        boolean disposed;
        Probe previous;
        boolean previousFadedAndAlive;

        Probe(BaseGame game) {
            super(game, "probe");
        }

        @Override
        public void onBack() {
            backs++;
        }

        @Override
        public void show() {
            // This is captured inside show, because later the old screen is disposed; alpha 0
            // means the exit fade has already finished.
            previousFadedAndAlive = previous != null && previous.getStage().getRoot().getColor().a == 0 && !previous.disposed;
        }

        @Override
        public void dispose() {
            disposed = true;
            super.dispose();
        }
    }

    final BaseGame game = new BaseGame() {
        @Override
        public void create() {
        }
    };

    @Before
    public void start() {
        GdxTestSupport.start(game);
    }

    @After
    public void stop() {
        GdxTestSupport.stop();
    }

    /**
     * Installs the processor and feeds it the key on the game thread, then presses the key through
     * the test support. Since the processor claims the key, only BaseGame's own handling can get
     * it to onBack.
     */
    private void press(final int key, final InputProcessor processor) {
        GdxTestSupport.run(() -> {
            Gdx.input.setInputProcessor(processor);
            processor.keyDown(key);
        });
        GdxTestSupport.press(key);
    }

    @Test
    public void backAndEscapeReachOnBackWhateverProcessorTheScreenSet() {
        final Probe screen = GdxTestSupport.call(() -> {
            Probe p = new Probe(game);
            game.setScreen(p);
            return p;
        });
        InputProcessor own = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                return true;
            }
        };
        press(Input.Keys.BACK, own);
        GdxTestSupport.await(2, () -> screen.backs == 1);
        // Here the stage sits behind own in a multiplexer, so own claims the key before the stage
        // sees it.
        press(Input.Keys.ESCAPE, new InputMultiplexer(own, screen.getStage()));
        GdxTestSupport.await(2, () -> screen.backs == 2);
    }

    @Test
    public void switchFadesOldOutShowsNextFadesItInAndDisposesOld() {
        final AlphaAction entry = new AlphaAction();
        entry.setAlpha(1);
        entry.setDuration(0.1f);
        final Probe next = GdxTestSupport.call(() -> {
            Probe old = new Probe(game);
            Probe p = new Probe(game);
            p.previous = old;
            game.setScreen(old);
            // The next stage starts fully transparent, so the entry action fades it from 0 to 1
            // over 0.1 s.
            p.getStage().addAction(Actions.fadeOut(0));
            game.switchScreen(old, Actions.fadeOut(0.1f), p, entry, true);
            return p;
        });
        // The old screen is disposed only after the switch has finished, and entry completes only
        // after its 0.1 s fade.
        GdxTestSupport.await(2, () -> next.previous.disposed && entry.isComplete());
        assertTrue(next.previousFadedAndAlive);
        assertSame(next, GdxTestSupport.call(game::getScreen));
        // The entry action ran on the next screen's stage root, which ends at full alpha.
        assertSame(next.getStage().getRoot(), entry.getTarget());
        assertEquals(1f, next.getStage().getRoot().getColor().a, 0f);
    }
}

package engine.framework.core.screen;

import engine.framework.core.app.BaseGame;

/**
 * A screen that counts its time: elapsed time since it was last shown and run time since it was
 * built, with a minimum time a subclass may wait for.
 */
public class TimedScreen extends BaseScreen {
    private float minimumTime;
    private float elapsedTime;
    private float runTime;

    public TimedScreen(BaseGame game, String name) {
        super(game, name);
    }

    public void setMinimumTime(float minimumTime) {
        this.minimumTime = minimumTime;
    }

    public float getMinimumTime() {
        return minimumTime;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public float getRunTime() {
        return runTime;
    }

    @Override
    public void show() {
        super.show();
        // Elapsed time restarts on every show, while run time keeps counting across shows.
        elapsedTime = 0;
    }

    @Override
    public void render(float delta) {
        // Both counters include this frame before the stage acts and draws.
        elapsedTime += delta;
        runTime += delta;
        super.render(delta);
    }
}

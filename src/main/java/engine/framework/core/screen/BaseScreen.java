package engine.framework.core.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import engine.framework.core.app.BaseGame;
import engine.framework.core.assets.BaseAssetListener;

/**
 * A screen with a stage in screen pixels and a clear colour. The stage takes input when the screen
 * is built, until the screen turns that off or sets another input processor.
 */
public class BaseScreen implements Screen {
    private final BaseGame game;
    private final Stage stage;
    private final Color clearColor = new Color(0, 0, 0, 1);

    public BaseScreen(BaseGame game, String name) {
        this.game = game;
        // ScreenViewport maps one world unit to one pixel, so stage coordinates are screen pixels.
        stage = new Stage(new ScreenViewport());
        stage.getRoot().setName(name);
        // Input is taken at construction, not in show, so a screen built ahead of a switch takes
        // input from the one still showing.
        Gdx.input.setInputProcessor(stage);
    }

    public BaseGame getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    public BaseAssetListener getAssets() {
        return game.getAssets();
    }

    /** Keeps the Android BACK key in the game instead of leaving the activity. */
    public void setCatchBackKey(boolean catchBack) {
        Gdx.input.setCatchKey(Input.Keys.BACK, catchBack);
    }

    public void setStageInputEnabled(boolean enabled) {
        // With false no processor is set, so no touch or key events reach any stage. BACK and
        // ESCAPE still reach onBack, because BaseGame polls them.
        Gdx.input.setInputProcessor(enabled ? stage : null);
    }

    public void setClearColor(float r, float g, float b, float a) {
        clearColor.set(r, g, b, a);
    }

    public float getRed() {
        return clearColor.r;
    }

    public float getGreen() {
        return clearColor.g;
    }

    public float getBlue() {
        return clearColor.b;
    }

    public float getAlpha() {
        return clearColor.a;
    }

    /** Called on the Android BACK key or the desktop ESCAPE key while this screen shows. */
    public void onBack() {
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Cleared every frame before act and draw, so nothing from the previous frame or screen
        // shows through.
        Gdx.gl.glClearColor(getRed(), getGreen(), getBlue(), getAlpha());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so (0,0) stays the bottom-left corner after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Only the stage is released here. Assets held by the game's asset listener are left as
        // they are.
        stage.dispose();
    }
}

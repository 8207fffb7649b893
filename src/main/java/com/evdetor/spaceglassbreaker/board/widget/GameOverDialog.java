/*
 * Modal game-over panel that shows a title, a randomly tinted score and one CONTINUE button, and
 * takes over raw input while shown. The owner adds it to a stage and calls initLayout, which needs
 * the stage camera and creates the title, button and renderers. draw, setPosition and showScore
 * all use those members, so initLayout must come first. Touches are flipped to y-up and sent to
 * the button. A completed press or an Escape or Back key release calls the single listener, which
 * must be set before input arrives.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdetor.spaceglassbreaker.effects.Palette;
import com.evdetor.spaceglassbreaker.effects.text.DistanceFieldLabel;
import engine.framework.core.actors.ui.Panel;
import engine.framework.core.util.ScreenConfig;

public class GameOverDialog extends Panel implements InputProcessor {
    private DistanceFieldLabel scoreLabel;
    private DistanceFieldLabel titleLabel;
    private TextureRegion region;
    private DialogButton continueButton;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private EventListener listener;
    /**
     * Six score tints; showScore picks one at random on each call.
     */
    private Color[] palette;
    /**
     * Own visibility flag, returned by isVisible in place of the actor's built-in one.
     */
    private boolean visible = false;
    public GameOverDialog(TextureRegion region, float w, float h) {
        super(w, h);
        // Both axes scale by ScreenConfig.scale(), so w and h are unscaled layout units.
        setSize(ScreenConfig.scale() * w, ScreenConfig.scale() * h);
        setColor(1, 1, 1, 1);
        this.region = region;

        this.palette = new Color[6];
        palette[0] = Palette.hexColor("#FF0000", 1f);
        palette[1] = Palette.hexColor("#6599FF", 1f);
        palette[2] = Palette.hexColor("#AF81C9", 1f);
        palette[3] = Palette.hexColor("#EEDB00", 1f);
        palette[4] = Palette.hexColor("#92CD00", 1f);
        palette[5] = Palette.hexColor("#FF6600", 1f);
        DistanceFieldFont font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        scoreLabel = new DistanceFieldLabel(font, getWidth(), getHeight() / 8f, true);
        font.getData().setScale(ScreenConfig.scale() * 1.1f);

    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Batch batch, float alpha) {

        // With a null region, only the table contents and the button are drawn.
        if(region != null) {
            batch.draw(
                    region,
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
        }
        super.draw(batch, alpha);
        // The button draws with the dialog's own batch, set up in initLayout, so the stage batch is
        // ended around it and begun again for the caller.
        batch.end();
        continueButton.draw(this.batch, shapeRenderer);
        batch.begin();
    }

    /**
     * Scene2D groups skip children whose isVisible is false, so this flag alone decides whether
     * the dialog is drawn.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Escape and Back behave like pressing CONTINUE; returning false leaves the key
        // unconsumed.
        if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
            listener.handle(null);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public void setPosition(float x, float y, int align) {
        super.setPosition(x, y, align);
        // Only the button's y follows, at 20 scaled units above the given y; its x stays where
        // initLayout put it.
        continueButton.setY(ScreenConfig.scale() * 20f + y);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Input goes to this dialog whether the flag is set or cleared, so after hiding it the
        // dialog keeps input until another processor is installed.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Input y grows downward, and subtracting it from the screen height matches the y-up
        // layout. For example, y 100 on an 800-high screen becomes 700.
        y = (int) ScreenConfig.height - y;
        continueButton.touchDown(x, y);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        y = (int) ScreenConfig.height - y;
        // The listener fires only when continueButton.touchUp returns true for the flipped point.
        if(continueButton.touchUp(x, y)) {
            listener.handle(null);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


    /**
     * Must run after the dialog is on a stage, because both renderers take the stage camera's
     * combined matrix. The button starts a quarter of the stage width in and spans the middle
     * half.
     */
    public void initLayout(){
        DistanceFieldFont font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        titleLabel = new DistanceFieldLabel(font, getWidth(), getWidth() / 4f, true);
        font.getData().setScale(ScreenConfig.scale() * 0.95f);
        titleLabel.setText("GAME OVER");
        titleLabel.setTouchable(Touchable.disabled);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(getStage().getCamera().combined);
        continueButton = new DialogButton(
                getStage().getWidth() * 0.25f,
                getY(),
                getStage().getWidth() * 0.5f,
                ScreenConfig.scale()*60f,
                Palette.hexColor(Palette.green.toString(),1f),
                "CONTINUE");
    }

    /**
     * Rebuilds the table on each call as spacer, title, spacer, score, spacer. The heights add up
     * to the panel height and centre the score vertically. With height 400, title 60, score 40 and
     * scale 1, the rows are 40, 60, 80, 40 and 180.
     */
    public void showScore(int value) {
        // random(5) is inclusive, so any of the six palette entries can be chosen.
        scoreLabel.tint = palette[MathUtils.random(5)];
        scoreLabel.setText(value+"");
        clear();
        add().height(ScreenConfig.scale() * 40f).width(getWidth());
        row();
        add(titleLabel).height(titleLabel.layout.height).center();
        row();
        add().height((getHeight()-scoreLabel.layout.height)/2f - titleLabel.layout.height - ScreenConfig.scale()*40f);
        row();
        add(scoreLabel).height(scoreLabel.layout.height).center();
        row();
        add().height((getHeight()-scoreLabel.layout.height)/2f);
    }
}

/*
 * Modal yes/no panel asking whether to quit. The constructor lays out a spacer, the title and a
 * filler whose heights sum to the panel height. initButtons then creates two side-by-side buttons
 * and the batch and shape renderer they draw with. draw, setPosition and the touch handlers all
 * use the buttons, so initButtons must run first, and it needs the dialog on a stage. While shown,
 * the dialog takes raw input, flips touch y to y-up and calls the yes or no listener when that
 * button's touchUp returns true. Both listeners must be set.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.evdetor.spaceglassbreaker.effects.Palette;
import com.evdetor.spaceglassbreaker.effects.text.DistanceFieldLabel;
import engine.framework.core.actors.ui.Panel;
import engine.framework.core.util.ScreenConfig;

public class QuitDialog extends Panel implements InputProcessor {
    private TextureRegion region;
    private DialogButton yesButton;
    private DialogButton noButton;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private EventListener yesListener;
    private EventListener noListener;
    private boolean visible = false;
    public QuitDialog(TextureRegion region, float w, float h) {
        super(w, h);
        // Width scales by scale() but height by scaleY(), so the two axes may stretch by different
        // factors.
        setSize(ScreenConfig.scale() * w, ScreenConfig.scaleY() * h);
        setColor(1, 1, 1, 1);
        this.region = region;

        DistanceFieldFont font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        DistanceFieldLabel titleLabel = new DistanceFieldLabel(font, getWidth(), getWidth() / 8f, true) ;
        font.getData().setScale(ScreenConfig.scale() * 0.7f);
        titleLabel.tint = Palette.hexColor("#B078E0", 1f);
        titleLabel.setText("QUIT GAME?");
        clear();
        add().height(ScreenConfig.scale() * 40f).width(getWidth());
        row();
        add(titleLabel).height(titleLabel.layout.height).center();
        row();
        // The filler takes whatever height the 40-unit spacer and the title leave, so the rows add
        // up to the panel height.
        add().height(getHeight() - titleLabel.layout.height - ScreenConfig.scale() * 40f);
    }

    /**
     * Centres two buttons, each 40 percent of the width, with a 20-unit gap. With width 500 and
     * scaleX 1, the pair spans 420, so yes starts 40 in and no starts 260 in. The x values are
     * fixed from the dialog's position at this call.
     */
    public void initButtons(){
        float buttonWidth = getWidth() * 0.4f;
        float yesX = getX()+((getWidth() - (buttonWidth*2f+ScreenConfig.scaleX()*20f))/2f);
        yesButton =  new DialogButton(
                yesX,
                getY(),
                buttonWidth,
                ScreenConfig.scale()*45f,
                Palette.hexColor(Palette.green.toString(),1f),
                "YES");
        float noX =  yesButton.getX()+buttonWidth+ScreenConfig.scaleX()*20f;
        noButton = new DialogButton(
                noX,
                getY(),
                buttonWidth,
                ScreenConfig.scale()*45f,
                Palette.hexColor(Palette.red.toString(),1f),
                "NO");
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        batch = new SpriteBatch();
        batch.setProjectionMatrix(getStage().getCamera().combined);
    }

    public void setYesListener(EventListener listener) {
        this.yesListener = listener;
    }

    @Override
    public void draw(Batch batch, float alpha) {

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
        // Buttons draw with this dialog's own batch and renderer, not with the batch passed in,
        // which is ended around them and begun again for the caller.
        batch.end();
        yesButton.draw(this.batch, shapeRenderer);
        noButton.draw(this.batch, shapeRenderer);
        batch.begin();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setPosition(float x, float y, int align) {
        super.setPosition(x, y, align);
        // The buttons follow only in y; their x stays as initButtons computed it.
        yesButton.setY(ScreenConfig.scale() * 20f + y);
        noButton.setY(ScreenConfig.scale() * 20f + y);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        // Input is handed to this dialog whether it is being shown or hidden.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Escape and Back are ignored here; only the buttons answer.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Converts downward screen y to the y-up layout the buttons use.
        y = (int) ScreenConfig.height - y;
        yesButton.touchDown(x, y);
        noButton.touchDown(x, y);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        y = (int) ScreenConfig.height - y;
        // Both buttons are checked on every release, and each fires its own listener when its
        // touchUp returns true.
        if(yesButton.touchUp(x, y)) {
            yesListener.handle(null);
        }
        if(noButton.touchUp( x, y)) {
            noListener.handle(null);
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

    public void setNoListener(EventListener listener) {
        this.noListener = listener;
    }
}

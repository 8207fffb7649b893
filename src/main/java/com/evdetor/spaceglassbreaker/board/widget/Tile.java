/*
 * Textured grid piece that holds its color, active or popped state, grid row and column, and a
 * stored target Y. It draws at 90 percent alpha with premultiplied-alpha blending.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import engine.framework.core.actors.TexturedActor;

public class Tile extends TexturedActor {
    public enum TileColor {
        RED, BLUE, PURPLE, GREEN, YELLOW
    };

    public enum TileState {
        ACTIVE, POPPED
    }
    private float targetY;
    public int row;
    public int column;
    public TileColor color;
    public TileState state;
    public Tile(float width, float height, final boolean visible) {
        super(width, height, visible);
        color = TileColor.RED;
        state = TileState.ACTIVE;
    }

    public void setTargetY(float x, float y) {
        // Only y is kept; the x argument is ignored.
        targetY = y;
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        // Premultiplied-alpha blending for this tile only; the saved functions are restored
        // afterwards so later draws keep their blend.
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        super.draw(batch, parentAlpha * 0.9f);
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    public float getTargetY() {
        return targetY;
    }
}

/*
 * One-shot action that returns a popped menu tile to rest: hidden, unscaled, full white and with a
 * bottom-left origin. Unlike PopResetAction, it triggers no drop or refill.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

class ResetTileAction extends Action {
    private final Tile tile;

    ResetTileAction(MenuScreen menuScreen, Tile tile) {
        this.tile = tile;
    }

    @Override
    public boolean act(float delta) {
        tile.clearActions();
        tile.setVisible(false);
        tile.setScale(1.0f);
        tile.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        tile.setOrigin(Align.bottomLeft);
        return true;
    }
}

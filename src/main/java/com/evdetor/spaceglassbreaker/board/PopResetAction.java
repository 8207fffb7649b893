/*
 * Last step of a popped menu tile's animation. It returns the tile to hidden, unscaled, full white
 * with a bottom-left origin. Then the menu drops its tiles, and the column settle is scheduled at
 * 0.05s and the refill at 0.1s.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

class PopResetAction extends Action {
    private final MenuScreen menu;

    private final Tile tile;

    PopResetAction(MenuScreen menuScreen, Tile tile) {
        this.menu = menuScreen;
        this.tile = tile;
    }

    @Override
    public boolean act(float delta) {
        tile.clearActions();
        tile.setVisible(false);
        tile.setScale(1.0f);
        tile.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        tile.setOrigin(Align.bottomLeft);
        menu.dropTiles();
        Timer.schedule(new SettleColumnsTask(menu), 0.05f);
        Timer.schedule(new MenuRefillTask(menu), 0.1f);
        return true;
    }
}

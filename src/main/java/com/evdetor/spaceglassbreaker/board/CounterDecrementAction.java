/*
 * Decrements MenuScreen.pendingAnimations once, then reports done; dropTiles ends each tile's move
 * sequence with it.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;

class CounterDecrementAction extends Action {

    final MenuScreen menu;

    CounterDecrementAction(MenuScreen menuScreen) {
        super();
        menu = menuScreen;
    }

    @Override
    public boolean act(float delta) {
        menu.pendingAnimations.getAndDecrement();
        return true;
    }
}

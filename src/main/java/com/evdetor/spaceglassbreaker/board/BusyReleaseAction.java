/*
 * One-shot scene2d action that lowers screen.pendingAnimations by one when it runs, releasing one
 * busy mark on the board.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;

class BusyReleaseAction extends Action {
    final GameScreen screen;

    BusyReleaseAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.pendingAnimations.getAndDecrement();
        return true;
    }
}

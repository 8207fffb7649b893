/*
 * One-shot action that resets the praise label to normal scale and parks it horizontally centered
 * just below the stage's bottom edge, out of view.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;

class LayoutAction extends Action {
    final GameScreen screen;

    LayoutAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.praiseLabel.setScale(1, 1);
        screen.praiseLabel.setPosition((screen.getStage().getWidth() - screen.praiseLabel.getWidth()) / 2, -screen.praiseLabel.getHeight());
        return true;
    }
}

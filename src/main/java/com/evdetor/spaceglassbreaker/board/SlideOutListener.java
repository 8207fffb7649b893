/*
 * Closes the quit dialog. The dialog slides down in 0.15s, keeping its X, until it sits just below
 * the stage's bottom edge. Then it is hidden and the screen's own input processor is restored.
 * Returning false leaves the event unhandled.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class SlideOutListener implements EventListener {
    final GameScreen screen;

    SlideOutListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handle(Event event) {
        screen.quitDialog.addAction(Actions.sequence(Actions.moveTo(screen.quitDialog.getX(), -screen.quitDialog.getHeight(), 0.15f), new Action() {
            @Override
            public boolean act(float delta) {
                screen.quitDialog.setVisible(false);
                screen.quitDialog.clearActions();
                Gdx.input.setInputProcessor(screen.input);
                return true;
            }
        }));
        return false;
    }
}

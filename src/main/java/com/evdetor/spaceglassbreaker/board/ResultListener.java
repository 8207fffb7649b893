package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;

/**
 * Result panel button: with a host and a score above 10 it opens settings, otherwise it hides the
 * menu and starts a new round.
 */
class ResultListener implements EventListener {
    final GameScreen screen;

    ResultListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handle(Event event) {
        MenuCallback mc = ((BreakerGame) screen.getGame()).getHost();
        if (mc != null) {
            if (screen.scoreLabel.getValue() > 10) {
                mc.onSettings();
            } else {
                screen.menuPanel.setVisible(false);
                screen.openGameplay();
            }
        } else {
            screen.menuPanel.setVisible(false);
            screen.openGameplay();
        }
        return false;
    }
}

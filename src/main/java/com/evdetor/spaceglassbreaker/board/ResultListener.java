package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;

/**
 * Quit dialog YES button: with a host and a score above 10 it tells the host that the player quits,
 * otherwise it hides the dialog and leaves for the main menu.
 */
class ResultListener implements EventListener {
    final GameScreen screen;

    ResultListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handle(Event event) {
        MenuCallback host = ((BreakerGame) screen.getGame()).getHost();
        if (host != null) {
            if (screen.scoreLabel.getScore() > 10) {
                host.onQuit();
            } else {
                screen.quitDialog.setVisible(false);
                screen.openMenu();
            }
        } else {
            screen.quitDialog.setVisible(false);
            screen.openMenu();
        }
        return false;
    }
}

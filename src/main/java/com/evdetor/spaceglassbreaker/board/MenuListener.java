package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;

/**
 * Menu button: with a host it tells the host the round is over; without one, such as on a platform with no host,
 * it goes straight to the main menu.
 */
class MenuListener implements EventListener {
    final GameScreen screen;

    MenuListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handle(Event event) {
        MenuCallback host = ((BreakerGame) screen.getGame()).getHost();
        if (host != null) {
            host.onGameOver();
        } else {
            screen.openMenu();
        }
        return false;
    }
}

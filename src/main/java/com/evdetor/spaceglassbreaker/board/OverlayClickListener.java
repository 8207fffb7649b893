package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on the overlay opens the menu only when neither the menu nor the result panel is already
 * showing.
 */
class OverlayClickListener extends ClickListener {
    final GameScreen screen;

    OverlayClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!screen.menuPanel.isVisible() && !screen.resultPanel.isVisible()) {
            screen.openMenu();
        }
    }
}

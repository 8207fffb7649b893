package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on the pause button toggles pause only when neither the quit dialog nor the game-over dialog
 * is showing.
 */
class OverlayClickListener extends ClickListener {
    final GameScreen screen;

    OverlayClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!screen.quitDialog.isVisible() && !screen.gameOverDialog.isVisible()) {
            screen.togglePause();
        }
    }
}

/*
 * Timer task that refills the board once no animation is pending. Each POPPED tile gets a random
 * new color and region, becomes ACTIVE and grows back in. The task then clears the selection and
 * shuffles the board if no move is left. While anything animates, it reschedules itself every
 * 0.05s.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

class RefillTask extends Timer.Task {
    final GameScreen screen;

    RefillTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.pendingAnimations.get() == 0) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (screen.tiles[i][j].state == Tile.TileState.POPPED) {
                        // Each refilled tile raises the counter here and lowers it when its grow
                        // animation ends. Touches and later tasks therefore wait until every new
                        // tile has finished.
                        screen.pendingAnimations.getAndIncrement();
                        // MathUtils.random(4) returns 0 to 4 inclusive, so all five colors are
                        // equally likely.
                        int color = MathUtils.random(4);
                        if (color == 0) {
                            screen.tiles[i][j].color = Tile.TileColor.RED;
                        }
                        if (color == 1) {
                            screen.tiles[i][j].color = Tile.TileColor.BLUE;
                        }
                        if (color == 2) {
                            screen.tiles[i][j].color = Tile.TileColor.PURPLE;
                        }
                        if (color == 3) {
                            screen.tiles[i][j].color = Tile.TileColor.GREEN;
                        }
                        if (color == 4) {
                            screen.tiles[i][j].color = Tile.TileColor.YELLOW;
                        }
                        screen.tiles[i][j].setRegion(screen.regionFor(screen.tiles[i][j].color), true);
                        screen.tiles[i][j].row = i;
                        screen.tiles[i][j].column = j;
                        screen.tiles[i][j].state = Tile.TileState.ACTIVE;
                        screen.tiles[i][j].setScale(0.2f);
                        screen.tiles[i][j].setVisible(true);
                        screen.tiles[i][j].setOrigin(Align.center);
                        // These are final copies of the loop indices, which the anonymous action
                        // needs in order to capture them.
                        final int rowIndex = i;
                        final int columnIndex = j;
                        // Starting from scale 0.2, the tile overshoots to 1.15 in 0.15s, then
                        // settles to 1.0 in 0.1s.
                        screen.tiles[i][j].addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.15f), Actions.scaleTo(1.0f, 1.0f, 0.1f), new Action() {
                            @Override
                            public boolean act(float delta) {
                                screen.tiles[rowIndex][columnIndex].clearActions();
                                screen.pendingAnimations.getAndDecrement();
                                return true;
                            }
                        }));
                    }
                }
            }
            // Clearing the selection here lets BoardTouchListener accept the next move once the
            // counter is back to zero.
            screen.selected.clear();
            if (screen.hasNoMoves()) {
                screen.shuffleBoard();
                return;
            }
            return;
        }
        // The board is still animating; try again shortly.
        Timer.schedule(new RefillTask(screen), 0.05f);
    }
}

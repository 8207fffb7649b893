package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

import engine.framework.core.util.ScreenConfig;

/**
 * Reorders each of the 10 columns by screen height and snaps every tile to the Y slot of its row.
 */
class DropTask extends Timer.Task {
    final GameScreen screen;

    DropTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        int i;
        int q;
        int w;
        int ww;
        if (screen.pendingAnimations.get() == 0) {
            // Holding the busy count while the columns are rebuilt makes touches and the refill
            // task wait.
            screen.pendingAnimations.getAndIncrement();
            float scaleX = screen.tileSize / 7.5f;
            // Column q runs over the 10 rows w; the array is indexed tiles[row][column].
            for (q = 0; q < 10; q++) {
                // Sort the column by Y so that row indices follow the on-screen order.
                for (w = 0; w < 9; w++) {
                    i = w;
                    for (ww = w + 1; ww < 10; ww++) {
                        if (screen.tiles[ww][q].getY() < screen.tiles[i][q].getY()) {
                            i = ww;
                        }
                    }
                    if (i != w) {
                        Tile tile = screen.tiles[w][q];
                        screen.tiles[w][q] = screen.tiles[i][q];
                        screen.tiles[i][q] = tile;
                    }
                }
                for (w = 0; w < 10; w++) {
                    screen.tiles[w][q].row = w;
                    Tile tile2 = screen.tiles[w][q];
                    // Row slots start a quarter of the stage height up, spaced by a tile plus a
                    // gap of tileSize / 7.5; with tileSize 45 that is 51 units per row.
                    float f = ((screen.tileSize + scaleX) * ((float) w)) + (screen.getStage().getHeight() / 4.0f);
                    float f2 = screen.tileSize;
                    tile2.setY(f - ((ScreenConfig.scale() * f2) / 3.0f));
                    screen.tiles[w][q].setTargetY(screen.tiles[w][q].getX(), screen.tiles[w][q].getY());
                }
            }
            screen.pendingAnimations.getAndDecrement();
            return;
        }
        // The board is still animating; try again shortly.
        Timer.schedule(new DropTask(screen), 0.05f);
    }
}

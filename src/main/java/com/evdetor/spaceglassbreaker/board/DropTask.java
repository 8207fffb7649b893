/*
 * Timer task that waits until no animation is pending, then re-sorts each board column by tile Y
 * and snaps every tile to its row slot, updating its row index. While the board is busy it
 * reschedules itself every 0.05s.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

import engine.framework.core.util.ScreenConfig;

class DropTask extends Timer.Task {
    final GameScreen screen;

    DropTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        int lowest;
        int column;
        int row;
        int other;
        if (screen.pendingAnimations.get() == 0) {
            screen.pendingAnimations.getAndIncrement();
            float tileSpacing = screen.tileSize / 7.5f;
            // Each column runs over its 10 rows; the array is indexed tiles[row][column].
            for (column = 0; column < 10; column++) {
                // Sort the column by Y so that row indices follow the on-screen order.
                for (row = 0; row < 9; row++) {
                    // This is a selection sort: the smallest Y among rows row to 9 is swapped into
                    // row. Row 0 ends with the lowest tile, which is the bottom one on scene2d's
                    // upward Y axis.
                    lowest = row;
                    for (other = row + 1; other < 10; other++) {
                        if (screen.tiles[other][column].getY() < screen.tiles[lowest][column].getY()) {
                            lowest = other;
                        }
                    }
                    if (lowest != row) {
                        Tile tile = screen.tiles[row][column];
                        screen.tiles[row][column] = screen.tiles[lowest][column];
                        screen.tiles[lowest][column] = tile;
                    }
                }
                for (row = 0; row < 10; row++) {
                    screen.tiles[row][column].row = row;
                    // Take tileSize 60: the spacing is 8, so row 2 sits at 136 plus a quarter of
                    // the stage height. It is then lowered by a third of the scaled tile size.
                    float slotY = ((screen.tileSize + tileSpacing) * row) + (screen.getStage().getHeight() / 4.0f);
                    screen.tiles[row][column].setY(slotY - ((ScreenConfig.scale() * screen.tileSize) / 3.0f));
                    screen.tiles[row][column].setTargetY(screen.tiles[row][column].getX(), screen.tiles[row][column].getY());
                }
            }
            screen.pendingAnimations.getAndDecrement();
            return;
        }
        // The board is still animating; try again shortly.
        Timer.schedule(new DropTask(screen), 0.05f);
    }
}

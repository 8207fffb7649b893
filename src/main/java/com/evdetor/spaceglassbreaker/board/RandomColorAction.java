/*
 * Scene2D action that gives the board's tile at its stored row and column one of five colors,
 * chosen uniformly at random. It sets the matching texture region from the board and finishes in
 * the same frame.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

class RandomColorAction extends Action {
    final MenuScreen board;
    final int row;
    final int column;
    RandomColorAction(MenuScreen board, int row, int column) {
        this.board=board;
        this.row=row;
        this.column=column;
    }

    @Override
    public boolean act (float delta) {
        // random(4) is inclusive, so the index runs from 0 to 4 and each of the five colors can
        // come up.
        int colorIndex = MathUtils.random(4);
        if (colorIndex == 0) {
            board.grid[row][column].color = Tile.TileColor.RED;
        }
        if (colorIndex == 1) {
            board.grid[row][column].color = Tile.TileColor.BLUE;
        }
        if (colorIndex == 2) {
            board.grid[row][column].color = Tile.TileColor.PURPLE;
        }
        if (colorIndex == 3) {
            board.grid[row][column].color = Tile.TileColor.GREEN;
        }
        if (colorIndex == 4) {
            board.grid[row][column].color = Tile.TileColor.YELLOW;
        }
        board.grid[row][column].setRegion(board.regionFor(board.grid[row][column].color), true);

        return true;
    }
}

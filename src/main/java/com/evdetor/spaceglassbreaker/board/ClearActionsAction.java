/*
 * Scene2D action that, when reached, clears every action on the board's tile at its stored row and
 * column and then finishes at once.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.scenes.scene2d.Action;

class ClearActionsAction extends Action {
    final MenuScreen board;
    final int row;
    final int column;
    ClearActionsAction(MenuScreen board, int row, int column) {
        this.board=board;
        this.row=row;
        this.column=column;
    }

    @Override
    public boolean act (float delta) {
        board.grid[row][column].clearActions();
        return true;
    }
}

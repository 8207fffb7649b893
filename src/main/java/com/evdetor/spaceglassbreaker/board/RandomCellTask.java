/*
 * Timer task that picks a random cell, with row and column each from 0 to 9 inclusive, and asks
 * the board to pop the group there.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;

class RandomCellTask extends Timer.Task {
    final MenuScreen board;
    RandomCellTask(MenuScreen board) { this.board = board;}
    public void run() {
        int row = MathUtils.random(9);
        int col = MathUtils.random(9);
        board.popGroup(row,col);
    }
}

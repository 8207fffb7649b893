/*
 * Timer task whose every run hands off to the board's dropTiles.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.utils.Timer;

class UpdateTask extends Timer.Task {
    final MenuScreen board;
    UpdateTask(MenuScreen board) { this.board = board;}
    public void run() {
        board.dropTiles();
    }
}

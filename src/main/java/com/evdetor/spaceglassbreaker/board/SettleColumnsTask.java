/*
 * Timer task that snaps the board's grid back to an ordered layout once no animation is pending.
 * If the counter is not zero, it schedules a fresh copy of itself 0.05 seconds later. While it
 * works it holds the counter up, so other tasks wait for it. Within each of the 10 columns it
 * orders tiles from lowest to highest Y. It then gives each tile its row index and the fixed Y of
 * that row's slot.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;
import engine.framework.core.util.ScreenConfig;

class SettleColumnsTask extends Timer.Task {
    final MenuScreen board;
    SettleColumnsTask(MenuScreen board) { this.board = board;}
    public void run() {
        if(board.pendingAnimations.get() == 0){
            board.pendingAnimations.getAndIncrement();

            float cellSize = ScreenConfig.width / 16.5f;
            float offset = cellSize / 7.f;

            // settle the grid
            for(int col = 0; col < 10; col++){

                // sort each column by vertical position, lowest first
                for(int row = 0; row < 9; row++) {
                    // Selection sort on the tiles' current Y, so tiles that fell visually also
                    // move down in the array.
                    int index = row;
                    for(int i = row+1; i < 10; i++) {
                        if(board.grid[i][col].getY() < board.grid[index][col].getY()) {
                            index = i;
                        }
                    }
                    if(index != row) {
                        Tile tmp = board.grid[row][col];
                        board.grid[row][col] = board.grid[index][col];
                        board.grid[index][col] = tmp;
                    }
                }


                for(int row = 0; row <10; row++) {

                    board.grid[row][col].row = row;
                    // Slot Y is the scaled pitch times (row+1), plus a third of the stage height.
                    // With a width of 1650 and scale 1, the cell is 100 and the gap about 14.3, so
                    // row 0 sits about 114.3 above that third.
                    board.grid[row][col].setY((ScreenConfig.scale() * ((cellSize + offset) * (row+1))) + (board.getStage().getHeight() / 3f));
                    board.grid[row][col].setTargetY(board.grid[row][col].getX(), board.grid[row][col].getY());
                }
            }


            board.pendingAnimations.getAndDecrement();
        } else {
            Timer.schedule(new SettleColumnsTask(board), 0.05f);
       }
    }
}

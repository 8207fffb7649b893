package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

/**
 * Timer task that refills every POPPED tile with a random color and a pop-in scale animation, then
 * checks whether any move is left.
 */
class MenuRefillTask extends Timer.Task {
    final MenuScreen board;
    MenuRefillTask(MenuScreen board) { this.board = board;}
    /**
     * A pass starts only when the count is 0, and it raises the count itself, so two passes cannot
     * overlap.
     */
    public void run() {
        // Waits for all pending animations to finish, rescheduling itself every 0.1 s until then.
        if(board.pendingAnimations.get() == 0){
            // Guard count for this pass itself; it is released at the end of run.
            board.pendingAnimations.getAndIncrement();


            // give every popped tile a random color and bring it back
            for(int row = 0; row < 10; row++){
                // Both bounds are fixed at 10, so the grid must be at least 10 by 10, and any rows
                // or columns beyond that are never refilled.
                for(int col = 0; col < 10; col++){

                    if(board.grid[row][col].state==Tile.TileState.POPPED) {
                        // One extra count per refilled tile, released by the final action in its
                        // sequence once the grow-and-settle animation ends.
                        board.pendingAnimations.getAndIncrement();

                        // random(4) is inclusive, so colorIndex is 0 to 4 and each of the five colors is
                        // chosen.
                        int colorIndex = MathUtils.random(4);
                        if (colorIndex == 0) {
                            board.grid[row][col].color = Tile.TileColor.RED;
                        }
                        if (colorIndex == 1) {
                            board.grid[row][col].color = Tile.TileColor.BLUE;
                        }
                        if (colorIndex == 2) {
                            board.grid[row][col].color = Tile.TileColor.PURPLE;
                        }
                        if (colorIndex == 3) {
                            board.grid[row][col].color = Tile.TileColor.GREEN;
                        }
                        if (colorIndex == 4) {
                            board.grid[row][col].color = Tile.TileColor.YELLOW;
                        }
                        board.grid[row][col].setRegion(board.regionFor(board.grid[row][col].color), true);
                        // Row and column are set again from the loop, so the tile's coordinates
                        // match its grid cell.
                        board.grid[row][col].row = row;
                        board.grid[row][col].column = col;
                        // Set back to ACTIVE so this tile is not refilled again by a later pass.
                        board.grid[row][col].state = Tile.TileState.ACTIVE;
                        // The first scaleTo in the sequence grows from this 0.2 scale.
                        board.grid[row][col].setScale(0.2f);
                        board.grid[row][col].setVisible(true);
                        // A centred origin makes the tile grow from its middle rather than from a
                        // corner.
                        board.grid[row][col].setOrigin(Align.center);
                        // Drops any earlier actions so an old sequence cannot run after this one.
                        board.grid[row][col].clearActions();
                        // Grows from 0.2 to 1.15 in 0.2 s, settles to 1.0 in 0.15 s, then releases
                        // its animation count.
                        board.grid[row][col].addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.2f), Actions.scaleTo(1.f, 1.f, 0.15f),
                                new Action(){
                                    @Override
                                    public boolean act (float delta) {
                                        board.pendingAnimations.getAndDecrement();
                                        // Returning true ends this action, so each tile releases
                                        // its count only once.
                                        return true;
                                    }
                                }));



                    }

                }
            }
            // Selection is reset after the refill so no stale tiles stay selected.
            board.selected.clear();

            // Checked as soon as the new colours are set, while the refill animations are still
            // running.
            if(board.hasNoMoves()) {
                // The flash timer is stopped before the reshuffle so it does not pop tiles
                // mid-shuffle.
                board.flashTask.cancel();
                // reshuffle runs two seconds later, leaving time for the refill animations to play.
                Timer.schedule(new Timer.Task() {
                    public void run() {
                        board.reshuffle();
                    }
                }, 2);
            }


            // Released last, so another pass cannot see a zero count while this one is still
            // working.
            board.pendingAnimations.getAndDecrement();
        } else {
            // A new task is scheduled rather than this one, so each retry is its own instance.
            Timer.schedule(new MenuRefillTask(board), 0.1f);
        }
    }
}

/*
 * Turns a touch on the game board into a move. It acts only while the round runs and the board is
 * idle: it finds the tile under the finger and has the screen gather the connected tiles of that
 * color into screen.selected. A group of two or more is scored, gives feedback and is popped. The
 * last tile's pop animation then starts the board update through dropTiles, DropTask and
 * RefillTask, so one move must end before the next is accepted.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

class BoardTouchListener extends ClickListener {
    final GameScreen screen;

    BoardTouchListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Tile tile;
        // After a scoring move screen.selected stays filled until RefillTask clears it, so this
        // guard rejects touches until the refill is done.
        if (screen.state == GameScreen.State.RUNNING && screen.selected.isEmpty() && screen.pendingAnimations.get() == 0) {
            tile = (Tile) screen.getStage().hit(event.getStageX(), event.getStageY(), true);
            screen.selectConnected(tile, tile.color);
            final int size = screen.selected.size();
            // Worked numbers: a group of 4 gives 16 points and raises the progress bar by 5, and a
            // group of 10 gives 100 points and 12.5. A single tile scores nothing.
            if (size >= 2) {
                screen.progressBar.increase(size * 1.25f);
                int points = size * size;
                screen.showScorePopup(points);
                screen.checkAchievements(points);
                screen.scoreLabel.setScore(screen.scoreLabel.getScore() + points);

                if (screen.soundEnabled) {
                    screen.playBreakSound();
                    // Clearing the label's actions first drops any echo still pending from an
                    // earlier move, so only one delayed second sound is queued.
                    screen.scoreLabel.clearActions();
                    screen.scoreLabel.addAction(Actions.delay(0.1f, new Action() {
                        @Override
                        public boolean act(float delta) {
                            screen.playBreakSound();
                            return true;
                        }
                    }));
                }

                if (screen.vibrationEnabled) {
                    Gdx.input.vibrate(50);
                }
                if (screen.screenShakeEnabled) {
                    screen.shake.setShake(0.25f);
                }

                // Pop every selected tile except the last one, whose animation also triggers the board update.
                for (int index = 0; index < size - 1; index++) {
                    final Tile popped = screen.selected.get(index);
                    popped.state = Tile.TileState.POPPED;
                    popped.setColor(screen.colorFor(popped.color));
                    popped.setRegion(screen.atlas.findRegion("splash"), true);
                    popped.setOrigin(Align.center);
                    popped.clearActions();
                    // The tile grows around its center to 1.35 over 0.1s while it fades out in
                    // 0.075s. The closing action then hides it and restores scale, a 0.9 grey tint
                    // and the bottom-left origin so RefillTask can reuse it.
                    popped.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.1f), Actions.fadeOut(0.075f)), new Action() {
                        @Override
                        public boolean act(float delta) {
                            popped.clearActions();
                            popped.setVisible(false);
                            popped.setScale(1.0f);
                            popped.setColor(0.9f, 0.9f, 0.9f, 0.9f);
                            popped.setOrigin(Align.bottomLeft);
                            return true;
                        }
                    }));
                }
                final Tile last = screen.selected.get(size - 1);
                last.state = Tile.TileState.POPPED;
                last.setColor(screen.colorFor(last.color));
                last.setRegion(screen.atlas.findRegion("splash"), true);
                last.setOrigin(Align.center);
                last.clearActions();
                last.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.1f), Actions.fadeOut(0.075f)), new Action() {
                    @Override
                    public boolean act(float delta) {
                        last.clearActions();
                        last.setVisible(false);
                        last.setScale(1.0f);
                        last.setColor(0.9f, 0.9f, 0.9f, 0.9f);
                        last.setOrigin(Align.bottomLeft);
                        // Praise needs at least three tiles; a pair scores but gets no praise.
                        if (size > 2) {
                            screen.showPraise(size);
                        }
                        screen.dropTiles();
                        // Both tasks reschedule themselves every 0.05s while pendingAnimations is
                        // above zero, so they wait for running animations.
                        Timer.schedule(new DropTask(screen), 0.05f);
                        Timer.schedule(new RefillTask(screen), 0.05f);
                        return true;
                    }
                }));
            } else {
                // Emptying the selection after a lone tile lets the guard above accept the next
                // touch.
                screen.selected.clear();
            }
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}

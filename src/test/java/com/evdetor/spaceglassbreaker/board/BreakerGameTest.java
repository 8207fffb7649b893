/*
 * Plays BreakerGame on the headless setup from GdxTestSupport. start() builds the game with an
 * optional MenuCallback host made by a Proxy, which logs each call as "name arg". Tiles, screens
 * and input are touched only on the loop thread through run and call, while await polls there for
 * states such as a settled board. paint() lays out a known board with one red group of three. The
 * round tests pop that group to check score, timer bar, rank and the falling refill. Each test
 * ends by stopping the application.
 */
package com.evdetor.spaceglassbreaker.board;

import static com.evdetor.spaceglassbreaker.GdxTestSupport.await;
import static com.evdetor.spaceglassbreaker.GdxTestSupport.call;
import static com.evdetor.spaceglassbreaker.GdxTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.evdetor.spaceglassbreaker.GdxTestSupport;
import com.evdetor.spaceglassbreaker.board.widget.Tile;
import com.evdetor.spaceglassbreaker.effects.AssetListener;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;
import com.evdetor.spaceglassbreaker.game.BreakerGame;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Plays the real BreakerGame on a headless 540x960 screen; touches go to the input processor at
 * stage coordinates, y flipped.
 */
public class BreakerGameTest {
    /**
     * The host writes to this list on the loop thread while the test thread reads it, so it is a
     * copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private BreakerGame game;

    @After
    public void stop() {
        GdxTestSupport.stop();
    }

    private void start(boolean withHost) {
        // The host records its calls and continues as the activity does after its ads.
        MenuCallback host = !withHost ? null : (MenuCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MenuCallback.class}, (p, m, a) -> {
                    // For example, onScore(9) is logged as "onScore 9", and onBack, having no
                    // arguments, as "onBack".
                    calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                    if (m.getName().equals("onPlay")) game.continueToGameplay();
                    if (m.getName().matches("onGameOver|onQuit")) game.continueToMenu();
                    return null;
                });
        game = new BreakerGame(host);
        // Returns once the game's create() has run on the loop thread.
        GdxTestSupport.start(game);
    }

    private MenuScreen awaitMenu() throws InterruptedException {
        // Allows up to 8 s for the loading screen to hand over to the menu.
        await(8, () -> game.getScreen() instanceof MenuScreen);
        Thread.sleep(1000); // the buttons fly in
        return call(() -> (MenuScreen) game.getScreen());
    }

    /**
     * Opens a round from the menu and repaints its board; withHost decides whether the game gets a
     * host.
     */
    private GameScreen startRound(boolean withHost) throws InterruptedException {
        start(withHost);
        MenuScreen menu = awaitMenu();
        run(() -> {
            // Drops every task on the shared libGDX Timer, so nothing the menu scheduled runs
            // after gameplay opens.
            Timer.instance().clear();
            menu.openGameplay();
        });
        await(3, () -> game.getScreen() instanceof GameScreen);
        GameScreen s = call(() -> (GameScreen) game.getScreen());
        // Repaints the new board on the loop thread before any touch, so the tile colours are
        // known.
        run(() -> paint(s.tiles));
        return s;
    }

    /** No two neighbours share a colour, except the red group tiles[0][0..2]. */
    private static void paint(Tile[][] grid) {
        for (int y = 0; y < 10; y++) {
            // The index is (x + 2y) mod 5 over the first five colours: side neighbours differ by 1
            // and vertical ones by 2, so none match. For example, (x=1, y=1) gets 3, and its
            // neighbours get 2, 4, 1 and 0.
            for (int x = 0; x < 10; x++) grid[y][x].color = Tile.TileColor.values()[(x + 2 * y) % 5];
        }
        for (int x = 0; x < 3; x++) grid[0][x].color = Tile.TileColor.RED;
    }

    /** Touches at stage coordinates, on the libGDX thread. */
    private static void touch(float x, float y) {
        // The stage has y up and the screen y down, so y is flipped against the 960 px height; the
        // processor is called directly, with no frame in between.
        Gdx.input.getInputProcessor().touchDown((int) x, 960 - (int) y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) x, 960 - (int) y, 0, 0);
    }

    private static void touchTile(GameScreen s, int row, int col) {
        Tile t = s.tiles[row][col];
        // Touches the tile's centre, in stage coordinates.
        touch(t.getX() + t.getWidth() / 2, t.getY() + t.getHeight() / 2);
    }

    private void tap(float x, float y) {
        run(() -> touch(x, y));
    }

    private void tapTile(GameScreen s, int row, int col) {
        run(() -> touchTile(s, row, col));
    }

    private boolean settled(GameScreen s) {
        // Every tile must be ACTIVE and visible again, so no pop or fall is still running.
        for (Tile[] row : s.tiles) {
            for (Tile t : row) if (t.state != Tile.TileState.ACTIVE || !t.isVisible()) return false;
        }
        // It also needs no animations still counted and no tiles left selected.
        return s.pendingAnimations.get() == 0 && s.selected.isEmpty();
    }

    private List<String> hostCalls(String prefix) {
        return calls.stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void startShowsLoadingThenMenu() throws Exception {
        start(false);
        long t0 = System.nanoTime();
        // The loading screen comes first, and the shared white pixel is already loaded.
        assertTrue(call(() -> game.getScreen()) instanceof LoadingScreen);
        assertNotNull(AssetListener.whitePixel);
        await(8, () -> game.getScreen() instanceof MenuScreen);
        assertTrue(System.nanoTime() - t0 > 2_500_000_000L); // 1.5 s, then a 1 s fade
    }

    @Test
    public void menuButtonsCallTheHost() throws Exception {
        start(true);
        awaitMenu();
        // x 270 is the middle of the 540 px width.
        tap(270, 55); // SETTINGS
        run(() -> {
            // Turns game services off and resumes, so the menu rereads the flag and SCORES stops
            // working.
            Gdx.app.getPreferences("GBREAKER_PREFS").putBoolean("gameServicesGBr", false).flush();
            game.resume();
        });
        tap(270, 150); // SCORES is dead
        // Waits 1.2 s and taps again, so SCORES is also dead once any button motion is over.
        Thread.sleep(1200);
        tap(270, 150);
        run(() -> {
            Gdx.app.getPreferences("GBREAKER_PREFS").putBoolean("gameServicesGBr", true).flush();
            game.resume();
        });
        // With services back on, SCORES opens a second menu, where the same spots are ACHIEVEMENTS
        // and LEADERBOARDS.
        tap(270, 150); // SCORES
        Thread.sleep(1200);
        tap(270, 150); // ACHIEVEMENTS
        tap(270, 55); // LEADERBOARDS
        // Escape reaches the host as onBack; the dead SCORES taps added nothing to the log.
        GdxTestSupport.press(Input.Keys.ESCAPE);
        await(1, () -> calls.contains("onBack"));
        assertEquals(Arrays.asList("onSettings", "onAchievements", "onLeaderboards", "onBack"), hostCalls("on"));
        // BACK returns to the main menu, whose button at that spot is PLAY once it has flown in.
        tap(270, 245); // BACK
        Thread.sleep(1200);
        tap(270, 245); // PLAY
        await(3, () -> game.getScreen() instanceof GameScreen);
        // The host answered onPlay with continueToGameplay, which opened the round.
        assertTrue(calls.contains("onPlay"));
    }

    @Test
    public void roundPopsGroupScoresAndRefills() throws Exception {
        GameScreen s = startRound(false);
        float[] bar = call(() -> {
            // Twenty steps down first, so the bar has room to grow.
            for (int i = 0; i < 20; i++) s.progressBar.decrease();
            float before = s.progressBar.getPercent();
            // A tile with no same-coloured neighbour scores nothing.
            touchTile(s, 9, 9); // a lone tile
            assertEquals(0, s.scoreLabel.getScore());
            touchTile(s, 0, 1);
            return new float[]{before, s.progressBar.getPercent()};
        });
        // Popping the three reds adds 1.25 per tile to the bar, 3.75 in all.
        assertEquals(bar[0] + 3 * 1.25f, bar[1], 0.001f);
        await(3, () -> settled(s));
        // The group of three scores 9, shown as +9 with the praise NICE.
        assertEquals(9, (int) call(() -> s.scoreLabel.getScore()));
        assertEquals("+9", s.scorePopup.getText());
        assertEquals("NICE", s.praiseLabel.getText());
        run(() -> {
            // Full shake with a 10 s step; the test expects apply to handle it without throwing.
            s.shake.setShake(1);
            s.shake.apply(10f, s.getStage().getCamera(), new Vector2()); // a 10 s frame, as after a stall
        });
    }

    @Test
    public void crossingAScoreStepReportsTheRank() throws Exception {
        GameScreen s = startRound(true);
        // 995 plus the red group's 9 makes 1004, past 1000, and the host gets exactly one
        // onRankChange, with NEWBIE.
        run(() -> s.scoreLabel.setScore(995));
        tapTile(s, 0, 0);
        // Read straight after the tap, so the score is added during the touch, not after the pop
        // animation.
        assertEquals(1004, (int) call(() -> s.scoreLabel.getScore()));
        assertEquals(Arrays.asList("onRankChange NEWBIE"), hostCalls("onRank"));
    }

    @Test
    public void emptyTimerEndsTheRoundAndSendsTheScoreOnce() throws Exception {
        GameScreen s = startRound(true);
        // Pops the red group for 9 points before the bar is drained to 0.
        tapTile(s, 0, 2);
        run(() -> {
            while (s.progressBar.getPercent() > 0) s.progressBar.decrease();
        });
        // Waits for the round to end and for the game-over dialog to finish its entry actions.
        await(2, () -> s.state == GameScreen.State.GAMEOVER && s.gameOverDialog.getActions().size == 0);
        assertTrue(s.gameOverDialog.isVisible());
        // The score goes to the host once at game over, 9 here.
        assertEquals(Arrays.asList("onScore 9"), hostCalls("onScore"));
        run(() -> game.pause());
        // Pausing the app after game over does not change the state to PAUSED.
        assertEquals(GameScreen.State.GAMEOVER, s.state);
        tap(270, 310); // CONTINUE
        // CONTINUE leads to onGameOver, and the host's continueToMenu brings the menu back; the
        // score is still reported only once.
        await(3, () -> game.getScreen() instanceof MenuScreen);
        assertTrue(calls.contains("onGameOver"));
        assertEquals(1, hostCalls("onScore").size());
    }

    @Test
    public void pauseButtonTogglesPause() throws Exception {
        GameScreen s = startRound(false);
        // Centre of the pause button, in stage coordinates.
        float x = s.pauseButton.getX() + s.pauseButton.getWidth() / 2, y = s.pauseButton.getY() + s.pauseButton.getHeight() / 2;
        tap(x, y);
        float bar = call(() -> s.progressBar.getPercent());
        Thread.sleep(300);
        // While paused, the bar holds its value over 300 ms, and the tiles are hidden.
        assertEquals(bar, call(() -> s.progressBar.getPercent()), 0f);
        assertEquals(GameScreen.State.PAUSED, s.state);
        assertFalse(s.tiles[0][0].isVisible());
        tap(x, y);
        assertEquals(GameScreen.State.RUNNING, s.state);
        assertTrue(s.tiles[0][0].isVisible());
        // Pausing the app also pauses a running round.
        run(() -> game.pause());
        assertEquals(GameScreen.State.PAUSED, s.state);
    }

    @Test
    public void backAsksToQuit() throws Exception {
        GameScreen s = startRound(true);
        run(() -> s.scoreLabel.setScore(20));
        GdxTestSupport.press(Input.Keys.ESCAPE);
        // Escape opens the quit dialog and pauses the round; the wait also covers the dialog's
        // entry actions.
        await(2, () -> s.quitDialog.isVisible() && s.quitDialog.getActions().size == 0);
        assertEquals(GameScreen.State.PAUSED, s.state);
        tap(368, 410); // NO
        await(2, () -> !s.quitDialog.isVisible());
        // NO closes the dialog and gives the input processor back to the round.
        assertSame(s.input, call(() -> Gdx.input.getInputProcessor()));
        GdxTestSupport.press(Input.Keys.ESCAPE);
        await(2, () -> s.quitDialog.isVisible() && s.quitDialog.getActions().size == 0);
        // YES quits: the host gets onQuit and the score so far, 20.
        tap(172, 410); // YES
        await(3, () -> game.getScreen() instanceof MenuScreen);
        assertTrue(calls.containsAll(Arrays.asList("onQuit", "onScore 20")));
    }

    @Test
    public void boardRules() throws Exception {
        start(false);
        MenuScreen menu = awaitMenu();
        run(() -> {
            Timer.instance().clear();
            // Clears any pending menu selection, so only the painted colours decide hasNoMoves.
            menu.selected.clear();
            paint(menu.grid);
            // Breaking up the red group leaves no two neighbours of one colour, so there are no
            // moves.
            menu.grid[0][1].color = Tile.TileColor.BLUE;
            menu.grid[0][2].color = Tile.TileColor.PURPLE;
            assertTrue(menu.hasNoMoves());
            // Row 9 is the top row, and one matching pair there is enough for a move.
            menu.grid[9][8].color = menu.grid[9][9].color; // a pair on the top row
            assertFalse(menu.hasNoMoves());
            menu.openGameplay();
        });
        await(3, () -> game.getScreen() instanceof GameScreen);
        GameScreen s = call(() -> (GameScreen) game.getScreen());
        Tile[][] old = call(() -> {
            paint(s.tiles);
            // Collects the red group from tiles[0][0], in order along row 0.
            s.selectConnected(s.tiles[0][0], Tile.TileColor.RED);
            assertEquals(Arrays.asList(s.tiles[0][0], s.tiles[0][1], s.tiles[0][2]), s.selected);
            assertFalse(s.hasNoMoves()); // while a selection is pending
            s.selected.clear();
            Tile[][] copy = new Tile[10][];
            // The row copies keep the old Tile references, so after the pop the test can check by
            // identity where each tile went.
            for (int y = 0; y < 10; y++) copy[y] = s.tiles[y].clone();
            return copy;
        });
        tapTile(s, 0, 0);
        await(3, () -> settled(s));
        run(() -> {
            // For example, in column 1 row 0 now holds the old row 1 tile, and row 9 holds the
            // popped old row 0 tile; columns 3 to 9 are unchanged.
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++) {
                    // Columns 0 to 2 fall by one and their popped tile comes back on top.
                    assertSame(x > 2 ? old[y][x] : old[(y + 1) % 10][x], s.tiles[y][x]);
                    // Each tile's row field follows its new place.
                    assertEquals(y, s.tiles[y][x].row);
                }
            }
            paint(s.tiles);
            s.tiles[0][1].color = Tile.TileColor.BLUE;
            s.tiles[0][2].color = Tile.TileColor.PURPLE;
            // The same no-move board as on the menu.
            assertTrue(s.hasNoMoves());
            s.shuffleBoard();
        });
        // The shuffle must leave a move and finish its tile animation, with the top-right tile
        // back at scale 1.
        await(1, () -> !s.hasNoMoves() && s.tiles[9][9].getScaleX() == 1);
    }
}

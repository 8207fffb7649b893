/*
 * The game board screen for a colour-matching tile puzzle. The constructor builds everything at
 * once: a 10x10 grid of randomly coloured tiles, the score label, the draining progress bar, the
 * pause button, the quit and game-over dialogs, three fonts and the sounds. Touch listeners on the
 * tiles, the pause button and the dialogs all receive this screen and call back into it. Each
 * frame, render draws the background and particles under the stage. While the state is RUNNING it
 * also drains the bar and ends the game when the bar is empty. endGame replaces the board with a
 * title made of glass letters and slides in the game-over dialog.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.TimeUtils;

import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.effects.CameraShake;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;
import com.evdetor.spaceglassbreaker.effects.Palette;
import com.evdetor.spaceglassbreaker.effects.ParticleField;
import com.evdetor.spaceglassbreaker.effects.text.DistanceFieldLabel;
import com.evdetor.spaceglassbreaker.board.widget.GameOverDialog;
import com.evdetor.spaceglassbreaker.board.widget.ProgressBar;
import com.evdetor.spaceglassbreaker.board.widget.QuitDialog;
import com.evdetor.spaceglassbreaker.board.widget.ScoreLabel;
import com.evdetor.spaceglassbreaker.board.widget.StyledButton;
import com.evdetor.spaceglassbreaker.board.widget.Tile;

import engine.framework.core.app.BaseGame;
import engine.framework.core.fx.actions.ActorEffects;
import engine.framework.core.layout.ActorAnchor;
import engine.framework.core.util.ScreenConfig;
import engine.framework.core.screen.BaseScreen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements GestureListener only so that a GestureDetector can sit ahead of the stage in the
 * input multiplexer; every gesture callback returns false, so the detector passes input on to the
 * stage.
 */
public class GameScreen extends BaseScreen implements GestureDetector.GestureListener {

    /**
     * RUNNING lets render drain the progress bar and apply camera shake; PAUSED hides the tiles
     * behind the paused label; GAMEOVER is set only by endGame and makes onBack leave the screen.
     */
    enum State {
        RUNNING, PAUSED, GAMEOVER;
    }

    /**
     * Time in nanoseconds of the last progress bar decrease; render compares against it so the bar
     * drops at most once per 100 ms, whatever the frame rate.
     */
    private long lastTick = 0;
    /**
     * These three flags are read from preferences in the constructor and default to true when a
     * key is missing.
     */
    boolean soundEnabled = true;
    boolean vibrationEnabled = true;
    boolean screenShakeEnabled = true;
    /**
     * Incremented once for each tile fall that dropTiles starts, including falls of zero distance.
     */
    AtomicInteger pendingAnimations = new AtomicInteger();
    State state = State.RUNNING;
    /**
     * With spacing of tileSize / 7.5, ten tiles and nine gaps span 11.2 tile sizes, so the board
     * takes 11.2 / 11.5, about 97%, of the virtual width before scaling.
     */
    float tileSize = ScreenConfig.virtualWidth / 11.5f;
    /**
     * Indexed [row][column]. Row 0 is the bottom row, because y positions grow with the row index.
     */
    Tile[][] tiles;
    /**
     * Filled by selectConnected; while it holds anything, hasNoMoves reports false.
     */
    ArrayList<Tile> selected;
    /**
     * Index into breakSounds; playBreakSound flips it between 0 and 1.
     */
    int soundIndex = 0;

    CameraShake shake;
    /**
     * Camera position captured at construction and handed to shake.apply as the rest point each
     * running frame.
     */
    private Vector2 cameraPosition;
    TextureAtlas atlas;
    private ShapeRenderer shapes;
    private Image background;
    private SpriteBatch batch;
    private ParticleField particles;
    Sound[] breakSounds;
    private Sound gameOverSound;
    DistanceFieldLabel scorePopup;
    DistanceFieldLabel praiseLabel;
    /** Label shown in place of the board while the game is paused */
    private DistanceFieldLabel pausedLabel;
    /** Font of the title letters that endGame shows; null until then */
    private DistanceFieldFont titleFont;
    /**
     * Its on state means running: togglePause sets RUNNING exactly when the button is on after
     * toggling.
     */
    StyledButton pauseButton;

    QuitDialog quitDialog;
    GameOverDialog gameOverDialog;
    InputMultiplexer input;
    ScoreLabel scoreLabel;
    ProgressBar progressBar;

    /**
     * Build order matters. The tiles must exist before the praise label and the pause button are
     * placed, because both positions read tiles[0][0].getY(). Each label's font is also scaled
     * only after the label is created.
     */
    GameScreen(BaseGame game, String name) {
        super(game, name);

        Palette.hexColor("#FF0000", 1.0f);
        Palette.hexColor("#6599FF", 1.0f);
        Palette.hexColor("#AF81C9", 1.0f);
        Palette.hexColor("#92CD00", 1.0f);
        Palette.hexColor("#EEDB00", 1.0f);

        shake = new CameraShake();
        cameraPosition = new Vector2(getStage().getCamera().position.x, getStage().getCamera().position.y);
        atlas = getAssets().get("glassbreaker.pack");
        shapes = new ShapeRenderer();
        shapes.setProjectionMatrix(getStage().getCamera().combined);

        TextureRegionDrawable backgroundDrawable = new TextureRegionDrawable(atlas.findRegion("background"));
        background = new Image(backgroundDrawable, Scaling.stretch);
        // The background is not added to the stage; render draws it with its own batch so it stays
        // beneath the particles and every stage actor.
        background.setSize(getStage().getWidth(), getStage().getHeight());

        batch = new SpriteBatch();
        batch.setProjectionMatrix(getStage().getCamera().combined);
        particles = new ParticleField();

        breakSounds = new Sound[2];
        breakSounds[0] = Gdx.audio.newSound(Gdx.files.internal("glass_break.wav"));
        breakSounds[1] = Gdx.audio.newSound(Gdx.files.internal("mirror_break.wav"));
        gameOverSound = Gdx.audio.newSound(Gdx.files.internal("game_over.ogg"));

        setCatchBackKey(true);
        // A missing key falls back to true, so a fresh install starts with sound, vibration and
        // shake enabled.
        Preferences prefs = Gdx.app.getPreferences("GBREAKER_PREFS");
        soundEnabled = prefs.getBoolean("gameSoundGBr", true);
        vibrationEnabled = prefs.getBoolean("gameVibrationGBr", true);
        screenShakeEnabled = prefs.getBoolean("gameScreenShakeGBr", true);

        // The gesture detector is added before the stage. Since its listener returns false for
        // every gesture, touches still reach the tiles and buttons on the stage.
        input = new InputMultiplexer();
        GestureDetector gd = new GestureDetector(this);
        input.addProcessor(gd);
        input.addProcessor(getStage());
        Gdx.input.setInputProcessor(input);

        setClearColor(0, 0, 0, 1);

        // The label is half the stage width wide and centred, since (W - W/2) / 2 = W/4. Its
        // height is W/6, and its top sits 15 scaled units below the stage top. For W = 720 it
        // spans x 180 to 540 and is 120 high.
        scoreLabel = new ScoreLabel(
                (getStage().getWidth() - (getStage().getWidth()/2f))/2f,
                getStage().getHeight() - getStage().getWidth()/6f - ScreenConfig.scale() * 15f,
                getStage().getWidth() / 2f, getStage().getWidth() / 6f
        );
        scoreLabel.setBackground(atlas.findRegion("score"), true);
        scoreLabel.setScore(0);
        getStage().addActor(scoreLabel);

        // The bar spans the stage width less 10 on each side, with a height of about 1/36 of that
        // width. For W = 720 it is 700 by about 19.4. It sits 15 scaled units below the score
        // label's bottom edge.
        progressBar = new ProgressBar(
                10f,
                scoreLabel.getY() - (getStage().getWidth() - 20f) * 0.02777778f - ScreenConfig.scale() * 15f,
                getStage().getWidth() - 20f,
                (getStage().getWidth() - 20f) * 0.02777778f
        );
        progressBar.setBackground(atlas.findRegion("progress_frame"), true);
        progressBar.setRegion(atlas.findRegion("progress_full"));
        getStage().addActor(progressBar);

        selected = new ArrayList<Tile>();
        float tileSpacing = tileSize / 7.5f;
        float boardWidth = 10f * tileSize + 9f * tileSpacing;

        // Horizontal offset that centres the scaled board.
        float boardX = (getStage().getWidth() - ScreenConfig.scale() * boardWidth) / 2f;

        tiles = new Tile[10][10];
        for(int y=0; y<10; y++) {
            for(int x=0; x<10; x++) {
                tiles[y][x] = new Tile(tileSize, tileSize, true);
                getStage().addActor(tiles[y][x]);
                // Rows start a quarter of the way up the stage, shifted down by a third of a
                // scaled tile. The step per row and per column is (tileSize + tileSpacing) times
                // the screen scale.
                tiles[y][x].setPosition(
                        boardX + ((tileSize + tileSpacing) * x) * ScreenConfig.scale(),
                        getStage().getHeight()/4f + ((tileSize + tileSpacing) * y) * ScreenConfig.scale() - (ScreenConfig.scale() * tileSize/3f)
                );
                // Records this cell's resting position; dropTiles later reads getTargetY from the
                // tile at a target row to know where a falling tile should stop.
                tiles[y][x].setTargetY(tiles[y][x].getX(), tiles[y][x].getY());

                // MathUtils.random(4) is inclusive, giving 0 to 4, so each of the five colours is
                // equally likely.
                int colorIndex = MathUtils.random(4);
                if(colorIndex == 0) tiles[y][x].color = Tile.TileColor.RED;
                if(colorIndex == 1) tiles[y][x].color = Tile.TileColor.BLUE;
                if(colorIndex == 2) tiles[y][x].color = Tile.TileColor.PURPLE;
                if(colorIndex == 3) tiles[y][x].color = Tile.TileColor.GREEN;
                if(colorIndex == 4) tiles[y][x].color = Tile.TileColor.YELLOW;

                tiles[y][x].setRegion(regionFor(tiles[y][x].color), true);
                // Row and column are stored on the tile so that selectConnected can find its
                // neighbours in the tiles array.
                tiles[y][x].row = y;
                tiles[y][x].column = x;
                tiles[y][x].addListener(new BoardTouchListener(this));
            }
        }

        // Each label gets its own font instance because setScale changes the font's shared data.
        // The popup uses 0.5 times the screen scale; the praise and paused labels use 1.5.
        DistanceFieldFont df = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        scorePopup = new DistanceFieldLabel(df, getStage().getWidth() / 2f, getStage().getWidth() / 6f, false);
        scorePopup.setPosition(
                (getStage().getWidth() - (getStage().getWidth()/2f))/2f,
                getStage().getHeight() - getStage().getWidth()/6f - ScreenConfig.scale() * 30f
        );
        getStage().addActor(scorePopup);
        df.getData().setScale(ScreenConfig.scale() * 0.5f);

        df = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        praiseLabel = new DistanceFieldLabel(df, ScreenConfig.virtualWidth, ScreenConfig.virtualWidth, true);
        praiseLabel.setPosition((getStage().getWidth() - praiseLabel.getWidth())/2f, -praiseLabel.getHeight());
        // The stored value is later read back as a vertical centre, not as a size. (tileSize * 9 /
        // 7.5 + 10 * tileSize) is the board width, so the label is centred half a scaled board
        // width above the bottom row, which is mid-board because the board is square.
        praiseLabel.setFontSize(ScreenConfig.scale() * (tileSize * 9f / 7.5f + 10f * tileSize) / 2f + tiles[0][0].getY());
        getStage().addActor(praiseLabel);
        df.getData().setScale(ScreenConfig.scale() * 1.5f);

        df = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        pausedLabel = new DistanceFieldLabel(df, ScreenConfig.virtualWidth, ScreenConfig.virtualWidth, true);
        pausedLabel.setColor(1f, 1f, 1f, 1f);
        pausedLabel.setVisible(false);
        // Uses the praise label's stored centre so that PAUSED appears where the board was.
        pausedLabel.setPosition((getStage().getWidth() - pausedLabel.getWidth())/2f, praiseLabel.getFontSize() - praiseLabel.getHeight() / 2);
        getStage().addActor(pausedLabel);
        df.getData().setScale(ScreenConfig.scale() * 1.5f);

        pausedLabel.tint = Palette.hexColor("#FFFFFF", 1.0f);
        pausedLabel.setText("PAUSED");

        pauseButton = new StyledButton(
            null,
            new TextureRegionDrawable(atlas.findRegion("pause")),
            new TextureRegionDrawable(atlas.findRegion("unpause")),
            atlas.findRegion("pause"),
            atlas.findRegion("unpause"),
            true, 75, 75,
            true
        );
        // Centred horizontally, with its top three quarters of a scaled tile below the bottom row
        // of tiles.
        pauseButton.setPosition(
                (getStage().getWidth() - pauseButton.getWidth())/2f,
                tiles[0][0].getY() - pauseButton.getHeight() - (tileSize * 0.75f) * ScreenConfig.scale()
        );
        getStage().addActor(pauseButton);
        pauseButton.addListener(new OverlayClickListener(this));

        quitDialog = new QuitDialog(atlas.findRegion("quit_game_panel"), 440, 225);
        // Parked just below the stage; onBack treats a y below 10 as meaning the dialog is out of
        // view and may be slid in.
        quitDialog.setPosition((getStage().getWidth() - quitDialog.getWidth())/2f, -quitDialog.getHeight());
        ActorAnchor.apply(quitDialog, ActorAnchor.Corner.BOTTOM_RIGHT);
        getStage().addActor(quitDialog);

        quitDialog.initButtons();
        quitDialog.setNoListener(new SlideOutListener(this));
        quitDialog.setYesListener(new ResultListener(this));

        gameOverDialog = new GameOverDialog(atlas.findRegion("score_panel"), ScreenConfig.virtualWidth - 100f, ScreenConfig.virtualWidth - 100f);
        getStage().addActor(gameOverDialog);
        gameOverDialog.initLayout();
        // Parked above the stage top until endGame re-adds it after clearing the stage and moves
        // it in from below.
        gameOverDialog.setPosition((getStage().getWidth() - gameOverDialog.getWidth())/2f, getStage().getHeight() + gameOverDialog.getHeight());
        ActorAnchor.apply(gameOverDialog, ActorAnchor.Corner.BOTTOM_RIGHT);
        gameOverDialog.setListener(new MenuListener(this));
    }

    /**
     * Alternates the two break sounds, since 1 - 0 = 1 and 1 - 1 = 0. It does not consult
     * soundEnabled itself.
     */
    void playBreakSound() {
        breakSounds[soundIndex].play();
        soundIndex = 1 - soundIndex;
    }

    /**
     * The button is toggled first and then read, so state and the button never disagree: on after
     * the toggle means RUNNING.
     */
    void togglePause() {
        pauseButton.toggle();
        if(pauseButton.isOn()) {
            state = State.RUNNING;
            updateBoardVisibility();
        } else {
            state = State.PAUSED;
            updateBoardVisibility();
        }
    }

    /** Moves popped tiles above their column and lets the remaining tiles fall into the freed rows. */
    void dropTiles() {
        // Works column by column from the bottom up. popped counts popped tiles at or below the
        // current row, and each tile that survives moves down by that count. Example: if rows 2
        // and 5 of a column are popped, the tile at row 2 is placed at row 9 and the one at row 5
        // at row 8. Rows 0 and 1 stay put, rows 3 and 4 fall to 2 and 3, and rows 6 to 9 fall to 4
        // to 7.
        float tileSpacing = tileSize / 7.5f;
        for(int x = 0; x < 10; x++) {
            int popped = 0;
            for(int y = 0; y < 10; y++) {
                if(tiles[y][x].state == Tile.TileState.POPPED) {
                    popped++;
                    // Popped tiles jump immediately, without animation, to the (10 - popped)th row
                    // position, so the first popped tile in a column takes the top slot and later
                    // ones stack beneath it.
                    tiles[y][x].setY(getStage().getHeight()/4f + ((tileSize + tileSpacing) * (10 - popped)) * ScreenConfig.scale() - ScreenConfig.scale() * tileSize / 3f);
                } else {
                    // Counts each fall animation started here; BusyReleaseAction runs when the move
                    // ends.
                    pendingAnimations.getAndIncrement();
                    // Removes any running action first so that a new fall replaces an unfinished
                    // one.
                    tiles[y][x].clearActions();
                    int targetRow = y - popped;
                    // The duration grows with the target row (targetRow times 0.025 s), so a tile
                    // landing on row 0 arrives at once and one landing on row 7 takes 0.175 s.
                    tiles[y][x].addAction(Actions.sequence(
                            Actions.delay(0.0025f),
                            Actions.moveTo(tiles[y][x].getX(), tiles[targetRow][x].getTargetY(), targetRow * 0.025f),
                            new BusyReleaseAction(this)
                    ));
                }
            }
        }
    }

    /** True when nothing is selected and no two neighbouring tiles share a color. */
    boolean hasNoMoves() {
        // A pending selection counts as a possible move.
        if(!selected.isEmpty()) return false;
        for(int y = 0; y < 10; y++) {
            for(int x = 0; x < 10; x++) {
                // Checking only the upper and right neighbours covers every adjacent pair exactly
                // once. Colours are compared whatever the tile's state.
                if(y < 9 && tiles[y][x].color == tiles[y + 1][x].color) return false;
                if(x < 9 && tiles[y][x].color == tiles[y][x + 1].color) return false;
            }
        }
        return true;
    }

    /** Gives every tile a random color while it shrinks away and grows back, as the menu's reshuffle does. */
    void shuffleBoard() {
        // Each tile shrinks about its centre over 0.15 s, switches colour at zero size, then grows
        // back over 0.15 s, so each swap takes 0.3 s and cannot be seen mid-change. Colours come
        // from the enum's ordinals 0 to 4.
        for(int y = 0; y < 10; y++) {
            for(int x = 0; x < 10; x++) {
                final Tile tile = tiles[y][x];
                tile.setOrigin(Align.center);
                tile.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tile.color = Tile.TileColor.values()[MathUtils.random(4)];
                        tile.setRegion(regionFor(tile.color), true);
                    }
                }), Actions.scaleTo(1, 1, 0.15f)));
            }
        }
    }

    @Override
    public void dispose() {
        // The sounds, the batch, the shape renderer and the fonts made here are disposed; the base
        // screen handles the rest.
        breakSounds[0].dispose();
        breakSounds[1].dispose();
        gameOverSound.dispose();
        batch.dispose();
        shapes.dispose();
        scorePopup.font.dispose();
        praiseLabel.font.dispose();
        pausedLabel.font.dispose();
        // titleFont exists only once endGame has run.
        if(titleFont != null) titleFont.dispose();
        super.dispose();
    }

    @Override
    public void hide() {
        super.hide();
        // Hides the host's banner while another screen is shown; show turns it back on.
        MenuCallback host = ((BreakerGame) getGame()).getHost();
        if(host != null) host.setBannerVisible(false);
    }

    @Override
    public void pause() {
        // Only a running game with the button on is paused, so a lifecycle pause during PAUSED or
        // GAMEOVER leaves state alone. The button is toggled to match.
        if(state == State.RUNNING && pauseButton.isOn()) {
            state = State.PAUSED;
            pauseButton.toggle();
            updateBoardVisibility();
        }
        super.pause();
    }

    @Override
    public void render(float delta) {
        // Uses the clear colour set in the constructor, which is opaque black.
        Gdx.gl.glClearColor(getRed(), getGreen(), getBlue(), getAlpha());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Draw order: background, then particles, then the stage, so stage actors appear on top.
        batch.begin();
        background.draw(batch, getAlpha());
        batch.end();
        particles.render(shapes);
        getStage().act(delta);
        getStage().draw();
        if(state == State.RUNNING) {
            // The bar drops by one step per 100 ms of elapsed time. When the percent reaches zero,
            // endGame runs; it sets GAMEOVER, so it is reached once.
            if(progressBar.getPercent() > 0) {
                long currentTime = TimeUtils.nanoTime();
                if(currentTime - lastTick > TimeUtils.millisToNanos(100)) {
                    lastTick = currentTime;
                    progressBar.decrease();
                }
            } else {
                endGame();
            }
            // Shake is applied only while running, so a paused or finished game keeps a still
            // camera.
            shake.apply(delta, getStage().getCamera(), cameraPosition);
        }
    }

    @Override
    public void show() {
        super.show();
        MenuCallback host = ((BreakerGame) getGame()).getHost();
        if(host != null) host.setBannerVisible(true);
    }

    void showPraise(int count) {
        // Stops any earlier praise animation and restores full alpha, because the last fadeOut
        // left the label transparent.
        praiseLabel.clearActions();
        praiseLabel.setColor(1f, 1f, 1f, 1f);
        praiseLabel.tint = Palette.hexColor("#FFFFFF", 1.0f);
        // Thresholds step by one: 3 gives NICE and 10 or more gives WONDERFUL. For example, 6
        // fails every test above count > 5 and shows SUPERB. Counts of 2 or less keep the previous
        // text but still play the animation.
        if(count > 9) {
            praiseLabel.setText("WONDERFUL");
        } else if(count > 8) {
            praiseLabel.setText("AWESOME");
        } else if(count > 7) {
            praiseLabel.setText("AMAZING");
        } else if(count > 6) {
            praiseLabel.setText("EXELLENT");
        } else if(count > 5) {
            praiseLabel.setText("SUPERB");
        } else if(count > 4) {
            praiseLabel.setText("GREAT");
        } else if(count > 3) {
            praiseLabel.setText("COOL");
        } else if(count > 2) {
            praiseLabel.setText("NICE");
        }
        praiseLabel.setScale(1f, 1f);
        praiseLabel.setPosition((getStage().getWidth() - praiseLabel.getWidth())/2f, praiseLabel.getFontSize() - praiseLabel.getHeight() / 2f);
        praiseLabel.setVisible(true);
        praiseLabel.setOrigin(Align.center);
        // Grows to three times its size over 0.45 s. After a 0.25 s delay it fades out over 0.2 s,
        // so it is fully clear when the growth ends. LayoutAction runs after both finish.
        praiseLabel.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(3f, 3f, 0.45f), Actions.delay(0.25f, Actions.fadeOut(0.2f))),
                new LayoutAction(this)
        ));
    }

    /**
     * Tiles are hidden whenever the state is anything but RUNNING, and the paused label is shown
     * in their place.
     */
    final void updateBoardVisibility() {
        if(state == State.RUNNING) {
            for (int y = 0; y < 10; y++) {
                for (int x = 0; x < 10; x++) tiles[y][x].setVisible(true);
            }
            pausedLabel.setVisible(false);
        } else {
            for (int y = 0; y < 10; y++) {
                for (int x = 0; x < 10; x++) tiles[y][x].setVisible(false);
            }
            pausedLabel.setVisible(true);
        }
    }

    /**
     * All gesture callbacks decline the event so that the stage handles every touch.
     */
    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float screenX, float screenY, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float stageX, float stageY, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float stageX, float stageY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {
        return;
    }

    @Override
    public void onBack() {
        // Back always pauses a live game first, even when the quit dialog is not opened.
        if(state == State.RUNNING || state == State.PAUSED) {
            this.state = State.PAUSED;
            updateBoardVisibility();
            // The dialog opens only when neither dialog is visible and it is parked below the
            // stage, so repeated back presses while it is shown do nothing more.
            if (!quitDialog.isVisible() && !gameOverDialog.isVisible() && quitDialog.getY() < 10) {
                if (pauseButton.isOn()) {
                    pauseButton.toggle();
                }
                quitDialog.setVisible(true);
                // The dialog starts just above the stage top and moves to the vertical centre over
                // 0.15 s.
                quitDialog.setPosition((getStage().getWidth() - quitDialog.getWidth()) / 2f, getStage().getHeight() + quitDialog.getHeight());
                ActorEffects.moveTo(quitDialog, 0.15f, 0.0f, quitDialog.getX(), (getStage().getHeight() - quitDialog.getHeight()) / 2f, null, false);
            }
        } else if(state == State.GAMEOVER) {
            // After game over, back goes to the host's game-over handler when a host exists,
            // otherwise straight to the menu.
            MenuCallback host = ((BreakerGame) getGame()).getHost();
            if(host != null) {
                host.onGameOver();
            } else {
                openMenu();
            }
        }
    }

    public void openMenu() {
        // endGame sets scoreReported after reporting, so leaving after game over does not report
        // the score twice.
        if(!scoreLabel.scoreReported) {
            MenuCallback host = ((BreakerGame) getGame()).getHost();
            if (host != null) host.onScore(scoreLabel.getScore());
        }
        ActorEffects.moveTo(quitDialog, 0.15f, 0.0f, quitDialog.getX(), -quitDialog.getHeight(), null, false);
        BaseScreen newScreen = new MenuScreen(getGame(), "MainMenu Screen");
        // The new screen's stage starts fully transparent so that the 0.2 s fade-in shows it,
        // while this screen fades out over 0.2 s.
        newScreen.getStage().addAction(Actions.fadeOut(0f));
        AlphaAction exit = Actions.fadeOut(0.2f);
        AlphaAction entry = Actions.fadeIn(0.2f);
        getGame().switchScreen(this, exit, newScreen, entry, true);
    }

    /**
     * A depth-first flood fill that adds every ACTIVE tile of the given colour reachable through
     * the four neighbours. The contains check stops it revisiting a tile, so tiles already in
     * selected also block the fill. For example, a red origin with one red tile above it ends with
     * two entries. Recursion depth can reach the full 100 tiles.
     */
    final void selectConnected(Tile origin, Tile.TileColor color) {
        if(origin != null && origin.state == Tile.TileState.ACTIVE) {
            if(origin.color == color && !selected.contains(origin)) {
                selected.add(origin);
                if (origin.row > 0) selectConnected(tiles[origin.row - 1][origin.column], color);
                if (origin.column > 0) selectConnected(tiles[origin.row][origin.column - 1], color);
                if (origin.row < 9) selectConnected(tiles[origin.row + 1][origin.column], color);
                if (origin.column < 9) selectConnected(tiles[origin.row][origin.column + 1], color);
            }
        }
    }

    void showScorePopup(int points) {
        scorePopup.clearActions();
        // The text is set before positioning so that the layout width used below matches the new
        // text.
        scorePopup.setText("+" + points);
        scorePopup.setColor(1f, 1f, 1f, 1f);
        scorePopup.tint = Palette.hexColor("#FFFFFF", 1.0f);
        float left = (getStage().getWidth() - scorePopup.getWidth()) / 2f;
        // left is where the popup would sit if centred. Adding half the score text width, half the
        // popup text width and a 5-unit scaled gap places it just to the right of the score
        // digits.
        scorePopup.setPosition(
                (scoreLabel.layout.width + scorePopup.layout.width) / 2f + left + 5f * ScreenConfig.scale(),
                getStage().getHeight() - getStage().getWidth() / 6f - ScreenConfig.scale() * 30f
        );
        scorePopup.setVisible(true);
        // The popup rises to the top of the score label, less its own text height, over 0.5 s
        // while fading out over the same 0.5 s.
        ActorEffects.moveTo(scorePopup, 0.5f, 0.0f, scorePopup.getX(),
                scoreLabel.getHeight() + scoreLabel.getY() - scorePopup.layout.height, null, false);
        ActorEffects.fadeOut(scorePopup, 0.5f, 0.0f, null, false);
    }

    final void endGame() {

        // Set first so that render's empty-bar check does not call endGame again on later frames.
        state = State.GAMEOVER;

        // This reads the game's sound flag rather than this screen's soundEnabled field.
        if(((BreakerGame) getGame()).soundEnabled) gameOverSound.play(0.75f);

        // Removes every actor: the tiles, labels, pause button and both dialogs. The game-over
        // dialog is re-added further down.
        getStage().clear();
        final DistanceFieldLabel[] letters1, letters2;
        // Kept in titleFont so that dispose can release it.
        DistanceFieldFont df = titleFont = new DistanceFieldFont(Gdx.files.internal("font.fnt"));

        float glassSize = ScreenConfig.virtualWidth / 14f;
        float spacing = (0.5f * glassSize) / 12f;
        // glassSize is a fourteenth of the virtual width, and spacing is glassSize / 24. Each
        // offset centres a row of scaled slots: 5 slots for the first row and 13 for the second.
        float offset1 = (getStage().getWidth() - ScreenConfig.scale() * ((glassSize * 5f) + (spacing * 4f))) / 2f;
        float offset2 = (getStage().getWidth() - ScreenConfig.scale() * ((glassSize * 13f) + (spacing * 12f))) / 2f;

        letters1 = new DistanceFieldLabel[5];
        for(int i = 0; i < 5; i++) {
            letters1[i] = new DistanceFieldLabel(df, glassSize, glassSize, true);
            letters1[i].setPosition(offset1 + ScreenConfig.scale() * (i * (glassSize + spacing)), getStage().getHeight() - letters1[i].getHeight() - 30f * ScreenConfig.scale());
            getStage().addActor(letters1[i]);
        }
        df.getData().setScale(ScreenConfig.scale() * 0.6f);

        letters1[0].setRegion(atlas.findRegion("glass_p"), true);
        letters1[1].setRegion(atlas.findRegion("glass_b"), true);
        letters1[2].setRegion(atlas.findRegion("glass_r"), true);
        letters1[3].setRegion(atlas.findRegion("glass_g"), true);
        letters1[4].setRegion(atlas.findRegion("glass_p"), true);

        letters1[0].setText("S");
        letters1[1].setText("P");
        letters1[2].setText("A");
        letters1[3].setText("C");
        letters1[4].setText("E");

        letters2 = new DistanceFieldLabel[12];
        for(int i = 0; i < 12; i++) {
            letters2[i] = new DistanceFieldLabel(df, glassSize, glassSize, true);
            if(i < 5) letters2[i].setPosition(
                    offset2 + ScreenConfig.scale() * (i * (glassSize + spacing)),
                    getStage().getHeight() - (letters2[i].getHeight() * 2f) - 35f * ScreenConfig.scale()
            );
            else letters2[i].setPosition(
                    offset2 + ScreenConfig.scale() * ((i + 1) * (glassSize + spacing)),
                    getStage().getHeight() - (letters2[i].getHeight() * 2f) - 35f * ScreenConfig.scale()
            );
            getStage().addActor(letters2[i]);
        }

        letters2[0].setRegion(atlas.findRegion("glass_r"), true);
        letters2[1].setRegion(atlas.findRegion("glass_b"), true);
        letters2[2].setRegion(atlas.findRegion("glass_p"), true);
        letters2[3].setRegion(atlas.findRegion("glass_g"), true);
        letters2[4].setRegion(atlas.findRegion("glass_r"), true);
        letters2[5].setRegion(atlas.findRegion("glass_g"), true);
        letters2[6].setRegion(atlas.findRegion("glass_b"), true);
        letters2[7].setRegion(atlas.findRegion("glass_r"), true);
        letters2[8].setRegion(atlas.findRegion("glass_p"), true);
        letters2[9].setRegion(atlas.findRegion("glass_r"), true);
        letters2[10].setRegion(atlas.findRegion("glass_b"), true);
        letters2[11].setRegion(atlas.findRegion("glass_g"), true);

        letters2[0].setText("G");
        letters2[1].setText("L");
        letters2[2].setText("A");
        letters2[3].setText("S");
        letters2[4].setText("S");
        letters2[5].setText("B");
        letters2[6].setText("R");
        letters2[7].setText("E");
        letters2[8].setText("A");
        letters2[9].setText("K");
        letters2[10].setText("E");
        letters2[11].setText("R");

        getStage().addActor(gameOverDialog);
        // Moves from just below the stage to the vertical centre over 0.15 s.
        gameOverDialog.setPosition((getStage().getWidth() - gameOverDialog.getWidth()) / 2f, -gameOverDialog.getHeight());
        gameOverDialog.showScore(scoreLabel.getScore());
        gameOverDialog.setVisible(true);
        ActorEffects.moveTo(gameOverDialog, 0.15f, 0.0f, gameOverDialog.getX(), (getStage().getHeight() - gameOverDialog.getHeight()) / 2f, null, false);

        MenuCallback host = ((BreakerGame) getGame()).getHost();
        if(host != null) {
            host.onScore(scoreLabel.getScore());
            // Marks the score as sent so that openMenu skips a second report.
            scoreLabel.scoreReported = true;
        }
    }

    TextureRegion regionFor(Tile.TileColor color) {
        switch (color) {
            case RED:
                return atlas.findRegion("glass_r");
            case BLUE:
                return atlas.findRegion("glass_b");
            case YELLOW:
                return atlas.findRegion("glass_y");
            case GREEN:
                return atlas.findRegion("glass_g");
            // PURPLE, and any colour without its own case, uses the purple glass.
            default:
                return atlas.findRegion("glass_p");
        }
    }

    Color colorFor(Tile.TileColor color) {
        switch (color) {
            case RED:
                return Palette.hexColor("#C20E0E", 1.0f);
            case BLUE:
                return Palette.hexColor("#00A5FF", 1.0f);
            case GREEN:
                return Palette.hexColor("#7DBD00", 1.0f);
            case YELLOW:
                return Palette.hexColor("#FFE600", 1.0f);
            // PURPLE and any other colour without a case get the purple tint.
            default:
                return Palette.hexColor("#D21BF7", 1.0f);
        }
    }

    /** Unlocks every score achievement whose threshold is crossed by adding the given points. */
    void checkAchievements(int points) {
        MenuCallback host = ((BreakerGame) getGame()).getHost();
        if(host != null) {
            // The points must be passed before the score label is updated, since each check
            // compares the old score with the new one. Every threshold fires once when crossed,
            // and a single big gain fires each rank it passes, in ascending order. For example,
            // 900 plus 1700 gives 2600, which fires NEWBIE and then BEGINNER. Nothing happens
            // without a host.
            int newScore = scoreLabel.getScore() + points;
            if(scoreLabel.getScore() < 1000 && newScore > 999) host.onRankChange(MenuCallback.Rank.NEWBIE);
            if(scoreLabel.getScore() < 2500 && newScore > 2499) host.onRankChange(MenuCallback.Rank.BEGINNER);
            if(scoreLabel.getScore() < 5000 && newScore > 4999) host.onRankChange(MenuCallback.Rank.INTERMEDIATE);
            if(scoreLabel.getScore() < 10000 && newScore > 9999) host.onRankChange(MenuCallback.Rank.ADVANCED);
            if(scoreLabel.getScore() < 15000 && newScore > 14999) host.onRankChange(MenuCallback.Rank.SENIOR);
            if(scoreLabel.getScore() < 20000 && newScore > 19999) host.onRankChange(MenuCallback.Rank.EXPERT);
            if(scoreLabel.getScore() < 30000 && newScore > 29999) host.onRankChange(MenuCallback.Rank.MASTER);
            if(scoreLabel.getScore() < 50000 && newScore > 49999) host.onRankChange(MenuCallback.Rank.MASTER_OF_MASTERS);
        }
    }
}

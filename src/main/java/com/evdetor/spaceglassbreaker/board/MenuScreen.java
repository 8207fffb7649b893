/*
 * Builds and runs the title screen: a stage holding the SPACE and GLASSBREAKER letter labels and a
 * 10 by 10 grid of randomly colored glass tiles, drawn over a stretched background, a particle
 * field and the MainMenu panel. Raw touches go to this screen's InputProcessor methods, which act
 * only when a press and its release land on the same panel button, either switching the panel's
 * button set or calling the MenuCallback host. The tile methods share grid, selected and
 * pendingAnimations: popGroup flood-fills a same-colored group and animates it away, dropTiles
 * slides the remaining tiles down, and hasNoMoves and reshuffle handle a grid with no pairs left.
 * A repeating RandomCellTask is started two seconds after construction, cancelled in pause and
 * restarted in resume.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

import com.evdetor.spaceglassbreaker.game.BreakerGame;
import com.evdetor.spaceglassbreaker.board.widget.Tile;
import com.evdetor.spaceglassbreaker.effects.MainMenu;
import com.evdetor.spaceglassbreaker.effects.MenuCallback;
import com.evdetor.spaceglassbreaker.effects.Palette;
import com.evdetor.spaceglassbreaker.effects.ParticleField;
import com.evdetor.spaceglassbreaker.effects.text.DistanceFieldLabel;

import engine.framework.core.app.BaseGame;
import engine.framework.core.screen.BaseScreen;
import engine.framework.core.util.ScreenConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MenuScreen extends BaseScreen implements InputProcessor {

    // Cached objects for rendering
    private SpriteBatch batch;
    private ShapeRenderer shapes;
    private DistanceFieldFont font;

    private Image background;
    private ParticleField effects;
    private MainMenu mainPanel;

    /**
     * Button index recorded by touchDown: 0, 1 or 2, or -1 when the press hit no button; touchUp
     * acts only when the release maps to the same value.
     */
    private int pressedButton = 0;

    /**
     * Handle of the repeating RandomCellTask, set by FlashStartTask or resume; it stays null until
     * the first one runs, and pause cancels it.
     */
    Timer.Task flashTask;
    /**
     * Number of tile move animations still running: dropTiles adds one per moved tile and
     * CounterDecrementAction removes it when that move ends, and popGroup ignores taps while the
     * count is not zero.
     */
    AtomicInteger pendingAnimations;
    /**
     * Tiles gathered by selectConnected for the current pop; popGroup and hasNoMoves both treat a
     * non-empty list as a pop still in progress.
     */
    ArrayList<Tile> selected;

    /**
     * Indexed [row][column]; row 0 is the lowest row on screen, because each tile's Y grows with
     * its row index.
     */
    Tile[][] grid;

    TextureAtlas atlas;

    MenuScreen(BaseGame game, String name) {
        super(game, name);

        Palette.hexColor("#FF0000", 1.0f); // Red
        Palette.hexColor("#6599FF", 1.0f); // Blue
        Palette.hexColor("#AF81C9", 1.0f); // Purple
        Palette.hexColor("#92CD00", 1.0f); // Green
        Palette.hexColor("#EEDB00", 1.0f); // Yellow

        pendingAnimations = new AtomicInteger();

        setClearColor(0, 0, 0, 1);

        atlas = getAssets().get("glassbreaker.pack");

        TextureRegionDrawable textureNebula = new TextureRegionDrawable(atlas.findRegion("background"));

        background = new Image(textureNebula, Scaling.stretch);
        // Stretches the background image over the whole stage; render draws it with the batch
        // rather than through the stage.
        background.setSize(getStage().getWidth(), getStage().getHeight());

        batch = new SpriteBatch();
        // Both renderers take the stage camera's matrix so the background and particle field share
        // the coordinates of the stage actors.
        batch.setProjectionMatrix(getStage().getCamera().combined);
        shapes = new ShapeRenderer();
        shapes.setProjectionMatrix(getStage().getCamera().combined);
        effects = new ParticleField();
        font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));

        setStageInputEnabled(false);

        mainPanel = new MainMenu(0, 0, ScreenConfig.width, ScreenConfig.height);

        // Load state of game services (options)
        Preferences prefs = Gdx.app.getPreferences("GBREAKER_PREFS");
        ((BreakerGame)getGame()).servicesEnabled = prefs.getBoolean("gameServicesGBr", true);
        ((BreakerGame)getGame()).soundEnabled = prefs.getBoolean("gameSoundGBr", true);

        // The scores button is shown only when services are enabled; both preferences default to
        // true when never saved.
        mainPanel.setScoresEnabled(((BreakerGame)getGame()).servicesEnabled);

        // Creation of title labels

        final float SOLID_GUTTER = ScreenConfig.virtualWidth / 14f;

        float GUTTER_COEFFICIENT = 0.5f;
        // Gap between letters, SOLID_GUTTER / 24; for example, a virtual width of 420 gives
        // letters 30 wide with gaps of 1.25.
        float DISTANCE_GUTTER = GUTTER_COEFFICIENT * SOLID_GUTTER / 12;

        // Centers a row of five letters and four gaps, scaled to the stage, by splitting the
        // leftover width equally on both sides.
        float startX = (getStage().getWidth() -  ScreenConfig.scale() * (SOLID_GUTTER * 5 + DISTANCE_GUTTER * 4)) / 2;

        String[] titleText = {"S", "P", "A", "C", "E"};
        final int labelCount = titleText.length;
        DistanceFieldLabel[] title = new DistanceFieldLabel[labelCount];
        for (int i = 0; i < labelCount; i++) {
            title[i] = new DistanceFieldLabel(font, SOLID_GUTTER, SOLID_GUTTER, true);
            // Each letter sits one letter plus one gap to the right of the previous one, 30 scaled
            // units below the top of the stage.
            title[i].setPosition( startX + ScreenConfig.scale() * (i * (SOLID_GUTTER + DISTANCE_GUTTER)),
            getStage().getHeight() - title[i].getHeight() - 30 * ScreenConfig.scale() );
            getStage().addActor(title[i]);
        }

        // Applied after the labels are created, so it affects the text drawn with the shared font
        // rather than the label sizes.
        font.getData().setScale(0.6f * ScreenConfig.scale());

        title[0].setRegion(atlas.findRegion("glass_p"), true);
        title[1].setRegion(atlas.findRegion("glass_b"), true);
        title[2].setRegion(atlas.findRegion("glass_r"), true);
        title[3].setRegion(atlas.findRegion("glass_g"), true);
        title[4].setRegion(atlas.findRegion("glass_p"), true);

        title[0].setText("S");
        title[1].setText("P");
        title[2].setText("A");
        title[3].setText("C");
        title[4].setText("E");

        String[] subtitleText = {"G", "L", "A", "S", "S", "B", "R", "E", "A", "K", "E", "R"};
        // Twelve letters plus one empty slot between the two words
        startX = (getStage().getWidth() -  ScreenConfig.scale() * (SOLID_GUTTER * 13 + DISTANCE_GUTTER * 12)) / 2;
        final int subtitleCount = subtitleText.length;
        DistanceFieldLabel[] subtitle = new DistanceFieldLabel[subtitleCount];
        // Uses the same letter size and gap as the title, but the row spans thirteen slots, so
        // startX is further left.
        for (int i = 0; i < subtitleCount; i++) {
            subtitle[i] = new DistanceFieldLabel(font, SOLID_GUTTER, SOLID_GUTTER, true);
            if (i < 5) {
                // Letters 0 to 4 spell the first word and sit below the title row, one label
                // height lower plus a margin.
                subtitle[i].setPosition( startX + ScreenConfig.scale() * (i * (SOLID_GUTTER + DISTANCE_GUTTER)),
                        getStage().getHeight() - subtitle[i].getHeight() * 2  - 35 * ScreenConfig.scale() );
            } else {
                // From index 5 on, the slot is i + 1, so the second word starts after one empty
                // slot: index 5 goes to slot 6.
                subtitle[i].setPosition( startX + ScreenConfig.scale() * ((i + 1) * (SOLID_GUTTER + DISTANCE_GUTTER)),
                        getStage().getHeight() - subtitle[i].getHeight() * 2  - 35 * ScreenConfig.scale() );
            }
            getStage().addActor(subtitle[i]);
        }

        subtitle[0].setRegion(atlas.findRegion("glass_r"), true);
        subtitle[1].setRegion(atlas.findRegion("glass_b"), true);
        subtitle[2].setRegion(atlas.findRegion("glass_p"), true);
        subtitle[3].setRegion(atlas.findRegion("glass_g"), true);
        subtitle[4].setRegion(atlas.findRegion("glass_r"), true);
        subtitle[5].setRegion(atlas.findRegion("glass_g"), true);
        subtitle[6].setRegion(atlas.findRegion("glass_b"), true);
        subtitle[7].setRegion(atlas.findRegion("glass_r"), true);
        subtitle[8].setRegion(atlas.findRegion("glass_p"), true);
        subtitle[9].setRegion(atlas.findRegion("glass_r"), true);
        subtitle[10].setRegion(atlas.findRegion("glass_b"), true);
        subtitle[11].setRegion(atlas.findRegion("glass_g"), true);

        subtitle[0].setText("G");
        subtitle[1].setText("L");
        subtitle[2].setText("A");
        subtitle[3].setText("S");
        subtitle[4].setText("S");
        subtitle[5].setText("B");
        subtitle[6].setText("R");
        subtitle[7].setText("E");
        subtitle[8].setText("A");
        subtitle[9].setText("K");
        subtitle[10].setText("E");
        subtitle[11].setText("R");

        // Creation of tiles

        selected = new ArrayList<Tile>();

        // Tiles are smaller than letters, with a gap of one seventh of a tile; dropTiles repeats
        // both values, so they must stay equal.
        final float TILE_GUTTER = ScreenConfig.virtualWidth / 16.5f;
        DISTANCE_GUTTER = TILE_GUTTER / 7;

        // Centers ten tiles and nine gaps across the stage, the same way as the letter rows.
        startX = (getStage().getWidth() -  ScreenConfig.scale() * (TILE_GUTTER * 10 + DISTANCE_GUTTER * 9)) / 2;

        grid = new Tile[10][10];

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                grid[row][col] = new Tile(TILE_GUTTER, TILE_GUTTER, true);
                getStage().addActor(grid[row][col]);

                // Row 0 starts one tile step above a third of the stage height, so the grid grows
                // upward from there.
                grid[row][col].setPosition(startX + ScreenConfig.scale() * (col * (TILE_GUTTER + DISTANCE_GUTTER)),
                        getStage().getHeight()/3 + ScreenConfig.scale() * ((row + 1) * (TILE_GUTTER + DISTANCE_GUTTER)));

                // Stores the starting position as the tile's target; dropTiles later reads
                // getTargetY of the destination row to find where a falling tile stops.
                grid[row][col].setTargetY(grid[row][col].getX(), grid[row][col].getY());

                // MathUtils.random(4) is inclusive, so each of the five checks below can match and
                // every tile gets one of five colors.
                int rand = MathUtils.random(4);

                if (rand == 0) {
                    grid[row][col].color = Tile.TileColor.RED;
                }
                if (rand == 1) {
                    grid[row][col].color = Tile.TileColor.BLUE;
                }
                if (rand == 2) {
                    grid[row][col].color = Tile.TileColor.PURPLE;
                }
                if (rand == 3) {
                    grid[row][col].color = Tile.TileColor.GREEN;
                }
                if (rand == 4) {
                    grid[row][col].color = Tile.TileColor.YELLOW;
                }

                // The texture comes from regionFor, so the image always matches the color field
                // set just above.
                grid[row][col].setRegion(regionFor(grid[row][col].color), true);
                // Each tile keeps its own grid coordinates so selectConnected can reach its
                // neighbours.
                grid[row][col].row = row;
                grid[row][col].column = col;

            }
        }

        // After two seconds FlashStartTask starts the repeating RandomCellTask and stores it in
        // flashTask.
        Timer.schedule(new FlashStartTask( this), 2f);

        // Installed last, replacing any earlier processor, so touches reach the touchDown and
        // touchUp methods below.
        Gdx.input.setInputProcessor(this);
    }

    // Lets the remaining tiles of each column fall into the gaps left by popped ones
    void dropTiles() {

        // Must match the tile geometry in the constructor, because the Y positions below are
        // computed with the same formula.
        final float TILE_GUTTER = ScreenConfig.virtualWidth / 16.5f;
        float DISTANCE_GUTTER = TILE_GUTTER / 7;

        for (int col = 0; col < 10; col++) {
            // Counts popped tiles found so far in this column while scanning from the bottom row
            // upward.
            int popped = 0;
            for (int row = 0; row < 10; row++) {
                if (grid[row][col].state == Tile.TileState.POPPED) {
                    popped++;
                    // Each popped tile is parked in a free top slot: the first one found goes to
                    // row 9's height, the second to row 8's, and so on.
                    grid[row][col].setY(ScreenConfig.scale() * ((TILE_GUTTER + DISTANCE_GUTTER) * (10 - popped + 1))
                            + getStage().getHeight() / 3);
                } else {
                    // Each surviving tile counts as one running animation until its
                    // CounterDecrementAction runs.
                    pendingAnimations.getAndIncrement();
                    grid[row][col].clearActions();
                    // A surviving tile falls by the number of popped tiles below it; for example,
                    // with rows 1 and 3 popped, the tile in row 5 moves to row 3's height in 0.15
                    // s. Tiles with nothing popped below them move to their own row, and row 0
                    // moves in zero time.
                    int target = row - popped;
                    grid[row][col].addAction(Actions.sequence(Actions.delay(0.0025f),
                            Actions.moveTo(grid[row][col].getX(), grid[target][col].getTargetY(), target * 0.05f),
                            new CounterDecrementAction(this)));
                }
            }
        }
    }

    // True when nothing is selected and no two neighbouring tiles share a color
    boolean hasNoMoves() {

        // While a pop is still in progress the grid is not checked.
        if (!selected.isEmpty()) return false;

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                // Checking only the tile above and the tile to the right covers every neighbouring
                // pair once; the bounds tests keep row 9 and column 9 inside the array.
                if (row < 9 && grid[row][col].color == grid[row + 1][col].color) return false;
                if (col < 9 && grid[row][col].color == grid[row][col + 1].color) return false;
            }
        }

        return true;
    }

    void reshuffle() {

        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                // Centering the origin makes each tile shrink and grow about its middle. The
                // per-cell action runs while the tile is scaled to zero, and ClearActionsAction
                // runs last for the same cell.
                grid[row][col].setOrigin(Align.center);
                grid[row][col].addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.15f), new RandomColorAction(this, row, col),
                        Actions.scaleTo(1, 1, 0.15f), new ClearActionsAction(this, row, col)));
            }
        }

        // Restarts the repeating task after 3 seconds, which leaves time for the 0.3 second scale
        // animation.
        Timer.schedule(new FlashStartTask(this), 3f);
    }

    // Pops the group of same colored tiles around the given cell, if it has at least two tiles
    void popGroup(int row, int col) {

        // Taps are ignored while tiles are still falling or a previous group is still listed in
        // selected.
        if (pendingAnimations.get() != 0 || !selected.isEmpty()) return;

        Tile tile = grid[row][col];
        selectConnected(tile, tile.color);

        // selected stays filled after this method returns, which blocks further pops until
        // something clears it. A single tile cannot be popped, so the list is emptied again right
        // away.
        int size = selected.size();

        if (size < 2) {
            selected.clear();
            return;
        }

        // All tiles but the last end with ResetTileAction; only the last gets
        // PopResetAction, so the end-of-pop step runs once per group.
        for (int k = 0; k < size - 1; k++) {
            Tile popped = selected.get(k);
            popped.state = Tile.TileState.POPPED;
            // The splash region is tinted with the group's color, then grown to 1.35 times its
            // size while fading out over about 0.075 s.
            popped.setColor(colorFor(popped.color));
            popped.setRegion(atlas.findRegion("splash"), true);
            popped.setOrigin(Align.center);
            popped.clearActions();
            popped.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.075f),
                    Actions.fadeOut(0.05f)), new ResetTileAction(this, popped)));
        }

        // Tiles are added depth-first by selectConnected, so the last one is the tile reached last
        // in the search, not necessarily the tapped one.
        Tile last = selected.get(size - 1);
        last.state = Tile.TileState.POPPED;
        last.setColor(colorFor(last.color));
        last.setRegion(atlas.findRegion("splash"), true);
        last.setOrigin(Align.center);
        last.clearActions();
        last.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.35f, 1.35f, 0.075f),
                Actions.fadeOut(0.05f)), new PopResetAction(this, last)));
    }

    @Override
    public void onBack() {

        // With a host present, the back action is passed to it; without one, the app exits and the
        // JVM is stopped as well.
        MenuCallback host = ((BreakerGame) getGame()).getHost();

        if (host != null) {
            host.onBack();
        } else {
            Gdx.app.exit();
            System.exit(0);
        }

    }

    // Open the gameplay screen
    public void openGameplay() {

        BaseScreen screen = new GameScreen(getGame(), "Gameplay Screen");
        // The new screen's stage is made fully transparent first, so its 0.2 s fade-in starts from
        // invisible while this screen fades out.
        screen.getStage().addAction(Actions.fadeOut(0));
        AlphaAction exit = Actions.fadeOut(0.2f);
        AlphaAction entry = Actions.fadeIn(0.2f);
        getGame().switchScreen(this, exit, screen, entry, true);

    }

    @Override
    public void dispose() {
        // Disposes only the objects this screen created; the atlas comes from getAssets() and is
        // not disposed here.
        batch.dispose();
        shapes.dispose();
        font.dispose();
        super.dispose();
    }

    @Override
    public void pause() {
        super.pause();

        // Stops the repeating task so nothing fires while paused; resume checks isScheduled to
        // decide whether to restart it.
        if (flashTask != null && flashTask.isScheduled()) flashTask.cancel();

    }

    @Override
    public void render(float delta) {

        // Layer order is background, particle field, stage actors, then the menu panel, so the
        // panel draws over the grid and letters.
        Gdx.gl.glClearColor(getRed(), getGreen(), getBlue(), getAlpha());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        // getAlpha() is passed as the parent alpha, so the background fades along with the
        // screen's own alpha.
        background.draw(batch, getAlpha());
        batch.end();

        effects.render(shapes);

        // Render UI elements
        getStage().act(delta);
        getStage().draw();

        mainPanel.update(delta);
        mainPanel.render(batch, shapes);

    }

    @Override
    public void resume() {
        super.resume();

        // Load state of game services (options)
        Preferences prefs = Gdx.app.getPreferences("GBREAKER_PREFS");
        ((BreakerGame)getGame()).servicesEnabled = prefs.getBoolean("gameServicesGBr", true);
        ((BreakerGame)getGame()).soundEnabled = prefs.getBoolean("gameSoundGBr", true);

        // Reads the same preference keys as the constructor, with the same true defaults, so the
        // flags and the scores button follow what is stored now.
        mainPanel.setScoresEnabled(((BreakerGame)getGame()).servicesEnabled);

        // Restarts only a task that existed and was cancelled; the replacement is created 2
        // seconds later and uses the same timing as FlashStartTask.
        if (flashTask != null && !flashTask.isScheduled()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    flashTask = Timer.schedule(new RandomCellTask(MenuScreen.this), 1f, 1.5f);
                }
            }, 2f);
        }

    }

    @Override
    public void show() {
        super.show();
        MenuCallback host = ((BreakerGame) getGame()).getHost();

        if (host != null) {
            host.setCopyrightVisible(false);
        }

        mainPanel.show();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown (int x, int y, int pointer, int button) {
        // Screen Y counts down from the top while the buttons use Y counting up, so the touch is
        // flipped against ScreenConfig.height.
        y = (int)ScreenConfig.height - y;

        // Button 0 is tested first; button 1 only counts when services are enabled. Otherwise the
        // press counts as -1.
        if (mainPanel.getButtons().get(0).touchDown(x, y)) {
            pressedButton = 0;
        } else if (((BreakerGame)getGame()).servicesEnabled && mainPanel.getButtons().get(1).touchDown(x,y)) {
            pressedButton = 1;
        } else {
            pressedButton = -1;
        }

        // Button 2 is tested separately and wins over any earlier match.
        if (mainPanel.getButtons().get(2).touchDown(x,y)) {
            pressedButton = 2;
        }
        return false;
    }

    @Override
    public boolean touchUp (int x, int y, int pointer, int button) {
        y = (int) ScreenConfig.height - y;
        // A release outside all buttons leaves -1, so no action fires.
        int CURR_PRESSED = -1;

        // Button 0's touchUp is always called. Unlike touchDown, a match on button 1 takes
        // priority over button 0 here, and button 2 again overrides both.
        boolean firstReleased = mainPanel.getButtons().get(0).touchUp(x, y);
        if (((BreakerGame)getGame()).servicesEnabled && mainPanel.getButtons().get(1).touchUp(x,y)) {
            CURR_PRESSED = 1;
        } else if (firstReleased) {
            CURR_PRESSED = 0;
        }

        if (mainPanel.getButtons().get(2).touchUp(x,y)){
            CURR_PRESSED = 2;
        }

        // Acts only when release and press map to the same button; for example, pressing PLAY and
        // releasing outside gives 0 against -1, so nothing happens. Two misses give -1 == -1,
        // which matches no branch.
        if (pressedButton == CURR_PRESSED) {

            if (CURR_PRESSED == 0) { // It's a PLAY button!

                // The button label shows which button set is on screen: PLAY means the main set;
                // any other label returns to the main set.
                if (mainPanel.getButtons().get(0).getLabel().equals("PLAY")) {

                    MenuCallback host = ((BreakerGame) getGame()).getHost();

                    if (host != null) {
                        host.onPlay();
                    } else {
                        openGameplay();
                    }

                } else {
                    mainPanel.showMainButtons();
                }

            }

            if (CURR_PRESSED == 1) { // It's a SCORES button!

                // From the main set, SCORES opens the sub set; in the sub set this button goes to
                // achievements, but only when a host exists.
                if (mainPanel.getButtons().get(1).getLabel().equals("SCORES")) {

                    mainPanel.showSubButtons();

                } else {

                    MenuCallback host = ((BreakerGame) getGame()).getHost();

                    if (host != null) {
                        host.onAchievements();
                    }
                }
            }

            if (CURR_PRESSED == 2) {

                MenuCallback host = ((BreakerGame) getGame()).getHost();

                // SETTINGS in the main set calls onSettings; in the sub set the same button calls
                // onLeaderboards. Both need a host.
                if (mainPanel.getButtons().get(2).getLabel().equals("SETTINGS")) {

                    if (host != null) {
                        host.onSettings();
                    }

                } else {
                    if (host != null) {
                        host.onLeaderboards();
                    }
                }
            }

        }

        return false;
    }

    @Override
    public boolean touchDragged (int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved (int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        return false;
    }

    final void selectConnected(Tile tile, Tile.TileColor color) {

        // Depth-first flood fill that stops at null, non-ACTIVE, differently colored or already
        // selected tiles, so each matching tile is added once. Recursion can reach 100 levels on a
        // single-color grid.
        if (tile == null || tile.state != Tile.TileState.ACTIVE || tile.color != color || selected.contains(tile)) return;

        selected.add(tile);

        // Neighbours are visited below, left, above, then right, and the bounds tests keep the
        // indices within 0 to 9.
        if (tile.row > 0) selectConnected(grid[tile.row - 1][tile.column], color);
        if (tile.column > 0) selectConnected(grid[tile.row][tile.column - 1], color);

        if (tile.row < 9) selectConnected(grid[tile.row + 1][tile.column], color);
        if (tile.column < 9) selectConnected(grid[tile.row][tile.column + 1], color);

    }

    final TextureRegion regionFor(Tile.TileColor color) {

        // Selects the region by enum ordinal: ordinals 0, 1, 3 and 4 have their own regions, and
        // every other ordinal, including 2, falls through to glass_p.
        if (color.ordinal() == 0) {
            return atlas.findRegion("glass_r");
        } else if (color.ordinal() == 1) {
            return atlas.findRegion("glass_b");
        } else if (color.ordinal() == 3) {
            return atlas.findRegion("glass_g");
        } else if (color.ordinal() == 4) {
            return atlas.findRegion("glass_y");
        }

        return atlas.findRegion("glass_p");
    }

    private Color colorFor(Tile.TileColor color) {
        // Uses the same ordinal mapping as regionFor, so the splash tint matches the tile's
        // texture, with ordinal 2 and any other ordinal falling through to the last color.
        if (color.ordinal() == 0) {
            return Palette.hexColor("#C20E0E", 1.0f);
        } else if (color.ordinal() == 1) {
            return Palette.hexColor("#00A5FF", 1.0f);
        } else if (color.ordinal() == 3) {
            return Palette.hexColor("#7DBD00", 1.0f);
        } else if (color.ordinal() == 4) {
            return Palette.hexColor("#FFE600", 1.0f);
        }

        return Palette.hexColor("#D21BF7", 1.0f);
    }

}

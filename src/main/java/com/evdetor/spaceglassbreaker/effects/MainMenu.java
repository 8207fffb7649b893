package com.evdetor.spaceglassbreaker.effects;

import static com.evdetor.spaceglassbreaker.effects.AssetListener.whitePixel;
import static com.evdetor.spaceglassbreaker.effects.Palette.blue;
import static com.evdetor.spaceglassbreaker.effects.Palette.gray;
import static com.evdetor.spaceglassbreaker.effects.Palette.green;
import static com.evdetor.spaceglassbreaker.effects.Palette.hexColor;
import static com.evdetor.spaceglassbreaker.effects.Palette.red;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.evdetor.spaceglassbreaker.effects.accessor.AlphaHolder;
import com.evdetor.spaceglassbreaker.effects.accessor.SpriteAccessor;

import java.util.ArrayList;

import d.a.c_2;
import d.a.e_2;
import d.a.g;
import d.a.h;
import engine.framework.core.display.Density;

/**
 * Main menu holding three stacked buttons that swap between a main set and a sub set of labels,
 * with tweened fades and slides.
 */
public class MainMenu {
    boolean animating;
    boolean visible = true;
    private float animDuration = 0.5f;
    private DistanceFieldFont font;
    /**
     * Button height and vertical step, scaled by screen density.
     */
    private float spacing = Density.getScale() * 80;

    private float screenHeight;

    private AlphaHolder titleOffset = new AlphaHolder();
    private AlphaHolder scoresOffset = new AlphaHolder();
    private AlphaHolder settingsOffset = new AlphaHolder();
    private AlphaHolder playOffset = new AlphaHolder();

    private Sprite headerSprite;
    private Sprite backgroundSprite;

    private h tweens;

    private GlyphLayout layout;
    private ArrayList<MenuButton> buttons;
    private MenuButton playButton;
    private MenuButton scoresButton;
    private MenuButton settingsButton;
    private e_2 showListener;

    public MainMenu(float originX, float originY, float width, float height) {
        screenHeight = height;

        Rectangle bounds = new Rectangle(originX, originY, width, height);

        headerSprite = new Sprite(whitePixel);
        headerSprite.setBounds(originX, originY, width, spacing * 3);

        backgroundSprite = new Sprite(whitePixel);
        backgroundSprite.setBounds(originX, originY, width, height);

        // setup tweens
        c_2.a(Sprite.class, new SpriteAccessor());
        tweens = new h();
        showListener = new ShowMenuListener(this);

        // The background tween starts at construction, so the menu is already fading in when first
        // shown.
        c_2 fadeIn = c_2.a(backgroundSprite, 1, animDuration).c(0f).a(g.a_5).a(0, 0.4f);
        tweens.a(fadeIn);

        // fonts
        font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        font.getData().setScale(Density.getScale() * 0.75f);

        layout = new GlyphLayout();

        // buttons
        buttons = new ArrayList<MenuButton>();

        // Buttons sit bottom-up at y 15, spacing+30 and 2*spacing+45, each 50 units in from both
        // sides; passing a copy of the colour lets each button be recoloured on its own.
        playButton = new MenuButton(font, layout, 50, spacing * 2 + 45, width - 100, spacing, height, hexColor(green.toString(), 1), "PLAY");
        scoresButton = new MenuButton(font, layout, 50, 30 + spacing * 1, width - 100, spacing, height, hexColor(red.toString(), 1), "SCORES");
        settingsButton = new MenuButton(font, layout, 50, 15, width - 100, spacing, height, hexColor(blue.toString(), 1), "SETTINGS");

        buttons.add(playButton);
        buttons.add(scoresButton);
        buttons.add(settingsButton);

        // positions
        titleOffset.setAlpha(100);

        // Starts far off-screen so the first tween slides the buttons in from out of view.
        playOffset.setAlpha(-width * 2);
        scoresOffset.setAlpha(-width * 2);
        settingsOffset.setAlpha(-width * 2);

    }

    public void showMainButtons() {
        // The start times are staggered by 0.1 between buttons, and their tween lengths mirror
        // each other so the three finish together.
        playButton.animateIn(animDuration + .1f, animDuration - .1f, -0.1f, true, "PLAY");
        scoresButton.animateIn(animDuration, animDuration, 0f, true, "SCORES");
        settingsButton.animateIn(animDuration - 0.1f, animDuration + 0.1f, 0.1f, true, "SETTINGS");
    }

    /**
     * Uses the same tween timings as the main set but swaps the labels, which animateIn then uses
     * to choose colours.
     */
    public void showSubButtons() {
        playButton.animateIn(animDuration + .1f, animDuration - .1f, -0.1f, true, "BACK");
        scoresButton.animateIn(animDuration, animDuration, 0f, true, "ACHIEVEMENTS");
        settingsButton.animateIn(animDuration - 0.1f, animDuration + 0.1f, 0.1f, true, "LEADERBOARDS");
    }

    /**
     * Gray disables touches on the button, as its touch handlers skip gray colours.
     */
    public void setScoresHighlight(boolean highlight) {
        if (highlight) {
            scoresButton.setColor(hexColor(red.toString(), 1));
        }
        else {
            scoresButton.setColor(hexColor(gray.toString(), 1));
        }
    }

    public ArrayList<MenuButton> getButtons() {
        return buttons;
    }

    public void update(float delta) {
        tweens.a(delta);

        playButton.update(delta);
        scoresButton.update(delta);
        settingsButton.update(delta);
    }

    /**
     * The batch must not be active when this is called, and each button ends and restarts it
     * around its shape drawing.
     */
    public void render(SpriteBatch batch, ShapeRenderer renderer) {
        if (visible) {

            // render all buttons
            batch.begin();
            {
                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).render(batch, renderer);
                }
            }
            batch.end();
        }
    }

    /**
     * The header tween carries the show listener, which marks the animation done when the tween
     * completes.
     */
    public void show() {
        visible = true;

        headerSprite.setAlpha(0);
        c_2 flyDownHeader = c_2.a(headerSprite, 1, animDuration + .2f).c(1f).a(g.a_5).a(0, 0);
        flyDownHeader.a(showListener).c(8);
        tweens.a(flyDownHeader);

        backgroundSprite.setAlpha(1);
        c_2 fadeInBackground = c_2.a(backgroundSprite, 1, animDuration + .2f).c(0f).a(g.a_5).a(0, 0);
        tweens.a(fadeInBackground);

        c_2 flyDownTitle = c_2.a(titleOffset, -1, animDuration - .2f).c(spacing * 1.1f).a(g.a_5).a(0, 0);
        flyDownTitle.a(0.2f);
        tweens.a(flyDownTitle);

        // Resets each offset to far off-screen so a repeat call replays the fly-in from the start.
        playOffset.setAlpha(-playButton.bounds.width * 2);
        scoresOffset.setAlpha(-playButton.bounds.width * 2);
        settingsOffset.setAlpha(-playButton.bounds.width * 2);

        // Targets are centred on half the screen height with staggered start delays of 0, 0.1 and
        // 0.2.
        c_2 flyInPlayButton = c_2.a(playOffset, -1, animDuration).c(screenHeight / 2f - 90 - 10).a(g.a_5).a(0, 0);
        flyInPlayButton.a(0);
        tweens.a(flyInPlayButton);

        c_2 flyInScoresButton = c_2.a(scoresOffset, -1, animDuration).c(screenHeight / 2f - 45).a(g.a_5).a(0, 0);
        flyInScoresButton.a(0.1f);
        tweens.a(flyInScoresButton);

        c_2 flyInSettingsButton = c_2.a(settingsOffset, -1, animDuration).c(screenHeight / 2f + 10).a(g.a_5).a(0, 0);
        flyInSettingsButton.a(0.2f);
        tweens.a(flyInSettingsButton);

        playButton.animateOut(animDuration - .1f);
        scoresButton.animateOut(animDuration);
        settingsButton.animateOut(animDuration + .1f);

    }

}

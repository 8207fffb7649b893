/*
 * Builds three stacked menu buttons and drives them through one tween manager of its own plus one
 * per button. The buttons share a single font and GlyphLayout and switch between a main label set
 * and a sub set. update must run every frame for any button to move. show restarts the entry
 * tweens, and when the header tween completes, ShowMenuListener sets visible and clears animating.
 */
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
import com.evdetor.spaceglassbreaker.effects.accessor.AlphaHolder;
import com.evdetor.spaceglassbreaker.effects.accessor.SpriteAccessor;

import java.util.ArrayList;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import engine.framework.core.util.ScreenConfig;

public class MainMenu {
    boolean animating;
    boolean visible = true;
    private float animDuration = 0.5f;
    private DistanceFieldFont font;
    private float spacing = ScreenConfig.scale() * 80;

    private float screenHeight;

    private AlphaHolder titleOffset = new AlphaHolder();
    private AlphaHolder scoresOffset = new AlphaHolder();
    private AlphaHolder settingsOffset = new AlphaHolder();
    private AlphaHolder playOffset = new AlphaHolder();

    private Sprite headerSprite;
    private Sprite backgroundSprite;

    private TweenManager tweens;

    private GlyphLayout layout;
    private ArrayList<MenuButton> buttons;
    private MenuButton playButton;
    private MenuButton scoresButton;
    private MenuButton settingsButton;
    private TweenCallback showListener;

    public MainMenu(float originX, float originY, float width, float height) {
        screenHeight = height;

        headerSprite = new Sprite(whitePixel);
        headerSprite.setBounds(originX, originY, width, spacing * 3);

        backgroundSprite = new Sprite(whitePixel);
        backgroundSprite.setBounds(originX, originY, width, height);

        // setup tweens
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        tweens = new TweenManager();
        showListener = new ShowMenuListener(this);

        // A repeat count of 0 plays the tween once, so the 0.4 repeat delay here, and in every
        // repeat(0, ...) call in these menus, never applies.
        Tween fadeIn = Tween.to(backgroundSprite, 1, animDuration).target(0f).ease(TweenEquations.easeInOutQuad).repeat(0, 0.4f);
        tweens.add(fadeIn);

        // fonts
        font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        // This scale is only a starting value, because each MenuButton.render resets the shared
        // font to 0.75 or 0.55 before drawing.
        font.getData().setScale(ScreenConfig.scale() * 0.75f);

        layout = new GlyphLayout();

        // buttons
        buttons = new ArrayList<MenuButton>();

        // With scale 1 the buttons are 80 tall at y 205, 110 and 15, so they span 205 to 285, 110
        // to 190 and 15 to 95, with 15-unit gaps and 50-unit side margins. hexColor(c.toString(),
        // 1) yields a new Color, so a button's color changes never alter the Palette fields.
        playButton = new MenuButton(font, layout, 50, spacing * 2 + 45, width - 100, spacing, height, hexColor(green.toString(), 1), "PLAY");
        scoresButton = new MenuButton(font, layout, 50, 30 + spacing, width - 100, spacing, height, hexColor(red.toString(), 1), "SCORES");
        settingsButton = new MenuButton(font, layout, 50, 15, width - 100, spacing, height, hexColor(blue.toString(), 1), "SETTINGS");

        buttons.add(playButton);
        buttons.add(scoresButton);
        buttons.add(settingsButton);

        // positions
        titleOffset.setAlpha(100);

        playOffset.setAlpha(-width * 2);
        scoresOffset.setAlpha(-width * 2);
        settingsOffset.setAlpha(-width * 2);

    }

    /**
     * For each button the out and back durations add up to twice animDuration. The delays stagger
     * the buttons by 0.1 from top to bottom.
     */
    public void showMainButtons() {
        playButton.animateIn(animDuration + .1f, animDuration - .1f, -0.1f, true, "PLAY");
        scoresButton.animateIn(animDuration, animDuration, 0f, true, "SCORES");
        settingsButton.animateIn(animDuration - 0.1f, animDuration + 0.1f, 0.1f, true, "SETTINGS");
    }

    /**
     * Same timing as showMainButtons. The new labels make MenuButton color all three red and draw
     * the two longer ones at the smaller scale.
     */
    public void showSubButtons() {
        playButton.animateIn(animDuration + .1f, animDuration - .1f, -0.1f, true, "BACK");
        scoresButton.animateIn(animDuration, animDuration, 0f, true, "ACHIEVEMENTS");
        settingsButton.animateIn(animDuration - 0.1f, animDuration + 0.1f, 0.1f, true, "LEADERBOARDS");
    }

    /**
     * A gray scores button ignores touches because Color.equals compares channel values and
     * hexColor(gray.toString(), 1) equals Palette.gray. Relabeling to ACHIEVEMENTS turns it red
     * and clickable, and relabeling back to SCORES restores the gray set here.
     */
    public void setScoresEnabled(boolean enabled) {
        if (enabled) {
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
        tweens.update(delta);

        playButton.update(delta);
        scoresButton.update(delta);
        settingsButton.update(delta);
    }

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
     * The header and background tweens last animDuration + 0.2, which is 0.7. Only the header's
     * completion fires showListener.
     */
    public void show() {
        visible = true;

        headerSprite.setAlpha(0);
        Tween flyDownHeader = Tween.to(headerSprite, 1, animDuration + .2f).target(1f).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        flyDownHeader.setCallback(showListener).setCallbackTriggers(TweenCallback.COMPLETE);
        tweens.add(flyDownHeader);

        backgroundSprite.setAlpha(1);
        Tween fadeInBackground = Tween.to(backgroundSprite, 1, animDuration + .2f).target(0f).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        tweens.add(fadeInBackground);

        Tween flyDownTitle = Tween.to(titleOffset, -1, animDuration - .2f).target(spacing * 1.1f).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        flyDownTitle.delay(0.2f);
        tweens.add(flyDownTitle);

        playOffset.setAlpha(-playButton.bounds.width * 2);
        scoresOffset.setAlpha(-playButton.bounds.width * 2);
        settingsOffset.setAlpha(-playButton.bounds.width * 2);

        // With screenHeight 800 these targets are 300, 355 and 410, and the tweens start 0.1
        // apart.
        Tween flyInPlayButton = Tween.to(playOffset, -1, animDuration).target(screenHeight / 2f - 90 - 10).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        flyInPlayButton.delay(0);
        tweens.add(flyInPlayButton);

        Tween flyInScoresButton = Tween.to(scoresOffset, -1, animDuration).target(screenHeight / 2f - 45).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        flyInScoresButton.delay(0.1f);
        tweens.add(flyInScoresButton);

        Tween flyInSettingsButton = Tween.to(settingsOffset, -1, animDuration).target(screenHeight / 2f + 10).ease(TweenEquations.easeInOutQuad).repeat(0, 0);
        flyInSettingsButton.delay(0.2f);
        tweens.add(flyInSettingsButton);

        // Each animateOut snaps that button's own offset to -(screenHeight / 8 + originY) and
        // slides it to its constructor y over the given time plus 0.2, so the buttons arrive 0.1
        // apart.
        playButton.animateOut(animDuration - .1f);
        scoresButton.animateOut(animDuration);
        settingsButton.animateOut(animDuration + .1f);

    }

}

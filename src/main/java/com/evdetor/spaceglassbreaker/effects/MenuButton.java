/*
 * A menu button whose vertical position lives in an AlphaHolder offset, animated by the button's
 * own TweenManager. update copies that offset into bounds.y and then advances the tweens. render
 * draws a rounded shape from bounds and draws the label from the live offset. animateIn slides the
 * button away and, on completion, swaps its label and color and slides it back. animateOut snaps
 * it away and slides it into place. A color equal to Palette.gray disables touch.
 */
package com.evdetor.spaceglassbreaker.effects;

import static com.evdetor.spaceglassbreaker.effects.AssetListener.whitePixel;
import static com.evdetor.spaceglassbreaker.effects.Palette.gray;
import static com.evdetor.spaceglassbreaker.effects.Palette.hexColor;
import static com.evdetor.spaceglassbreaker.effects.Palette.red;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.evdetor.spaceglassbreaker.effects.accessor.AlphaAccessor;
import com.evdetor.spaceglassbreaker.effects.accessor.AlphaHolder;
import com.evdetor.spaceglassbreaker.effects.accessor.SpriteAccessor;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import engine.framework.core.util.ScreenConfig;

public class MenuButton {
    public TweenManager tweens;
    public Rectangle bounds;
    private float originX;
    private float originY;

    private Sprite sprite;

    private boolean pressed = false;

    private AlphaHolder offset = new AlphaHolder();

    private Color color;
    /**
     * A relabel to any label other than BACK, ACHIEVEMENTS or LEADERBOARDS restores baseColor.
     * setColor writes both fields, so its color survives a round trip through the sub labels.
     */
    private Color baseColor;
    private String label;
    private float screenHeight;

    private TweenCallback relabelCallback;
    private DistanceFieldFont font;
    private GlyphLayout layout;

    public MenuButton(DistanceFieldFont font, GlyphLayout layout, float x, float y, float width, float height, float screenHeight, Color color, String label) {

        originX = x;
        originY = y;
        this.screenHeight = screenHeight;

        this.font = font;
        this.layout = layout;
        this.color = color;
        this.label = label;
        baseColor = color;

        sprite = new Sprite(whitePixel);
        sprite.setBounds(x, y, width, height);

        // setup tweens
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(AlphaHolder.class, new AlphaAccessor());
        tweens = new TweenManager();

        // These bounds hold the constructor y only until the first update replaces bounds.y with
        // the offset value.
        bounds = new Rectangle(x, y, width, height);

    }

    /**
     * bounds is set before the tweens advance, so hit tests and the shape lag the tweened offset
     * by one update.
     */
    public void update(float delta) {
        bounds.x = originX;
        bounds.y = offset.getAlpha();

        tweens.update(delta);
    }

    public void setColor(Color color) {
        this.color = color;
        this.baseColor = color;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns true only for a release inside bounds after a press that began inside. Any other
     * release on an enabled button drops the press.
     */
    public boolean touchUp(int x, int y) {
        if (!color.equals(gray)) {
            if (bounds.contains(x, y) && pressed) {
                pressed = false;
                return true;
            }

            pressed = false;
        }

        return false;
    }

    public boolean touchDown(int x, int y) {
        if (!color.equals(gray)) {
            if (bounds.contains(x, y)) {
                pressed = true;
                return true;
            }
        }

        return false;
    }

    /**
     * Must be called with the batch already begun. It ends the batch to draw the shape, then
     * begins it again and leaves it open for the caller to end.
     */
    public void render(SpriteBatch batch, ShapeRenderer renderer) {
        batch.end();

        // enable blending
        Gdx.gl.glEnable(GL20.GL_BLEND);

        // render
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        {
            // set color
            if (!pressed) {
                renderer.setColor(color);
            }
            else {
                renderer.setColor(color.r - 0.25f, color.g - 0.25f, color.b - 0.25f, color.a);
            }

            // main rectangle
            renderer.rect(bounds.x + 20f, bounds.y, bounds.width - 40f, bounds.height);
            // Each of the two rectangles is inset by 20 on one axis, and four circles of radius 20
            // fill the corners, giving a rounded shape with 20-unit corners.
            renderer.rect(bounds.x, bounds.y + 20f, bounds.width, bounds.height - 40f);

            // circles
            renderer.circle(bounds.x + 20f, bounds.y + 20f, 20f);
            renderer.circle(bounds.x + 20f, bounds.y + bounds.height - 20f, 20f);
            renderer.circle(bounds.x + bounds.width - 20f, bounds.y + bounds.height - 20f, 20f);
            renderer.circle(bounds.x + bounds.width - 20f, bounds.y + 20, 20f);
        }
        renderer.end();

        // render label over background
        batch.begin();
        {
            // used with achievements and leaderboards
            if (label.equals("ACHIEVEMENTS") || label.equals("LEADERBOARDS")) {
                // Font and layout are shared with the other buttons, so the scale is set on every
                // call: 0.55 for these two labels, 0.75 otherwise.
                font.getData().setScale(ScreenConfig.scale() * 0.55f);
                layout.setText(font, label);
                final float layoutWidth = layout.width;
                final float layoutHeight = layout.height;
                // The label is placed from originX and the live offset rather than bounds,
                // centered horizontally and shifted 4 right. Adding layoutHeight turns the
                // top-anchored draw position into a vertical center, so height 80 and text height
                // 20 put the top at offset + 50.
                font.draw(batch, label, originX + (bounds.width - layoutWidth) / 2f + 4, offset.getAlpha() + layoutHeight + (bounds.height - layoutHeight) / 2f);
            }
            else {
                font.getData().setScale(ScreenConfig.scale() * 0.75f);
                layout.setText(font, label);
                final float layoutWidth = layout.width;
                final float layoutHeight = layout.height;
                font.draw(batch, label, originX + (bounds.width - layoutWidth) / 2f + 4, offset.getAlpha() + layoutHeight + (bounds.height - layoutHeight) / 2f);
            }
        }
    }

    /**
     * The away position is -(screenHeight / 8 + originY), so with screenHeight 800 and originY 110
     * it is -210. With changeMode false the button slides there and stays.
     */
    public void animateIn(final float outDuration, final float backDuration, final float delay, final boolean changeMode, final String newLabel) {
        Tween fadeOut = Tween.to(sprite, 1, outDuration).target(0f).delay(delay).ease(TweenEquations.easeInOutQuad).repeat(0, 0.4f);
        tweens.add(fadeOut);

        // Runs when slideOut completes. It sets the new label and color, snaps the offset to the
        // away position and slides it back to originY over backDuration after delay.
        relabelCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {

                if (changeMode) {
                    label = newLabel;

                    if (label.equals("BACK")) {
                        color = hexColor(red.toString(), 1);
                    }
                    else {
                        if (label.equals("ACHIEVEMENTS")) {
                            color = hexColor(red.toString(), 1);
                        }
                        else if (label.equals("LEADERBOARDS")) {
                            color = hexColor(red.toString(), 1);
                        }
                        else {
                            color = baseColor;
                        }
                    }

                    offset.setAlpha(-(screenHeight / 8f + originY));
                    Tween slideBack = Tween.to(offset, -1, backDuration).target(originY).ease(TweenEquations.easeInOutQuad).delay(delay);
                    slideBack.repeat(0, 0.4f);
                    tweens.add(slideBack);
                }
            }
        };

        // delay applies only to the sprite tween and the return slide. slideOut starts at once
        // from the offset's current value.
        Tween slideOut = Tween.to(offset, -1, outDuration).target(-(screenHeight / 8f + originY));
        slideOut.setCallback(relabelCallback).setCallbackTriggers(TweenCallback.COMPLETE);
        slideOut.ease(TweenEquations.easeInOutQuad).repeat(0, 0.4f);
        tweens.add(slideOut);

    }

    public void animateOut(float duration) {
        Tween fadeIn = Tween.to(sprite, 1, duration);
        fadeIn.target(1f);
        fadeIn.ease(TweenEquations.easeInOutQuad);
        fadeIn.repeat(0, 0.4f);
        tweens.add(fadeIn);

        // Snapping first makes the slide always start at the away position, whatever the button
        // was doing. The slide runs 0.2 longer than the sprite tween.
        offset.setAlpha(-(screenHeight / 8f + originY));
        Tween slideIn = Tween.to(offset, -1, duration + 0.2f);
        slideIn.target(originY);
        slideIn.ease(TweenEquations.easeInOutQuad);
        slideIn.repeat(0, 0.4f);
        tweens.add(slideIn);
    }
}

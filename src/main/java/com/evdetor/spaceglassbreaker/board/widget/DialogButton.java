/*
 * Draws a rounded, filled button with centered text and tracks a press that must start and end
 * inside its bounds. draw opens and closes the ShapeRenderer and the Batch itself, so neither may
 * already be begun when it is called. A touchDown inside sets pressed, which darkens the fill
 * until the next touchUp. A button whose color equals Palette.gray ignores touches.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.evdetor.spaceglassbreaker.effects.Palette;

import engine.framework.core.util.ScreenConfig;

public class DialogButton {
    private float x;
    private float y;

    private String text;
    private Color color;

    private DistanceFieldFont font;
    private GlyphLayout layout;

    public Rectangle bounds;

    private boolean pressed = false;

    public DialogButton(float x, float y, float width, float height, Color color, String text) {

        this.x = x;
        this.y = y;

        this.color = color;
        this.text = text;

        bounds = new Rectangle(x, y, width, height);

        // Each instance loads and scales its own font, so changing one button's font leaves the
        // others alone.
        font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        layout = new GlyphLayout();

        font.getData().setScale(ScreenConfig.scale() * 0.5f);
        font.setColor(Palette.hexColor("#FFFFFF", 1));

        // The text is measured once here, and draw reuses this layout to center it every frame.
        layout.setText(font, text);
    }

    public void draw(Batch batch, ShapeRenderer renderer) {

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
                // A press lowers each RGB channel by 0.25 and keeps alpha, so white 1, 1, 1 draws
                // as 0.75, 0.75, 0.75.
                renderer.setColor(color.r - 0.25f, color.g - 0.25f, color.b - 0.25f, color.a);
            }

            // main rectangle
            renderer.rect(bounds.x + 20f, bounds.y, bounds.width - 40f, bounds.height);
            // Each of the two overlapping rectangles is inset by 20 on one axis. Four circles of
            // radius 20, centered 20 in from each corner, round them off, giving 20-unit corners
            // at any size.
            renderer.rect(bounds.x, bounds.y + 20f, bounds.width, bounds.height - 40f);

            // circles
            renderer.circle(bounds.x + 20f, bounds.y + 20f, 20f);
            renderer.circle(bounds.x + 20f, bounds.y + bounds.height - 20f, 20f);
            renderer.circle(bounds.x + bounds.width - 20f, bounds.y + bounds.height - 20f, 20f);
            renderer.circle(bounds.x + bounds.width - 20f, bounds.y + 20, 20f);
        }
        renderer.end();

        // draw text
        batch.begin();
        {
            // font.draw takes the top of the text, so adding layout.height centers it vertically.
            // With height 80 and text height 20, the top lands at y + 50 and the text spans y + 30
            // to y + 50.
            font.draw(batch, text, x + (bounds.width - layout.width) / 2f, y + layout.height + (bounds.height - layout.height) / 2f);
        }
        batch.end();
    }

    public boolean touchDown(int x, int y) {
        if (!color.equals(Palette.gray)) {
            if (bounds.contains(x, y)) {
                pressed = true;
                return true;
            }
        }

        return false;
    }

    public boolean touchUp(int x, int y) {
        if (!color.equals(Palette.gray)) {
            if (bounds.contains(x, y) && pressed) {
                pressed = false;
                return true;
            }

            pressed = false;
        }

        return false;
    }

    public float getX() {
        return x;
    }

    /**
     * draw reads the y field while touch tests read bounds.y, so both are set together to keep the
     * text on the shape.
     */
    public void setY(float y) {
        this.y = y;
        this.bounds.y = y;
    }
}

/*
 * Actor that draws its textured background and then centres a line of text on it with a
 * distance-field font. The string lives in text and its measured size in layout. When autoLayout
 * is on, draw re-measures on every frame. Otherwise layout changes only through setText, setScale
 * with autoLayout, or setTextAndLayout with manualLayout. The text's alpha follows the actor's
 * colour alpha.
 */
package com.evdetor.spaceglassbreaker.effects.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.evdetor.spaceglassbreaker.effects.Palette;

import engine.framework.core.actors.TexturedActor;

public class DistanceFieldLabel extends TexturedActor {
    public DistanceFieldFont font;
    private String text = "";
    private float fontSize;
    public GlyphLayout layout;
    public Color tint = Palette.hexColor("#FFFFFF", 1.0f);
    /**
     * When false, draw keeps using the last measured layout, which may belong to earlier text.
     */
    public boolean autoLayout = true;

    public DistanceFieldLabel(DistanceFieldFont font, float w, float h, boolean visible) {
        super(w, h, visible);
        this.font = font;
        layout = new GlyphLayout();
    }

    public void setTextAndLayout(String text, boolean manualLayout) {
        this.text = text;
        // Without manualLayout, layout keeps the previous text's size until a later measure.
        if (manualLayout && font != null) {
            layout.setText(font, text);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draw the base widget with premultiplied-alpha blending, then restore the blend state.
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The background is drawn at 90% of parentAlpha.
        super.draw(batch, parentAlpha * 0.9f);
        batch.setBlendFunction(srcFunc, dstFunc);

        if (font != null) {
            if (autoLayout) {
                layout.setText(font, text);
            }
            // Copying the actor's alpha makes fades applied to the actor fade the text as well.
            tint.a = getColor().a;
            font.setColor(tint);
            // x adds half of the spare width plus half the scaled left padding. y adds
            // layout.height because the draw call takes the text's top edge. Example: width 200,
            // text width 120 and no padding give getX() + 40.
            font.draw(batch, text, getX() + ((getWidth() - layout.width) + font.getData().padLeft * font.getData().scaleX) / 2, getY() + ((getHeight() - layout.height) + font.getData().padTop * font.getData().scaleY) / 2 + layout.height);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // The scale is set on the font's data, so it affects every label sharing this font object.
        font.getData().setScale(scaleX, scaleY);
        if (autoLayout)
            layout.setText(font, text);
    }

    public void setText(String text) {
        this.text = text;
        if (font != null)
            layout.setText(font, text);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}

/*
 * Labeled button whose drawing is tinted and faded by its own actor color.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import engine.framework.core.actors.ui.LabeledButton;

public class StyledButton extends LabeledButton {

    public StyledButton(BitmapFont font, Drawable buttonUp, Drawable buttonDown, TextureRegion backgroundUp, TextureRegion backgroundDown, boolean first, float width, float height, boolean last) {
        super(font, buttonUp, buttonDown, backgroundUp, backgroundDown, first, width, height, last);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // The batch color becomes the actor color with alpha multiplied by parentAlpha, so a
        // parent fade or a set tint reaches the drawing done by super.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        super.draw(batch, parentAlpha);
    }
}

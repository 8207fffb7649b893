/*
 * Horizontal bar that holds a percentage from 0 to 100, starting full. It draws a base rectangle
 * and, when a region is set, the left part of that region in proportion to the percentage.
 * decrease steps the value down and increase raises it with a clamp.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdetor.spaceglassbreaker.effects.Palette;
import engine.framework.core.actors.shapes.RectangleActor;

public class ProgressBar extends RectangleActor {
    private float percent;
    private TextureRegion region;

    public ProgressBar(float x, float y, float width, float height) {
        super(x, y, width, height);
        percent = 100f;
        setColor(Palette.hexColor("#BC79E5", 0.9f));
    }

    public void decrease(){

        if(percent > 0f) {
            // From a full bar, 200 calls reach exactly 0, since 0.5 is exact in float; the check
            // then blocks further steps.
            percent -= 0.5;
        }
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        if(region != null) {
            Texture texture = region.getTexture();
            // Both the drawn width and the source width are cut by the same fraction. At 40
            // percent, a 300-wide bar with a 200-pixel region draws 120 units from the region's
            // left 80 pixels.
            batch.draw(
                    texture,
                    getX(),
                    getY(),
                    getX(),
                    getY(),
                    getWidth() * (percent/100f),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    0,
                    region.getRegionX(),
                    region.getRegionY(),
                    (int)((percent /100) * region.getRegionWidth()),
                    region.getRegionHeight(),
                    false,
                    false);
        }
    }

    public void increase(float value) {
        // Raises the value, but anything that would pass 100 is clamped to exactly 100.
        if(percent+value <= 100f) {
            percent += value;
        } else {
            percent = 100f;
        }
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }
}

package engine.framework.core.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import engine.framework.core.util.ScreenConfig;

/**
 * An actor that draws one texture region in its colour, with its origin, scale and rotation. Its
 * size is given in design units and scaled to the screen.
 */
public class TexturedActor extends Actor {
    private TextureRegion region;

    public TexturedActor(float width, float height, boolean visible) {
        // Example: with a scale of 1.5, a 100 by 40 actor is 150 by 60 pixels.
        setSize(ScreenConfig.scale() * width, ScreenConfig.scale() * height);
        setVisible(visible);
    }

    /** Without keepSize the actor takes the region's size. */
    public void setRegion(TextureRegion region, boolean keepSize) {
        this.region = region;
        // The region's size is in texture pixels and is not scaled, unlike the size given to the
        // constructor.
        if (!keepSize) setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until a region is set.
        if (region == null) return;
        Color c = getColor();
        // The actor's alpha is multiplied by the parent's, so fading a group fades this actor too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

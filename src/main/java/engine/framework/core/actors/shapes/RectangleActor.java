package engine.framework.core.actors.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A rectangle in screen pixels that draws its background region stretched over it, in its colour.
 */
public class RectangleActor extends Actor {
    private TextureRegion background;

    public RectangleActor(float x, float y, float width, float height) {
        // The bounds are taken as they are, with no screen scaling, unlike TexturedActor.
        setBounds(x, y, width, height);
    }

    /** Without keepSize the rectangle takes the region's size. */
    public void setBackground(TextureRegion background, boolean keepSize) {
        this.background = background;
        if (!keepSize) setSize(background.getRegionWidth(), background.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until a background is set.
        if (background == null) return;
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // Origin, scale and rotation are not applied; the region is only stretched to the bounds.
        batch.draw(background, getX(), getY(), getWidth(), getHeight());
    }
}

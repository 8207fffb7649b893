package engine.framework.core.actors.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import engine.framework.core.util.ScreenConfig;

/**
 * An on/off button that starts on and draws its up region while on, its down region while off,
 * with the batch colour as set. Its size is in design units, scaled to the screen; the font, the
 * drawables and the first/last flags are not drawn.
 */
public class LabeledButton extends Actor {
    private final TextureRegion backgroundUp;
    private final TextureRegion backgroundDown;
    private boolean on = true;

    public LabeledButton(BitmapFont font, Drawable buttonUp, Drawable buttonDown, TextureRegion backgroundUp, TextureRegion backgroundDown, boolean first, float width, float height, boolean last) {
        this.backgroundUp = backgroundUp;
        this.backgroundDown = backgroundDown;
        // The size is the design size times the uniform screen scale, e.g. 200x80 at scale 1.5
        // becomes 300x120. ScreenConfig must be filled in first, or the size is not a finite
        // number.
        setSize(ScreenConfig.scale() * width, ScreenConfig.scale() * height);
    }

    public void toggle() {
        on = !on;
    }

    public boolean isOn() {
        return on;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws with the actor's origin, scale and rotation, so ActorAnchor and scale or rotate
        // actions change what is drawn.
        batch.draw(on ? backgroundUp : backgroundDown, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

package engine.framework.core.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Anchors an actor's origin, the point it scales and rotates around, at one of its corners; the
 * actor itself does not move.
 */
public class ActorAnchor {
    public enum Corner {
        BOTTOM_RIGHT(Align.bottomRight);

        final int align;

        Corner(int align) {
            this.align = align;
        }
    }

    public static void apply(Actor actor, Corner corner) {
        // The origin comes from the actor's size at this call, so call it once the size is final.
        // A later resize leaves the origin where it was.
        actor.setOrigin(corner.align);
    }
}

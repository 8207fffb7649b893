package engine.framework.core.fx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Delayed move and fade actions; a null interpolation is linear, and with remove set the actor
 * leaves the stage when the action ends.
 */
public class ActorEffects {
    public static void moveTo(Actor actor, float duration, float delay, float x, float y, Interpolation interpolation, boolean remove) {
        start(actor, delay, Actions.moveTo(x, y, duration, interpolation), remove);
    }

    public static void fadeOut(Actor actor, float duration, float delay, Interpolation interpolation, boolean remove) {
        start(actor, delay, Actions.fadeOut(duration, interpolation), remove);
    }

    private static void start(Actor actor, float delay, Action action, boolean remove) {
        Action delayed = Actions.delay(delay, action);
        // The removal is chained after the delayed action, so the actor leaves the stage only once
        // the move or fade has run to its end.
        actor.addAction(remove ? Actions.sequence(delayed, Actions.removeActor()) : delayed);
    }
}

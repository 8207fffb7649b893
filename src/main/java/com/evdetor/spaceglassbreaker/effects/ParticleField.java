/*
 * Draws 500 Starfield objects in one filled ShapeRenderer pass. Each star is given a fixed 25 on
 * every update instead of the frame time, and is updated and drawn in turn.
 */
package com.evdetor.spaceglassbreaker.effects;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.evdetor.spaceglassbreaker.board.widget.Starfield;

public class ParticleField {

    private Array<Starfield> stars = new Array<Starfield>();

    public ParticleField() {
        for (int i = 0; i < 500; i++) {
            stars.add(new Starfield());
        }
    }

    public void render(ShapeRenderer shapeRenderer) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (Starfield star : stars) {
            star.update(25.0f);
            star.render(shapeRenderer);
        }
        shapeRenderer.end();
    }
}

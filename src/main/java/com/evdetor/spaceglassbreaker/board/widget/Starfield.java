/*
 * Moves and draws one star in a simple perspective projection. update pulls the star toward the
 * viewer along z each frame and respawns it at a random spot once it leaves the depth range or
 * passes the right or top edge. render divides x and y by depth around the screen center and
 * scales brightness and radius down with depth.
 */
package com.evdetor.spaceglassbreaker.board.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class Starfield {

    private float maxDepth = 1000, minDepth = 100;
    private float minSpeed = 0.5f, maxSpeed = 5f;
    private float starSize = 5;
    private float screenWidth, screenHeight;

    // starfield
    private Vector3 position = new Vector3();
    private Vector3 velocity = new Vector3();

    public Starfield() {
        reset();
    }

    public void reset() {
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        position.x = MathUtils.random(-screenWidth, screenWidth);
        position.y = MathUtils.random(-screenHeight, screenHeight);
        position.z = MathUtils.random(-minDepth, maxDepth);

        velocity.z = MathUtils.random(-minSpeed, maxSpeed);
    }

    public void render(ShapeRenderer renderer) {

        // With z 400 and velocity.z 4, alpha is (1 - 0.4) * 4 * 0.25 = 0.6, and the radius below
        // is 5 * 0.6 * 4 * 0.2 = 2.4.
        float alpha = (1 - (position.z * .001f)) * velocity.z * .25f;
        float x = (position.x / position.z * 100) + screenWidth * 0.5f;
        float y = (position.y / position.z * 100) + screenHeight * 0.5f;

        renderer.setColor(alpha, alpha, alpha, 1);
        renderer.circle(x, y, (starSize - position.z * starSize * .001f) * velocity.z * 0.2f);

    }

    public void update(float speed) {

        // reposition dots when they go off the screen or cross the depth boundaries.
        if (position.z < 0 || position.z > maxDepth || position.y > screenHeight || position.x > screenWidth) {
            reset();
        }

        float deltaTime = Gdx.graphics.getDeltaTime();
        float vel_x = velocity.x * speed * deltaTime;
        float vel_y = velocity.y * speed * deltaTime;
        float vel_z = velocity.z * speed * deltaTime;

        // Only velocity.z is ever assigned, so the star moves only in depth. Subtracting a
        // positive z speed brings it nearer, which pushes its projected x and y outward from the
        // center.
        position.sub(vel_x, vel_y, vel_z);
    }
}

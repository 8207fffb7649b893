/*
 * Shakes a camera around a given origin using a looping table of random values, interpolated over
 * time and scaled to the screen. Callers arm it with setShake, giving a duration in seconds, and
 * call apply every frame.
 */
package com.evdetor.spaceglassbreaker.effects;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

import engine.framework.core.util.ScreenConfig;

import java.util.Random;

public class CameraShake {
    Random rng = new Random();
    float[] noise;
    float time = 0.0f;
    float shake = 0.0f;
    int period = 5;
    int noiseRate = 35;
    float amplitude = 30;

    boolean fadeIn = true;

    int noiseLength;

    public CameraShake() {
        // 175 samples, one for each 1/35 s over five seconds, each in [-1, 1).
        noiseLength = period * noiseRate;
        noise = new float[noiseLength];
        for(int i = 0; i < noiseLength; ++i) {
            noise[i] = rng.nextFloat() * 2.0f - 1.0f;
        }
    }

    public void apply(float dt, Camera cam, Vector2 origPos) {
        time += dt;
        // Time keeps running even when idle and wraps at the period, so z stays under noiseLength
        // and x1 is always a valid index.
        if (time >= period) {
            time %= period;
        }
        // When shake reaches zero, apply returns before touching the camera.
        if (shake > 0) {
            shake -= dt;
        } else {
            return;
        }

        // Example: at time 1.02, z is 35.7, so x is noise[35]·0.3 + noise[36]·0.7.
        float z = time * noiseRate;
        int x1 = (int)(z);
        int x2 = (x1 + 1) % noiseLength;
        int x3 = (x1 + 2) % noiseLength;

        z -= x1;

        float xdiff = ScreenConfig.scaleX() * (noise[x1] * (1-z) + noise[x2] * (z));
        // y reads one slot ahead of x, so the two axes move differently.
        float ydiff = ScreenConfig.scaleY() * (noise[x2] * (1-z) + noise[x3] * (z));

        // With fadeIn, the offset scales by min(shake, 1) and eases to zero over the last second.
        cam.position.x = origPos.x + amplitude * ((fadeIn) ? Math.min(shake,1) : 1) * xdiff;
        cam.position.y = origPos.y + amplitude * ((fadeIn) ? Math.min(shake,1) : 1) * ydiff;
        cam.update();
    }

    public void setShake(float s) {
        this.shake = s;
    }
}

/*
 * Mutable alpha value for tweens to drive, starting opaque at 1.
 */
package com.evdetor.spaceglassbreaker.effects.accessor;

public class AlphaHolder {
    private float alpha = 1.0f;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}

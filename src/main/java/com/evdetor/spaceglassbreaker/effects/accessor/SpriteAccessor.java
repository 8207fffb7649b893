/*
 * Tween accessor for a Sprite: type 1 drives the colour alpha and type 2 drives the rotation, one
 * value each.
 */
package com.evdetor.spaceglassbreaker.effects.accessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

import aurelienribon.tweenengine.TweenAccessor;

public class SpriteAccessor implements TweenAccessor {
    @Override
    public int getValues(Object o, int type, float[] returnValues) {
        Sprite sprite = (Sprite) o;
        int r = 0;
        switch (type) {
            case 2: {
                returnValues[0] = sprite.getRotation();
                r = 1;
                break;
            }
            case 1: {
                returnValues[0] = sprite.getColor().a;
                r = 1;
                break;
            }
        }
        // Any other type returns 0, and setValues leaves the sprite unchanged for it.
        return r;
    }

    @Override
    public void setValues(Object o, int type, float[] newValues) {
        Sprite sprite = (Sprite) o;
        switch (type) {
            case 1: {
                // Setting alpha also resets RGB to white, which discards any existing tint.
                sprite.setColor(1,1,1,newValues[0]);
                break;
            }
            case 2: {
                sprite.setRotation(newValues[0]);
                break;
            }
        }
    }

}

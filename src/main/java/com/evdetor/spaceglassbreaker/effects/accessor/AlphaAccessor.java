/*
 * Lets the tween engine animate an AlphaHolder's alpha. It ignores the tween type.
 */
package com.evdetor.spaceglassbreaker.effects.accessor;

import aurelienribon.tweenengine.TweenAccessor;

public class AlphaAccessor implements TweenAccessor {
    @Override
    public int getValues(Object o, int type, float[] returnValues) {
        AlphaHolder holder = (AlphaHolder)o;
        returnValues[0] = holder.getAlpha();

        // One value is exchanged per tween.
        return 1;
    }

    @Override
    public void setValues(Object o, int type, float[] newValues) {
        AlphaHolder holder = (AlphaHolder)o;
        holder.setAlpha(newValues[0]);
    }
}

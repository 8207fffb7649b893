package com.evdetor.spaceglassbreaker;

/**
 * Holder class that cannot be instantiated.
 */
public final class R$anim {

    private R$anim() {
    }
}

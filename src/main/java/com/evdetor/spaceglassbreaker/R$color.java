package com.evdetor.spaceglassbreaker;

/**
 * Holder class that cannot be instantiated.
 */
public final class R$color {

    private R$color() {
    }
}

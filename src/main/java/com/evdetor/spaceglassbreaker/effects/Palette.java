/*
 * Holds the shared menu colors, parsed once in a static initializer, and the helper that builds a
 * Color from a hex string with an explicit alpha.
 */
package com.evdetor.spaceglassbreaker.effects;

import com.badlogic.gdx.graphics.Color;

public class Palette {
    static public Color green;
    static public Color red;
    static public Color blue;
    static public Color gray;

    static {
        hexColor("#0094FF", 1);
        green = hexColor("#92CD00", 1);
        red = hexColor("#FF0000", 1);
        blue = hexColor("#0094FF", 1);
        hexColor("#FF893A", 1);
        gray = hexColor("#A0A0A0", 1);
        hexColor("#3D3D3D", 1);
    }

    /**
     * Drops the first character when the string contains '#', so "#92CD00" becomes "92CD00". Each
     * call returns a new Color.
     */
    static public Color hexColor(String hex, float alpha) {
        Color color = Color.valueOf((hex.indexOf("#") != -1) ? hex.substring(1) : hex);

        color.a = alpha;

        return color;
    }
}

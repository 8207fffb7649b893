package engine.framework.core.util;

/**
 * Screen sizes filled in by the game at start: the real screen and the virtual design it scales.
 */
public class ScreenConfig {
    public static float width;
    public static float height;
    public static float virtualWidth;
    public static float virtualHeight;
    public static float realWidth;
    public static float realHeight;
    public static boolean configured;

    /**
     * Until virtualWidth and virtualHeight are set, the scales are not finite numbers.
     */
    public static float scaleX() {
        return realWidth / virtualWidth;
    }

    public static float scaleY() {
        return realHeight / virtualHeight;
    }

    /** The uniform scale: the smaller axis scale, so the design always fits. */
    public static float scale() {
        // E.g. real 1080x1920 over design 480x800 gives 2.25 and 2.4, so the scale is 2.25.
        return Math.min(scaleX(), scaleY());
    }
}

package com.evdetor.spaceglassbreaker.effects;

/**
 * Menu events the game reports to the platform layer, such as store screens and banners.
 */
public interface MenuCallback {

    void onGameOver();

    void onLeaderboards();

    void onAchievements();

    void onPlay();

    void onBack();

    void onRankChange(Rank rank);

    void onScore(int score);

    void onSettings();

    void onQuit();

    void setBannerVisible(boolean visible);

    void setCopyrightVisible(boolean visible);

    /**
     * Ordered from lowest to highest, so ordinal order is rank order.
     */
    enum Rank {
        NEWBIE,
        BEGINNER,
        INTERMEDIATE,
        ADVANCED,
        SENIOR,
        EXPERT,
        MASTER,
        MASTER_OF_MASTERS;
    }
}

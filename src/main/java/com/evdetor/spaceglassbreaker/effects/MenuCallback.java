package com.evdetor.spaceglassbreaker.effects;

/**
 * Menu events the game reports to the platform layer, such as store screens and audio settings.
 */
public interface MenuCallback {

    void onAchievements();

    void onBack();

    void onExit();

    void onLeaderboards();

    void onPlay();

    void onRankChange(Rank rank);

    void onScore(int remaining);

    void onScores();

    void onSettings();

    void setMusicEnabled(boolean musicOn);

    void setSoundEnabled(boolean soundOn);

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

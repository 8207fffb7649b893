package com.evdetor.spaceglassbreaker;

import com.evdetor.spaceglassbreaker.effects.MenuCallback;

/**
 * Sends the achievement step of a rank again after a failed update.
 */
class RetryRunnable implements Runnable {
    private final SpaceGlassBreaker activity;
    private final MenuCallback.Rank rank;

    RetryRunnable(SpaceGlassBreaker activity, MenuCallback.Rank rank) {
        this.activity = activity;
        this.rank = rank;
    }

    @Override
    public void run() {
        // Sends the rank given at construction, so the retry sends that step even if the rank has
        // changed since.
        activity.onRankChange(rank);
    }
}

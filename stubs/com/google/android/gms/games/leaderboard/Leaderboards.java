package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the Play Games leaderboards, which can't be had here. It keeps each
 * leaderboard's best score in memory.
 */
public class Leaderboards {
    private final Map<String, Long> best = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    /** Keeps the score if the client is connected and it beats the best one. */
    public void submitScore(GoogleApiClient client, String id, long score) {
        // Scores at or below zero are never kept.
        if (client.isConnected() && score > getScore(id)) best.put(id, score);
    }

    public long getScore(String id) {
        return best.getOrDefault(id, 0L);
    }
}

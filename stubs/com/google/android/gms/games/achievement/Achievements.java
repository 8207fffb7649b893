package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the Play Games achievements, which can't be had here. It keeps each
 * achievement's steps in memory.
 */
public class Achievements {
    private final Map<String, Integer> steps = new HashMap<>();

    public interface UpdateAchievementResult extends Result {
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    /** The steps are added when the answer comes, if the client is connected then. */
    public PendingResult<UpdateAchievementResult> incrementImmediate(final GoogleApiClient client,
            final String id, final int numSteps) {
        return new PendingResult<UpdateAchievementResult>() {
            @Override
            protected UpdateAchievementResult result() {
                // Checked when the answer comes, not at the call as in Play services.
                final boolean done = client.isConnected();
                if (done) steps.put(id, getSteps(id) + numSteps);
                return new UpdateAchievementResult() {
                    @Override
                    public Status getStatus() {
                        return new Status(done);
                    }
                };
            }
        };
    }

    public int getSteps(String id) {
        return steps.getOrDefault(id, 0);
    }
}

// Stand-in for Play Games' LeaderboardsClient (com.google.android.gms.games.LeaderboardsClient).
// The best (highest) submitted score of each leaderboard is kept process-wide.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    /** Action of the intent getLeaderboardIntent gives. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    /** Extras of that intent: the leaderboard id (String) and its kept score (long, absent if none). */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.extra.LEADERBOARD_ID";
    public static final String EXTRA_SCORE = "com.google.android.gms.games.extra.SCORE";

    private static final Map<String, Long> bestScores = new HashMap<String, Long>();

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long score = bestScores.get(leaderboardId);
        if (score != null) {
            intent.putExtra(EXTRA_SCORE, score.longValue());
        }
        return new Task<Intent>(true, intent);
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }
}

// Stand-in for Google Play Games' Games API: no Play Games here. The intents name what they would
// show, and submitted scores and unlocked achievements are kept in memory for tests to read.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final class Leaderboards {
        public static final Map<String, Long> submittedScores = new HashMap<String, Long>();

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            // Keeps only the last score per board, whatever its value, while Play Games keeps each
            // player's best score.
            submittedScores.put(leaderboardId, score);
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();

        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient apiClient, String achievementId) {
            unlocked.add(achievementId);
        }
    }
}

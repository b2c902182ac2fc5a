/*
 * Stand-in for Google Play games services' LeaderboardVariant (the games service can't be had
 * here).
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
    public static final long NUM_SCORES_UNKNOWN = -1;

    private final long numScores;

    public LeaderboardVariant(long numScores) {
        this.numScores = numScores;
    }

    public long getNumScores() {
        return numScores;
    }
}

/*
 * Stand-in for Google Play games services' LeaderboardBuffer (the games service can't be had
 * here): the one leaderboard that a load asked for.
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {
    private final Leaderboard leaderboard;

    public LeaderboardBuffer(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    /**
     * Any position gives the one leaderboard, unlike the real buffer, which indexes its entries.
     */
    public Leaderboard get(int position) {
        return leaderboard;
    }
}

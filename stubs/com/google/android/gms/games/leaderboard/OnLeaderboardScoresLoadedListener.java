/*
 * Stand-in for Google Play games services' OnLeaderboardScoresLoadedListener (the games service
 * can't be had here).
 */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
    void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards, LeaderboardScoreBuffer scores);
}

/*
 * Stand-in for Google Play games services' GamesClient (the games service can't be had here). It
 * keeps the leaderboards and achievements in memory, for the player that GameHelper signs in, and
 * answers each load later on the main thread, as the service does.
 */
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    public static final int STATUS_OK = 0;

    /** Set by GameHelper on sign-in, cleared on sign-out. */
    public Player currentPlayer;
    public final Set<String> unlockedAchievements = new HashSet<String>();
    private final Map<String, Map<String, Long>> bestScores = new HashMap<String, Map<String, Long>>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String getCurrentPlayerId() {
        return currentPlayer.getPlayerId();
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    /** Keeps the signed-in player's best score on the leaderboard. */
    public void submitScore(String leaderboardId, long score) {
        // Keeps one all-time best, unlike the real service, which also keeps daily and weekly
        // bests.
        Map<String, Long> board = bestScores.get(leaderboardId);
        if (board == null) {
            board = new HashMap<String, Long>();
            bestScores.put(leaderboardId, board);
        }
        Long best = board.get(currentPlayer.getPlayerId());
        if (best == null || score > best) {
            board.put(currentPlayer.getPlayerId(), score);
        }
        players.put(currentPlayer.getPlayerId(), currentPlayer);
    }

    /**
     * Answers with at most maxResults entries around the signed-in player, ranked by score with
     * the highest as rank 1.
     */
    public void loadPlayerCenteredScores(final OnLeaderboardScoresLoadedListener listener, String leaderboardId,
            int span, int leaderboardCollection, int maxResults, boolean forceReload) {
        // Span, collection and forceReload are ignored, unlike the real service, which ranks each
        // span and collection apart.
        final Map<String, Long> board = bestScores.containsKey(leaderboardId) ? bestScores.get(leaderboardId)
                : new HashMap<String, Long>();
        List<String> ids = new ArrayList<String>(board.keySet());
        Collections.sort(ids, new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                return board.get(rhs).compareTo(board.get(lhs));
            }
        });
        int from = Math.max(0, Math.min(ids.indexOf(currentPlayer.getPlayerId()) - maxResults / 2,
                ids.size() - maxResults));
        final List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        for (int i = from; i < Math.min(ids.size(), from + maxResults); i++) {
            scores.add(new LeaderboardScore(players.get(ids.get(i)), i + 1, board.get(ids.get(i))));
        }
        final LeaderboardVariant variant = new LeaderboardVariant(ids.size());
        handler.post(new Runnable() {
            public void run() {
                listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(new Leaderboard(variant)),
                        new LeaderboardScoreBuffer(scores));
            }
        });
    }

    public void unlockAchievement(String id) {
        unlockedAchievements.add(id);
    }
}

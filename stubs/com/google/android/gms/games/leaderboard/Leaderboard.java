/*
 * Stand-in for Google Play games services' Leaderboard (the games service can't be had here).
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public class Leaderboard {
    /**
     * Holds one variant, unlike the real one, which has one per span and collection.
     */
    private final ArrayList<LeaderboardVariant> variants = new ArrayList<LeaderboardVariant>();

    public Leaderboard(LeaderboardVariant variant) {
        variants.add(variant);
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return variants;
    }
}

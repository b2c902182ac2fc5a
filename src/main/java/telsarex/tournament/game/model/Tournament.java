/*
 * Keeps the state of one tournament: an eleven-round table, a player list padded with computer
 * players, a seeded random source and fee pools. fillInNpcPlayers must run before
 * checkStatusAndSimulateNpcRounds, because that method needs random and a round between 1 and
 * maxRound. updateScores shares finished players' fees among the rest and re-sorts the list.
 */
package telsarex.tournament.game.model;

import telsarex.tournament.game.GameActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Tournament {

    public final int MAX_NPC_RANK = 1000;
    public final int minPlayers;

    public PlayerComparator playerComparator = new PlayerComparator();
    public GameActivity gameActivity;
    public Random random;

    public final int maxRound;
    public int round;
    public int scorePool;

    public List<Round> rounds = new ArrayList<Round>();

    public PlayerInfo self = null;

    public List<PlayerInfo> players = new ArrayList<PlayerInfo>();

    public Tournament(GameActivity gameActivity, int minPlayers) {
        this.gameActivity = gameActivity;
        this.minPlayers = minPlayers;

        rounds.add(new Round(3, 3, 3000));
        rounds.add(new Round(4, 4, 3500));
        rounds.add(new Round(4, 5, 4000));
        rounds.add(new Round(4, 6, 4500));
        rounds.add(new Round(5, 6, 4500));
        rounds.add(new Round(5, 7, 5000));
        rounds.add(new Round(5, 8, 5500));
        rounds.add(new Round(5, 9, 6000));
        rounds.add(new Round(6, 9, 6000));
        rounds.add(new Round(7, 10, 6500));
        rounds.add(new Round(8, 10, 7000));

        maxRound = rounds.size();
    }

    public void fillInNpcPlayers() {
        // initialize seeded random
        int seed = players.toString().hashCode();

        // Equal string forms of the list give equal seeds, and so identical computer players and
        // identical simulated rounds.
        random = new Random(seed);

        int npcs = minPlayers - players.size();
        if (npcs >= 1) {

            for (int i = 0; i < npcs; ++i) {

                int nameIndex = (int) ((gameActivity.npcNameCandidates.size()) * random.nextFloat());
                // rank lies in 0..999, and the fee falls as rank rises; for example, rank 400
                // gives 10*600/20 = 300.
                int rank = (int) (MAX_NPC_RANK * random.nextFloat());
                int fee = 10 * (MAX_NPC_RANK - rank) / 20;
                PlayerInfo npc = new PlayerInfo(Long.toString(random.nextLong()), gameActivity.npcNameCandidates.get(nameIndex), rank, 0);
                npc.npc = true;
                npc.fee = fee;

                players.add(npc);
            }

        }
    }

    /**
     * Adds each fee onto the existing scorePool and points self at the last player whose id
     * matches the participant id.
     */
    public void calculateScorePool() {
        for (PlayerInfo p : players) {
            scorePool += p.fee;
            if (p.id.equals(gameActivity.participantId)) {
                self = p;
            }
        }
    }

    public boolean checkStatusAndSimulateNpcRounds() {

        boolean roundComplete = true;

        Round roundInfo = rounds.get(round - 1);

        for (PlayerInfo p : players) {

            if (!p.done) {

                if (p.npc) {
                    // if NPC has a worse ranking than selected number from a range of 0 to 1500 and round > 1 fail him
                    if (round > 1 && (int) (1500 * random.nextFloat()) < p.rank) {
                        // A computer player with rank 600 therefore fails with chance 600/1500 =
                        // 40%, and on failing gains fewer points than tickCount.
                        p.done = true;
                        p.score = (int) (p.score + roundInfo.tickCount * random.nextFloat());
                    } else {
                        // The compound assignment truncates to int: with tickCount 5, a survivor
                        // gains 1250 plus 0 to 2999 points.
                        p.score += 250 * (roundInfo.tickCount) + (random.nextFloat() * 3000);
                    }
                }
            }

            if (!p.done) {
                roundComplete = false;
            }
        }

        return roundComplete;
    }

    public void updateScores() {
        // This local variable shadows the field, so the stored scorePool is left untouched.
        int scorePool = 0;
        int stillPlaying = 0;

        for (Iterator<PlayerInfo> iterator = players.iterator(); iterator.hasNext(); ) {
            PlayerInfo p = iterator.next();

            if (p.done) {

                // The fee is zeroed once it is pooled, so repeated calls share it only once.
                if (p.fee > 0) {

                    scorePool += p.fee;
                    p.fee = 0;
                }
            }

            if (!p.done) {
                stillPlaying++;
            }

        }

        for (Iterator<PlayerInfo> iterator = players.iterator(); iterator.hasNext(); ) {
            PlayerInfo p = iterator.next();

            if (!p.done) {

                // Integer division drops the remainder, so a pool of 700 over 3 players gives 233
                // each; this line never runs while stillPlaying is zero.
                p.score += (scorePool / stillPlaying);

            }
        }


        Collections.sort(players, playerComparator);

    }
}

/*
 * Unit tests of Tournament's rules on players added to it by hand: filling empty seats with
 * computer players and their fees, simulating their rounds, and sharing out fees. The activity is
 * only created, not resumed, and its participantId is set to the id of the player that should
 * become self.
 */
package telsarex.tournament.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telsarex.tournament.game.GameActivity;

import java.util.Arrays;

/** The rules of one tournament, on a started GameActivity's names. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {
    private GameActivity activity;
    private Tournament tournament;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).create().get();
        activity.participantId = "me";
        // 10 is the number of players the tournament is filled up to.
        tournament = new Tournament(activity, 10);
    }

    @Test
    public void computerPlayersFillUpToMinPlayersWithFeesFromTheirRank() {
        PlayerInfo me = player("me", 0, 100, false);
        player("other", 0, 40, false);
        // Two players are in, so eight computer players are added.
        tournament.fillInNpcPlayers();
        assertEquals(10, tournament.players.size());
        for (PlayerInfo p : tournament.players.subList(2, 10)) {
            assertTrue(p.npc);
            assertTrue(activity.npcNameCandidates.contains(p.name));
            assertTrue(p.rank >= 0 && p.rank < 1000);
            // A computer player's fee is 10 * (1000 - rank) / 20 in integer math, e.g. rank 400
            // gives 300.
            assertEquals(10 * (1000 - p.rank) / 20, p.fee);
        }

        tournament.calculateScorePool();
        int pool = 0;
        for (PlayerInfo p : tournament.players) {
            pool += p.fee;
        }
        assertEquals(pool, tournament.scorePool);
        // self is the player whose id equals the activity's participantId.
        assertSame(me, tournament.self);

        // Filling again adds nobody once the count is reached.
        tournament.fillInNpcPlayers();
        assertEquals(10, tournament.players.size());
    }

    @Test
    public void computerPlayersPlayTheRoundAndFailOnlyAfterTheFirst() {
        // A fixed seed makes the simulated scores repeatable.
        tournament.random = new java.util.Random(1);
        PlayerInfo me = player("me", 0, 0, false);
        PlayerInfo strong = player("strong", 0, 0, false);
        strong.npc = true;
        // With this seed, a rank of 1500 makes this computer player fail in round 2.
        PlayerInfo weak = player("weak", 1500, 0, false);
        weak.npc = true;

        tournament.round = 1;
        // False while anyone is still playing; in round 1 no computer player fails, each scores
        // from 750 to 3749, and real players are left untouched.
        assertFalse(tournament.checkStatusAndSimulateNpcRounds());
        assertEquals(0, me.score);
        for (PlayerInfo npc : Arrays.asList(strong, weak)) {
            assertFalse(npc.done);
            assertTrue(npc.score >= 750 && npc.score < 3750);
        }

        tournament.round = 2;
        int weakScore = weak.score;
        tournament.checkStatusAndSimulateNpcRounds();
        assertTrue(weak.done);
        // A failing computer player gains fewer than 4 points in that round.
        assertTrue(weak.score >= weakScore && weak.score < weakScore + 4);
        assertFalse(strong.done);

        me.done = true;
        strong.done = true;
        // Once every player is done the check returns true.
        assertTrue(tournament.checkStatusAndSimulateNpcRounds());
    }

    @Test
    public void finishedPlayersFeesAreSharedOnceAmongThoseStillPlaying() {
        // Two players are already out, with fees 100 and 51, and three are still playing with fees
        // of 30.
        PlayerInfo out = player("out", 0, 100, true);
        PlayerInfo broke = player("broke", 0, 51, true);
        PlayerInfo low = player("low", 9, 30, false);
        PlayerInfo tiedBehind = player("tiedBehind", 5, 30, false);
        PlayerInfo tiedAhead = player("tiedAhead", 2, 30, false);
        low.score = 10;
        tiedBehind.score = 20;
        tiedAhead.score = 20;

        tournament.updateScores();
        // Players are sorted by score, highest first, and equal scores by lower rank first.
        assertEquals(Arrays.asList(tiedAhead, tiedBehind, low, out, broke), tournament.players);
        // The 151 in fees of the two finished players is split among the three still playing, 50
        // each with the remainder dropped: 20 + 50 = 70 and 10 + 50 = 60.
        assertEquals(70, tiedAhead.score);
        assertEquals(60, low.score);
        // Shared fees are set to 0, so a second update has nothing to share; fees of players still
        // playing are kept.
        assertEquals(0, out.fee);
        assertEquals(30, low.fee);

        tournament.updateScores();
        assertEquals(60, low.score);
    }

    private PlayerInfo player(String id, int rank, int fee, boolean done) {
        // The id doubles as the name; the score starts at 0 and the player is appended to the
        // tournament.
        PlayerInfo p = new PlayerInfo(id, id, rank, 0);
        p.fee = fee;
        p.done = done;
        tournament.players.add(p);
        return p;
    }
}

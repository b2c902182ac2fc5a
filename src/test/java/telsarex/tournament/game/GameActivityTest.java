/*
 * Robolectric tests that drive GameActivity end to end: each test starts the shared tournament
 * server, builds an activity, then taps through the welcome, credits, home, tournament and round
 * screens and checks the texts under android.R.id.content. Helpers find a MenuItemView by its
 * label or a view by its class, and gather every TextView's text depth-first, so assertions follow
 * layout order. Work posted to the main looper runs only when a helper idles it, while server
 * replies arrive on real network threads, so waits mix Thread.sleep with idling.
 */
package telsarex.tournament.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telsarex.tournament.R;
import telsarex.tournament.game.model.PlayerInfo;
import telsarex.tournament.game.model.Round;
import telsarex.tournament.game.widgets.MenuItemView;
import telsarex.tournament.network.TournamentClient;
import telsarex.tournament.network.TournamentListener;
import telsarex.tournament.network.TournamentProtocol;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's screens, driven as a player does: menu items and cells are touched with real
 * MotionEvents, the stand-in games service answers on the main looper, and tournaments are played
 * against a TournamentServer on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        // Starting the server is guarded by a flag, so calling it before every test starts it only
        // once.
        startServer();
        // setup takes the activity through create, start and resume, so a screen is already
        // showing when each test begins.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startShowsWelcomeWithNamesAndSoundsLoaded() {
        assertTrue(content() instanceof WelcomeView);
        assertEquals(20, activity.npcNameCandidates.size());
        assertEquals("Ada Lovelace", activity.npcNameCandidates.get(0));
        // Two distinct positive ids show that laser and boom were loaded as separate sounds.
        assertTrue(activity.laserSoundId > 0 && activity.boomSoundId > 0 && activity.laserSoundId != activity.boomSoundId);
        // getNextStartedService takes the first Intent the activity passed to startService.
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void creditsShowsCreditsTextAndBackReturns() throws Exception {
        tap("Credits");
        assertTrue(content() instanceof CreditsView);
        // The whole asset file must appear as one text, so it is read in full as the expected
        // string.
        String credits = new String(activity.getAssets().open("credits.txt").readAllBytes());
        assertTrue(texts().contains(credits));
        tap("< Back");
        assertTrue(content() instanceof WelcomeView);
    }

    @Test
    public void signInShowsHomeWithPlayerAndRankings() {
        signIn();
        assertTrue(content() instanceof HomeView);
        List<String> texts = texts();
        // Before any score is submitted, the home screen shows the fixed values the games client
        // gives a fresh player.
        assertTrue(texts.containsAll(Arrays.asList("Local Player", "#1015", "$101")));

        client().submitScore(activity.getString(R.string.leaderboard_easy), 4200);
        // Showing the load progress screen again and idling must end on HomeView with the new
        // score, so that screen reloads the player and the rankings.
        activity.setContentView(HomeLoadProgressView.class);
        idle();
        texts = texts();
        assertTrue(content() instanceof HomeView);
        // the player's fields, then the same player's row in the rankings table
        int fields = texts.indexOf("Player");
        // With 4200 the only score on the board the player is #1, and the fields read label,
        // value, label, value.
        assertEquals(Arrays.asList("Player", "Local Player", "Rank", "#1", "Score", "$4200"), texts.subList(fields, fields + 6));
        // lastIndexOf skips the name in the player fields and finds the same name further down, in
        // the rankings table.
        int row = texts.lastIndexOf("Local Player");
        assertTrue(row > fields + 1);
        assertEquals(Arrays.asList("Local Player", "#1", "$4200"), texts.subList(row, row + 3));
    }

    @Test
    public void backOnHomeSignsOut() {
        signIn();
        tap("< Back");
        idle();
        assertTrue(content() instanceof WelcomeView);
        // Back on home also signs out of the games client, so no current player remains.
        assertNull(client().getCurrentPlayer());
    }

    /** Rank * 100 / number of scores, rounded down, must be under 10, 20 or 30 for each. */
    @Test
    public void percentileAchievementsFollowRank() {
        signIn();
        Player self = client().getCurrentPlayer();
        String board = activity.getString(R.string.leaderboard_easy);
        // Ten other players submit 1000 to 1009 on the same board by swapping the client's current
        // player, so the board holds 11 scores once the player's own is added.
        for (int i = 0; i < 10; i++) {
            client().currentPlayer = new Player("other" + i, "Other " + i);
            client().submitScore(board, 1000 + i);
        }
        client().currentPlayer = self;
        client().submitScore(board, 1005);
        activity.loadLeaderBoardScores();
        idle();
        // rank 5 of 11: 45, none
        assertTrue(client().unlockedAchievements.isEmpty());

        client().submitScore(board, 1009);
        activity.loadLeaderBoardScores();
        idle();
        // rank 2 of 11: 18, the 20% and 30% ones
        assertEquals(2, activity.self.rank);
        assertEquals(new java.util.HashSet<String>(Arrays.asList(activity.getString(R.string.top_20_percentage),
                activity.getString(R.string.top_30_percentage))), client().unlockedAchievements);

        client().submitScore(board, 2000);
        activity.loadLeaderBoardScores();
        idle();
        // rank 1 of 11: 9, all three
        assertTrue(client().unlockedAchievements.contains(activity.getString(R.string.top_10_percentage)));
    }

    @Test
    public void playJoinsAGameOfTenWithTheSameComputerPlayersOnEveryClient() throws Exception {
        GameActivity first = activity;
        // A second activity in the same sandbox acts as another client; the activity field is
        // switched so signIn and tap act on it.
        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        signIn();
        tap("Play >");
        activity = other;
        signIn();
        tap("Play >");
        // Each client waits for its own tournament screen; the first is checked only after the
        // second has joined, so both see the same game.
        awaitTournament();
        activity = first;
        awaitTournament();
        idle();

        List<String> texts = texts();
        // Round shows rounds played over the round count: 0 of 11 before any round.
        assertEquals("0/11", texts.get(texts.indexOf("Round") + 1));
        int pool = 0;
        int npcs = 0;
        for (PlayerInfo p : activity.tournament.players) {
            pool += p.fee;
            if (p.npc) {
                npcs++;
                assertTrue(activity.npcNameCandidates.contains(p.name));
                assertTrue(texts.contains(p.name));
            }
        }
        // Two real players joined, so eight computer players fill the game up to ten.
        assertEquals(8, npcs);
        assertEquals(10, activity.tournament.players.size());
        assertEquals("$" + pool, texts.get(texts.indexOf("Bounty Pool") + 1));
        // Both clients must list the same players, in the same order and with the same fields, so
        // computer players are generated identically on each.
        assertEquals(activity.tournament.players.toString(), other.tournament.players.toString());
    }

    @Test
    public void aRoundIsPlayedFromMemoryAndAMissEndsIt() throws Exception {
        signIn();
        tap("Play >");
        awaitTournament();

        List<ImageView> yellow = play(true);
        assertEquals(3, yellow.size());
        // The score is the round's 750 plus a time bonus that depends on how long the taps took on
        // the looper clock, so only its range, above 2000 and at most 3000, is checked.
        int bonus = activity.tournament.self.score - 750;
        assertTrue(bonus > 2000 && bonus <= 3000);
        // The result screen lists these texts first, in this order.
        assertEquals(Arrays.asList("CHEERS!!!", "Your Score:", "$750", "Time Bonus:", "$" + bonus), texts().subList(0, 5));
        assertFalse(activity.tournament.self.done);
        idleUntil(TournamentView.class);
        List<String> texts = texts();
        assertEquals("1/11", texts.get(texts.indexOf("Round") + 1));
        for (PlayerInfo p : activity.tournament.players) {
            // After round one every player, computer players included, has a score.
            assertTrue(p.score > 0);
        }

        // Tapping one gray cell is a miss: the round ends, the player is done, and the screen says
        // GAME OVER.
        play(false);
        assertEquals("GAME OVER", texts().get(0));
        assertTrue(activity.tournament.self.done);
        idleUntil(TournamentView.class);
        // Once out, the tournament screen offers the Abandon item.
        assertNotNull(find(content(), "< Abandon"));
    }

    @Test
    public void winningTheLastRoundRanksFirstAndBackSubmitsTheScore() throws Exception {
        signIn();
        tap("Play >");
        awaitTournament();
        // All 11 rounds are won in a row.
        for (int round = 1; round <= 11; round++) {
            play(true);
            idleUntil(TournamentView.class);
        }
        String win = activity.getString(R.string.tournament_win);
        assertFalse(client().unlockedAchievements.contains(win));
        // Back appears only when the tournament is over, which can wait on other players' rounds,
        // so the looper clock is advanced half a second at a time until it shows.
        while (find(content(), "< Back") == null) {
            idleFor(500);
        }
        PlayerInfo self = activity.tournament.self;
        // Winning every round must put the player first in the sorted list.
        assertEquals(self, activity.tournament.players.get(0));
        assertTrue(client().unlockedAchievements.contains(win));
        // A first win sets the count of wins in a row to 1.
        assertEquals(1, activity.tournamentConsequentWins);

        tap("< Back");
        idle();
        assertTrue(content() instanceof HomeView);
        // Leaving the finished tournament disconnects from the server.
        assertFalse(activity.tournamentService.isConnected());
        List<String> texts = texts();
        // The home score now shows the tournament's final score.
        assertEquals("$" + self.score, texts.get(texts.indexOf("Score") + 1));
    }

    @Test
    public void aPlayerWhoIsOutAbandons() throws Exception {
        signIn();
        tap("Play >");
        awaitTournament();
        play(false);
        idleUntil(TournamentView.class);
        tap("< Abandon");
        idle();
        assertTrue(content() instanceof HomeView);
        assertFalse(activity.tournamentService.isConnected());
        // Twenty seconds of looper time pass to show that nothing later pulls the screen away from
        // home.
        idleFor(20000);
        assertTrue(content() instanceof HomeView);
    }

    @Test
    public void aStatusFromAnotherPlayerUpdatesTheTournament() throws Exception {
        // A plain TournamentClient joins the same server as a rival, with a listener that ignores
        // everything it gets.
        TournamentClient rival = new TournamentClient("localhost", 9934);
        rival.setTournamentListener(new TournamentListener() {
            public void onJoin(TournamentProtocol.Game game) {
            }

            public void onStatus(TournamentProtocol.Status status) {
            }

            public void onLeave() {
            }
        });
        signIn();
        tap("Play >");
        // The rival joins right after the app, so the server puts both in one game.
        rival.join("rival-id", "Rival", 3, 4000);
        awaitTournament();
        rival.status(3, 1234, false);
        PlayerInfo other = null;
        for (PlayerInfo p : activity.tournament.players) {
            if (p.id.equals("rival-id")) {
                other = p;
            }
        }
        assertEquals(200, other.fee);
        // The status comes back over the network on another thread, so the loop sleeps and idles,
        // up to 100 times, until the rival's round leaves 0.
        for (int i = 0; i < 100 && other.round == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, other.round);
        assertEquals(1234, other.score);
        // A second of looper time lets the tournament screen redraw with the rival's new score.
        idleFor(1000);
        assertTrue(texts().containsAll(Arrays.asList("Rival", "$1234")));
        rival.leave();
    }

    /**
     * The one TournamentServer of this JVM, started outside Robolectric's sandbox and its clock;
     * it points the app's tournament.host at it.
     */
    private static void startServer() throws Exception {
        // Reflection through the system class loader is needed because a class named directly here
        // would be the sandbox's own copy, with its own started flag, and a second server would
        // try the same port.
        ClassLoader.getSystemClassLoader().loadClass("telsarex.tournament.network.TournamentServerTest")
                .getMethod("startServer").invoke(null);
    }

    private void awaitTournament() throws Exception {
        // Up to 200 waits of 50 ms, about ten seconds of real time, idling after each so replies
        // posted to the main looper run.
        for (int i = 0; i < 200 && !(content() instanceof TournamentView); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(content() instanceof TournamentView);
    }

    /**
     * Plays the round that follows the tournament screen: returns the yellow cells it showed, once
     * they are tapped (or a gray one for a miss) and the server has sent the status back.
     */
    private List<ImageView> play(boolean hit) throws Exception {
        idleUntil(RoundView.class);
        idle();
        // rounds is indexed from 0 while round counts from 1, so the current round sits at round -
        // 1.
        Round round = activity.tournament.rounds.get(activity.tournament.round - 1);
        List<ImageView> cells = new ArrayList<ImageView>();
        List<ImageView> yellow = new ArrayList<ImageView>();
        List<ImageView> gray = new ArrayList<ImageView>();
        ViewGroup grid = (ViewGroup) find(content(), GridView.class);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            cells.add(cell);
            (drawn(cell) == R.raw.circle_yellow ? yellow : gray).add(cell);
        }
        // The grid has boardComplexity cells on each side, e.g. 3 gives 9 cells, and exactly
        // tickCount of them start yellow.
        assertEquals(round.boardComplexity * round.boardComplexity, cells.size());
        assertEquals(round.tickCount, yellow.size());
        // The cells are shown first and all turn black when the TAP 'EM prompt appears, so the
        // player taps from memory.
        while (!texts().contains("TAP 'EM")) {
            idleFor(500);
        }
        for (ImageView cell : cells) {
            assertEquals(R.raw.circle_black, drawn(cell));
        }
        int statuses = activity.tournament.self.round;
        // A hit taps every yellow cell; a miss taps only the first gray one.
        for (ImageView cell : hit ? yellow : gray.subList(0, 1)) {
            long now = SystemClock.uptimeMillis();
            // Only ACTION_DOWN is sent, so each cell must react to the down event, its drawable
            // changing at once.
            cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(hit ? R.raw.circle_yellow : R.raw.circle_failure, drawn(cell));
        }
        // Up to 100 waits of 50 ms for self.round to rise past the value it had before the taps.
        for (int i = 0; i < 100 && activity.tournament.self.round == statuses; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(statuses + 1, activity.tournament.self.round);
        return yellow;
    }

    private static int drawn(ImageView cell) {
        // Colors are compared as the raw resource id each cell's drawable was created from.
        return shadowOf(cell.getDrawable()).getCreatedFromResId();
    }

    private void idleUntil(Class<? extends View> screen) {
        // Up to 200 steps of 100 ms of looper time, 20 seconds in all, before the screen is
        // asserted.
        for (int i = 0; i < 200 && !screen.isInstance(content()); i++) {
            idleFor(100);
        }
        assertTrue(screen.isInstance(content()));
    }

    private static void idleFor(long millis) {
        // idleFor moves the looper's clock forward and runs delayed messages due in that time,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void signIn() {
        tap("Login >");
        idle();
        idle();
    }

    private GamesClient client() {
        return activity.gameHelper.getGamesClient();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View content() {
        // The first child of android.R.id.content is the screen that is showing, since the
        // activity shows one screen view at a time.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void tap(String label) {
        View item = find(content(), label);
        assertNotNull(label, item);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later make a click at point 1,1, as a finger would.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static View find(View view, Object labelOrClass) {
        // A MenuItemView matches by its text, and any view matches when its class equals the given
        // class exactly, not a subclass; the search is depth-first and the first match wins.
        if (view instanceof MenuItemView && labelOrClass.equals(((TextView) view).getText().toString())
                || labelOrClass.equals(view.getClass())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), labelOrClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(content(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Texts are gathered depth-first in child order, so a list's order follows the layout.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

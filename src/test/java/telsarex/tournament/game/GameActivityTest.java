package telsarex.tournament.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telsarex.tournament.R;
import telsarex.tournament.game.widgets.MenuItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens before a tournament, driven as a player does: menu items are touched with real
 * MotionEvents and the stand-in games service answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startShowsWelcomeWithNamesAndSoundsLoaded() {
        assertTrue(content() instanceof WelcomeView);
        assertEquals(20, activity.npcNameCandidates.size());
        assertEquals("Ada Lovelace", activity.npcNameCandidates.get(0));
        assertTrue(activity.laserSoundId > 0 && activity.boomSoundId > 0 && activity.laserSoundId != activity.boomSoundId);
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void creditsShowsCreditsTextAndBackReturns() throws Exception {
        tap("Credits");
        assertTrue(content() instanceof CreditsView);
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
        assertTrue(texts.containsAll(Arrays.asList("Local Player", "#1015", "$101")));

        client().submitScore(activity.getString(R.string.leaderboard_easy), 4200);
        activity.setContentView(HomeLoadProgressView.class);
        idle();
        texts = texts();
        assertTrue(content() instanceof HomeView);
        // the player's fields, then the same player's row in the rankings table
        int fields = texts.indexOf("Player");
        assertEquals(Arrays.asList("Player", "Local Player", "Rank", "#1", "Score", "$4200"), texts.subList(fields, fields + 6));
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
        assertNull(client().getCurrentPlayer());
    }

    /** Rank * 100 / number of scores, rounded down, must be under 10, 20 or 30 for each. */
    @Test
    public void percentileAchievementsFollowRank() {
        signIn();
        Player self = client().getCurrentPlayer();
        String board = activity.getString(R.string.leaderboard_easy);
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
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void tap(String label) {
        View item = find(content(), label);
        assertNotNull(label, item);
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static View find(View view, String label) {
        if (view instanceof MenuItemView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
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

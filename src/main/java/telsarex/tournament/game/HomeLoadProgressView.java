/*
 * Leaves the current tournament, submits the local participant's score to the easy leaderboard,
 * clears the tournament and shows a waiting image while the activity loads scores; the load's
 * callback then replaces this view with HomeView.
 */
package telsarex.tournament.game;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.example.games.basegameutils.TournamentService;

import telsarex.tournament.R;
import telsarex.tournament.game.model.PlayerInfo;

// progress view shown while a finished tournament is left and the leaderboard scores are loaded
public class HomeLoadProgressView extends FrameLayout {
    public HomeLoadProgressView(GameActivity activity) {
        super(activity);
        TournamentService service = activity.tournamentService;
        if (service.isConnected()) {
            service.leave();

            // Score stays 0 when no player id equals participantId; with several matches the last
            // one wins.
            int score = 0;
            for (PlayerInfo player : activity.tournament.players)
                if (player.id.equals(activity.participantId)) {
                    score = player.score;
                }

            activity.gameHelper.getGamesClient().submitScore(activity.getString(R.string.leaderboard_easy), score);
        }

        activity.tournament = null;

        ImageView background = new ImageView(activity);
        background.setBackgroundColor(Color.WHITE);
        background.setImageResource(R.raw.gnome_tired);
        addView(background);

        activity.loadLeaderBoardScores();
    }
}

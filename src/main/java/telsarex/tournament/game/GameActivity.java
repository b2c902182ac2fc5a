/*
 * Hosts the game as one full-screen activity that swaps its content between views built by
 * reflection, and keeps the state those views read: the signed-in player, the loaded rankings, the
 * current tournament and the sound ids. Sign-in callbacks from GameHelper, leaderboard results
 * from the games client, and join and status messages from TournamentService all arrive here and
 * either update that state or switch the view. After sign-in, HomeLoadProgressView requests the
 * leaderboard, and the callback refreshes rankings and self and then shows HomeView.
 */
package telsarex.tournament.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.SoundService;
import com.google.example.games.basegameutils.TournamentService;

import telsarex.tournament.R;
import telsarex.tournament.game.model.PlayerInfo;
import telsarex.tournament.game.model.Tournament;
import telsarex.tournament.network.TournamentListener;
import telsarex.tournament.network.TournamentProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity
        implements GameHelper.GameHelperListener, OnLeaderboardScoresLoadedListener, TournamentListener {
    public TournamentService tournamentService;

    public GameHelper gameHelper; // google play service game helper

    /**
     * Created on sign-in; its rank and score are replaced when the player appears among loaded
     * leaderboard scores.
     */
    public PlayerInfo self;

    public List<String> npcNameCandidates = new ArrayList<String>();

    public List<PlayerInfo> rankings = new ArrayList<PlayerInfo>(); // display only

    /**
     * Matched against tournament player ids to pick the score submitted when a tournament is left.
     */
    public String participantId;

    /**
     * Null outside a tournament: set by onJoin, cleared by HomeLoadProgressView and HomeView, and
     * onStatus ignores messages while it is null.
     */
    public Tournament tournament;

    public int tournamentConsequentWins = 0;

    public SoundService soundService;

    public int laserSoundId;

    public int boomSoundId;

    public Intent backgroundSoundServiceIntent;

    public Vibrator vibrator;

    public int textHeight = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before any content is set, which happens further
        // down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The same intent is reused to start the music in onResume and stop it in onPause and
        // onDestroy, so it plays only while the activity is in the foreground.
        backgroundSoundServiceIntent = new Intent(this, BackgroundSoundService.class);
        startService(backgroundSoundServiceIntent);
        soundService = new SoundService(this);

        // Create the helper
        gameHelper = new GameHelper(this);

        gameHelper.setup(this, 1);

        tournamentService = new TournamentService(this, this);

        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        SoundPool soundPool = soundService.soundPool;

        laserSoundId = soundPool.load(this, R.raw.laser, 1);
        boomSoundId = soundPool.load(this, R.raw.boom, 1);

        WelcomeView welcomeView = new WelcomeView(this);
        setContentView(welcomeView);

        AssetManager assets = getAssets(); // context is Activity
        // Each line, blank ones included, becomes one name candidate; on failure the lines read so
        // far are kept and the stack trace is printed.
        try (InputStream inputStream = assets.open("names.csv")) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);

            for (;;) {
                String line = lineNumberReader.readLine();
                if (line == null)
                    break;
                npcNameCandidates.add(line);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the view's public constructor taking a GameActivity. Any reflection failure, including
     * an exception thrown by that constructor and wrapped in InvocationTargetException, is only
     * printed, so the previous content stays on screen.
     */
    public void setContentView(Class<? extends View> viewClass) {
        try {
            setContentView(viewClass.getConstructor(GameActivity.class).newInstance(this));
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    // on start of this activity
    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startService(backgroundSoundServiceIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopService(backgroundSoundServiceIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(backgroundSoundServiceIntent);
    }

    @Override
    public void onSignInFailed() {
        setContentView(WelcomeView.class);
    }

    @Override
    public void onSignInSucceeded() {
        setContentView(HomeView.class);

        String id = gameHelper.getGamesClient().getCurrentPlayerId();
        Player player = gameHelper.getGamesClient().getCurrentPlayer();

        // The fixed rank and score are overwritten by the leaderboard callback if the player is
        // among the loaded scores; switching to HomeLoadProgressView starts that load.
        self = new PlayerInfo(id, player.getDisplayName(), 1015, 101);

        setContentView(HomeLoadProgressView.class);
    }

    /**
     * Asks for up to ten public all-time scores centred on the current player, forcing a reload;
     * results reach onLeaderboardScoresLoaded because this activity is the listener.
     */
    public void loadLeaderBoardScores() {
        gameHelper.getGamesClient().loadPlayerCenteredScores(this, getString(R.string.leaderboard_easy),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
    }

    @Override
    public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards,
            LeaderboardScoreBuffer scores) {
        // Clearing first leaves rankings holding only this load's rows, in the order the buffer
        // gives them.
        rankings.clear();

        for (int i = 0; i < scores.getCount(); i++) {
            LeaderboardScore score = scores.get(i);
            Player player = score.getScoreHolder();
            rankings.add(new PlayerInfo(player.getPlayerId(), player.getDisplayName(), (int) score.getRank(),
                    (int) score.getRawScore()));

            if (player.getPlayerId().equals(self.id)) {
                self.rank = (int) score.getRank();
                self.score = (int) score.getRawScore();

                LeaderboardVariant variant = leaderboards.get(0).getVariants().get(0);
                long numScores = variant.getNumScores();
                if (numScores != LeaderboardVariant.NUM_SCORES_UNKNOWN) {
                    // Percentile by integer division: rank 15 of 200 scores gives 1500/200 = 7,
                    // under 10, 20 and 30, so all three achievements unlock; rank 50 of 200 gives
                    // 25 and unlocks only the top-30 one.
                    int rank = (int) (self.rank * 100 / numScores);
                    if (rank < 10)
                        gameHelper.getGamesClient().unlockAchievement(getString(R.string.top_10_percentage));
                    if (rank < 20)
                        gameHelper.getGamesClient().unlockAchievement(getString(R.string.top_20_percentage));
                    if (rank < 30)
                        gameHelper.getGamesClient().unlockAchievement(getString(R.string.top_30_percentage));
                }
            }
        }

        setContentView(HomeView.class);
    }

    @Override
    public void onStatus(TournamentProtocol.Status status) {
        if (tournament != null) {
            TournamentProtocol.Player player = status.getPlayer();
            // Updates every tournament player whose id matches the sender; each status message for
            // a player advances its round by one.
            for (PlayerInfo playerInfo : tournament.players) {
                if (playerInfo.id.equals(player.getId())) {
                    playerInfo.rank = (int) player.getRank();
                    playerInfo.score = (int) player.getScore();
                    playerInfo.done = player.getFinished();
                    playerInfo.round++;
                }
            }
        }
    }

    @Override
    public void onJoin(TournamentProtocol.Game game) {
        tournament = new Tournament(this, 10);
        for (TournamentProtocol.Player player : game.getPlayerList()) {
            PlayerInfo playerInfo = new PlayerInfo(player.getId(), player.getName(), (int) player.getRank(), 0);
            // Fee is the protocol score divided by 20 and truncated, so 1010 gives 50; the
            // tournament score starts at zero while rank keeps the protocol value.
            playerInfo.fee = (int) (player.getScore() / 20);
            playerInfo.score = 0;
            playerInfo.done = false;
            tournament.players.add(playerInfo);
        }

        // NPC filling and the score pool run only after every joined player is in the list, and
        // the tournament view is shown last.
        tournament.fillInNpcPlayers();
        tournament.calculateScorePool();
        setContentView(TournamentView.class);
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onSignOut() {
        setContentView(WelcomeView.class);
    }
}

/*
 * Stand-in for the Google Play games services sign-in helper (the sign-in service can't be had
 * here). A user-started sign-in signs in one local player; each callback reaches the listener
 * later on the main thread, as it does from the service.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();

        void onSignOut();
    }

    private final GamesClient gamesClient = new GamesClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GameHelperListener listener;

    public GameHelper(Activity activity) {
    }

    public void setup(GameHelperListener listener, int clientsToUse) {
        this.listener = listener;
    }

    /**
     * Starts no sign-in, unlike the real helper.
     */
    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    /**
     * Always succeeds with no sign-in screen, unlike the real helper.
     */
    public void beginUserInitiatedSignIn() {
        gamesClient.currentPlayer = new Player("local-player", "Local Player");
        handler.post(new Runnable() {
            public void run() {
                listener.onSignInSucceeded();
            }
        });
    }

    public void signOut() {
        gamesClient.currentPlayer = null;
        handler.post(new Runnable() {
            public void run() {
                listener.onSignOut();
            }
        });
    }
}

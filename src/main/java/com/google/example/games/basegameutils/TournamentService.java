/*
 * Wraps a TournamentClient for an activity, registering itself as the client's listener and
 * re-posting every join, status and leave callback to the supplied listener on the activity's UI
 * thread. Only join runs on a new background thread. status, leave and isConnected run on the
 * caller's thread.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import telsarex.tournament.network.TournamentClient;
import telsarex.tournament.network.TournamentListener;
import telsarex.tournament.network.TournamentProtocol;

public class TournamentService implements TournamentListener {
	public Activity activity;
	public TournamentListener tournamentListener;
	final TournamentClient client;
	
	public TournamentService(Activity activity, TournamentListener tournamentListener) {
		this.activity = activity;
		this.tournamentListener = tournamentListener;
		
		// The host is read from the tournament.host system property once, at construction, with a
		// fixed default host, and port 9934.
		client = new TournamentClient(System.getProperty("tournament.host", "game-host.example"), 9934);
		client.setTournamentListener(this);
	}
	
	public void join(final String id, final String name, final long rank, final long score) {
		// A new thread starts on every call. Any Throwable from client.join is caught and dropped,
		// so join never reports an error to its caller.
		new Thread(new Runnable() {
			public void run() {
			    try {
			    	client.join(id, name, rank, score);
			    } catch (Throwable t) {
			    }
			}
		}).start();
	}

	public void status(long rank, long score, boolean finished) {
		client.status(rank, score, finished);
	}
	
	public void leave() {
		client.leave();
	}
	
	public boolean isConnected() {
		return client.isConnected();
	}
	
	@Override
	public void onJoin(final TournamentProtocol.Game game) {
		// runOnUiThread lets the listener touch views whichever thread the client calls back on.
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				tournamentListener.onJoin(game);
			}
		});
	}

	@Override
	public void onStatus(final TournamentProtocol.Status status) {
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				tournamentListener.onStatus(status);
			}
		});
	}

	@Override
	public void onLeave() {
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				tournamentListener.onLeave();
			}
		});
	}
}

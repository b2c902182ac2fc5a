/*
 * Shows a waiting picture while joining a tournament: it makes a new random participant id and
 * sends it with the local player's name, rank and score to the tournament service.
 */
package telsarex.tournament.game;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telsarex.tournament.R;

import java.util.UUID;

public class TournamentJoinProgressView extends FrameLayout {

	public TournamentJoinProgressView(GameActivity gameActivity) {
		super(gameActivity);
        
		ImageView imageView = new ImageView(gameActivity);
		imageView.setBackgroundColor(Color.WHITE);
		
		imageView.setImageResource(R.raw.gnome_cool);

		
		addView(imageView);
		
		// RoundView and TournamentView find the local player by matching this id.
		gameActivity.participantId = UUID.randomUUID().toString();
		gameActivity.tournamentService.join(gameActivity.participantId, gameActivity.self.name, gameActivity.self.rank, gameActivity.self.score);
	}

}

/*
 * Shows the tournament standings between rounds and decides what comes next. Once the header
 * fields are built, checkStatusAndSimulateNpcRounds runs unless no round has been played yet. Then
 * one of three CountDownTimers starts: a short countdown into RoundView for a player not yet done,
 * a spectator countdown that advances the round and rebuilds this view for a player who is done,
 * or a final countdown that settles the result and offers a way back. Ticks redraw the standings
 * through refreshRankings.
 */
package telsarex.tournament.game;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import telsarex.tournament.R;
import telsarex.tournament.game.model.PlayerInfo;
import telsarex.tournament.game.model.Round;
import telsarex.tournament.game.widgets.FieldView;
import telsarex.tournament.game.widgets.MenuItemListener;
import telsarex.tournament.game.widgets.MenuItemView;
import telsarex.tournament.game.widgets.MenuView;
import telsarex.tournament.game.widgets.RankingHeaderView;
import telsarex.tournament.game.widgets.RankingRowView;
import telsarex.tournament.game.widgets.TitleView;

public class TournamentView extends FrameLayout {
	
	/**
	 * Makes updateScores run only once per timer in the two mid-tournament branches.
	 */
	private boolean scoresUpdated = false;
	/**
	 * Background picture, chosen in refreshRankings from the local player's state and place.
	 */
	private final ImageView imageView;

	public TournamentView(GameActivity gameActivity) {
		super(gameActivity);
        int textHeight = gameActivity.textHeight;
        
		this.imageView = new ImageView(gameActivity);
		this.imageView.setBackgroundColor(Color.WHITE);
		addView(this.imageView);
		
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        Drawable divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
		
		LinearLayout mainLayout = new LinearLayout(gameActivity);
		mainLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		mainLayout.setDividerDrawable(divider);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		addView(mainLayout);

		TitleView titleView = new TitleView(gameActivity, "TOURNAMENT", textHeight);
		mainLayout.addView(titleView);

		FieldView roundItem = new FieldView(gameActivity, "Round", Integer.toString(gameActivity.tournament.round) + "/" + Integer.toString(gameActivity.tournament.maxRound));
		mainLayout.addView(roundItem);

		FieldView bountyPoolItem = new FieldView(gameActivity, "Bounty Pool", "$" + Integer.toString(gameActivity.tournament.scorePool));
		mainLayout.addView(bountyPoolItem);

		final LinearLayout rankingLayout = new LinearLayout(gameActivity);
		rankingLayout.setBackgroundColor(Color.TRANSPARENT);
		rankingLayout.setOrientation(LinearLayout.HORIZONTAL);
		rankingLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		rankingLayout.setDividerDrawable(divider);
		rankingLayout.setGravity(Gravity.NO_GRAVITY);
		rankingLayout.setOrientation(LinearLayout.VERTICAL);
	
		// Weight 1 lets the ranking list take the height left over by the other rows.
		LinearLayout.LayoutParams rankingLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		rankingLayout.setLayoutParams(rankingLayoutParams);
		
		mainLayout.addView(rankingLayout);
        
		AdView adView = new AdView(gameActivity, new AdSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), "YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		mainLayout.addView(adView);
    	
		System.gc();
		boolean done = false;
		// Skipped before the first round; a true result sends the view to the final branch even if
		// rounds remain.
		if (gameActivity.tournament.round != 0)
			done = gameActivity.tournament.checkStatusAndSimulateNpcRounds();
		
		if (gameActivity.tournament.round != gameActivity.tournament.maxRound && !done) {
			
			final FieldView nextRoundItem = new FieldView(gameActivity, "Begins in:", "");
		
			if (!gameActivity.self.done) {
				mainLayout.addView(nextRoundItem);
	    		// Two seconds: scores update on the first tick, then RoundView takes over, and
	    		// RoundView itself advances the round counter.
	    		CountDownTimer timer = new CountDownTimer(2000, 1000) {
					public void onTick(long millisUntilFinished) {
						if (millisUntilFinished <= 2000 && !TournamentView.this.scoresUpdated) {
							TournamentView.this.scoresUpdated = true;
							gameActivity.tournament.updateScores();
						}
						refreshRankings(rankingLayout, gameActivity);
						nextRoundItem.setText((millisUntilFinished / 1000) + "s ...");
					}
	    
					public void onFinish() {
						gameActivity.setContentView(RoundView.class);
					}
				};
		    	
		    	timer.start();
			}
			else {
				mainLayout.addView(nextRoundItem);
				
				// Indexed by the counter without subtracting one, so this is the round about to be
				// played, whose length sets the wait.
				final Round round = gameActivity.tournament.rounds.get(gameActivity.tournament.round);
				// Three seconds of lead-in plus the round's length: with round.time 10000 the
				// timer lasts 13000 ms, at 12000 left the field reads 'Begins in: 2s', below 10000
				// it switches to 'Ends in:'. Scores update once, at about round.time + 2000 left.
				final CountDownTimer timer = new CountDownTimer(round.time + 3000, 1000) {
					public void onTick(long millisUntilFinished) {
						if (millisUntilFinished <= round.time + 2000 && !TournamentView.this.scoresUpdated) {
							TournamentView.this.scoresUpdated = true;
							gameActivity.tournament.updateScores();
						}
						refreshRankings(rankingLayout, gameActivity);
						if (millisUntilFinished >= round.time)
							nextRoundItem.setText(((millisUntilFinished - round.time) / 1000) + "s ...");
						else {
							nextRoundItem.setLabel("Ends in:");
							nextRoundItem.setText((millisUntilFinished / 1000) + "s ...");
						}
					}
	
					public void onFinish() {
						// A player who is done never opens RoundView, so the counter is advanced
						// here before the view rebuilds itself.
						gameActivity.tournament.round += 1;
						gameActivity.setContentView(TournamentView.class);
					}
				}.start();
				
		    	MenuView menuView = new MenuView(gameActivity);
		    	MenuItemView leaveMenuItemView = new MenuItemView(gameActivity, "< Abandon", textHeight, HomeLoadProgressView.class);
		    	leaveMenuItemView.setMenuItemListener(new MenuItemListener() {
		    				
		    		public void onMenuItemClicked() {
	    		
		    			// Cancelling keeps onFinish from switching views after the player has
		    			// left; the win streak is reset.
		    			timer.cancel();
		    			gameActivity.tournamentConsequentWins = 0;
		    		}
		    	});
		    	menuView.addView(leaveMenuItemView);
		    	mainLayout.addView(menuView);
			}
		}
		else {
			
    		// Final standings: scores are recomputed on every tick and once more at the end,
    		// before the result is judged.
    		CountDownTimer timer = new CountDownTimer(3000, 1000) {
				public void onTick(long millisUntilFinished) {
					gameActivity.tournament.updateScores();
					refreshRankings(rankingLayout, gameActivity);
				}
    
				public void onFinish() {
					gameActivity.tournament.updateScores();
					refreshRankings(rankingLayout, gameActivity);
					// First place in the players list unlocks the tournament_win achievement and
					// extends the win streak; any other place resets it.
					if (gameActivity.tournament.players.indexOf(gameActivity.tournament.self) == 0) {
						gameActivity.gameHelper.getGamesClient().unlockAchievement(gameActivity.getString(R.string.tournament_win));
						gameActivity.tournamentConsequentWins += 1;
					}
					else
						gameActivity.tournamentConsequentWins = 0;
			    	// The Back menu appears only after the countdown, once the result is settled.
			    	MenuView menuView = new MenuView(gameActivity);
			    	MenuItemView returnMenuItemView = new MenuItemView(gameActivity, "< Back", textHeight, HomeLoadProgressView.class);
			    	menuView.addView(returnMenuItemView);
			    	mainLayout.addView(menuView);
				}
			};
			timer.start();
		}
	}
	

	/**
	 * Rebuilds the whole list on each call from the current order of tournament.players, with idx
	 * as the 1-based place. For the local participant it also picks the background: not done gives
	 * raspberry in round 0 and smile later; done gives sick for a score of zero or less, otherwise
	 * laugh for 1st, smile for 2nd or 3rd, worried below.
	 */
	private void refreshRankings(LinearLayout rankingLayout, GameActivity gameActivity) {
		rankingLayout.removeAllViews();	
		rankingLayout.addView(new RankingHeaderView(gameActivity, "Name", "Bounty", "Score"));
		int idx = 0;
		for (PlayerInfo pi : gameActivity.tournament.players) {
			idx += 1;
			if (pi.id.equals(gameActivity.participantId)) {
				if (!pi.done) {
					if (gameActivity.tournament.round == 0)
						this.imageView.setImageResource(R.raw.gnome_raspberry);
					else
						this.imageView.setImageResource(R.raw.gnome_smile);
				}
				else {
					if (pi.score <= 0)
						this.imageView.setImageResource(R.raw.gnome_sick);
					else {
						if (idx == 1)
							this.imageView.setImageResource(R.raw.gnome_laugh);
						else if (idx == 2 || idx == 3)
							this.imageView.setImageResource(R.raw.gnome_smile);
						else
							this.imageView.setImageResource(R.raw.gnome_worried);
					}
				}
			}
			// Players not yet done are drawn in green, the rest in black; the local participant's
			// row gets a translucent orange background.
			RankingRowView rankingRowView = new RankingRowView(gameActivity, pi.name, "#" + Integer.toString(pi.fee), "$" + Integer.toString(pi.score), !pi.done ? Color.argb(255, 25, 150, 25) : Color.argb(255, 0, 0, 0));
			if (pi.id.equals(gameActivity.participantId))
				rankingRowView.setBackgroundColor(Color.argb(100, 255, 165, 0));
			rankingLayout.addView(rankingRowView);
		}
	}
	
}

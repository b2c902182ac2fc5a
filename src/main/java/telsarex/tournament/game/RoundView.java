/*
 * Runs one memory round: a square grid briefly shows target cells, then hides them, and the player
 * must tap each one. The constructor advances the tournament's round counter, builds the layout
 * and a GridView backed by GridAdapter, and starts a CountDownTimer that, about a second in,
 * blacks out the cells and opens tapping. GridAdapter owns the board state and scores taps against
 * the PlayerInfo matched by participantId. completeRound ends the round at most once, on a miss,
 * on all hits or when time runs out, and reports the result to the tournament service; the timer's
 * end then switches to TournamentView.
 */
package telsarex.tournament.game;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import telsarex.tournament.R;
import telsarex.tournament.game.model.PlayerInfo;
import telsarex.tournament.game.model.Round;
import telsarex.tournament.game.widgets.FieldView;
import telsarex.tournament.game.widgets.TitleView;

import java.util.HashMap;
import java.util.Map;

public class RoundView extends FrameLayout {
	
	/**
	 * Shorter side of the display in pixels; the grid is laid out as an edge-by-edge square.
	 */
	private final int edge;
	private final int textHeight;
	private final Round round;
	private final TitleView titleView;
	private final FieldView timeScoreItem;
	private final FieldView totalScoreItem;
	private final LinearLayout mainLayout;
	private final CountDownTimer timer;
	/**
	 * Entry of tournament.players whose id equals participantId, which receives the points; stays
	 * null if no entry matches.
	 */
	private PlayerInfo self;
	/**
	 * Set when the cells are blacked out; completeRound measures the time bonus from this moment.
	 */
	private long startTimeMillis;

	/**
	 * Holds one round's board: which positions are targets (ticked), which were already tapped
	 * (clicked), and one cached ImageView per position, and handles touches on those views.
	 */
	public class GridAdapter extends BaseAdapter implements OnTouchListener {

		public final GameActivity gameActivity;
		public final RoundView roundView;
		private boolean[] ticked;
		private boolean[] clicked;
		private ImageView[] cellViews;
		private int cellEdge;
		private final int backgroundColor = Color.argb(150, 100, 100, 100);
		private final int color = Color.argb(150, 0, 0, 0);
		/**
		 * Reverse lookup from a cell view to its position, so onTouch can tell which cell was
		 * tapped.
		 */
		private Map<ImageView, Integer> cellViewIndexes = new HashMap<ImageView, Integer>();
		public int tickCount = 0;
		public int clickCount = 0;
		public int foundCount = 0;
		public boolean cleared = false;
		public boolean completed = false;
		final int itemCount;
		private final int textHeight;

		public GridAdapter(GameActivity gameActivity, RoundView roundView, int cellEdge, int tickCount, int itemCount, int textHeight) {
			this.gameActivity = gameActivity;
			this.roundView = roundView;
			this.cellEdge = cellEdge;
			this.tickCount = tickCount;
			this.itemCount = itemCount;
			this.textHeight = textHeight;
			ticked = new boolean[itemCount];
			clicked = new boolean[itemCount];
			cellViews = new ImageView[itemCount];
			// Places tickCount distinct targets: from a random start, each taken slot is left by a
			// random jump modulo itemCount until a free one turns up. tickCount must not exceed
			// itemCount, or the while loop never ends.
			int pos = (int) (Math.random() * itemCount);
			for (int i = 0; i < tickCount; i++) {
				while (ticked[pos])
					pos = (pos + (int) (Math.random() * itemCount)) % itemCount;
				ticked[pos] = true;
			}
		}
		
		@Override
		public int getCount() {
			return this.itemCount;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0L;
		}

		@Override
		public View getView(int i, View view, ViewGroup container) {
			ImageView cellView;
			// Each position keeps the first ImageView made for it instead of the recycled view, so
			// cellViews and cellViewIndexes stay valid for touches and for the timer's blackout;
			// targets start yellow, the rest gray.
			if (cellViews[i] != null)
				cellView = cellViews[i];
			else {
				cellView = new ImageView(gameActivity);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.cellEdge, this.cellEdge);
				cellView.setLayoutParams(layoutParams);
				cellView.setBackgroundColor(Color.WHITE);
				cellView.setBackgroundColor(backgroundColor);
				cellView.setImageResource(ticked[i] ? R.raw.circle_yellow : R.raw.circle_gray);
				cellViews[i] = cellView;
				cellViewIndexes.put(cellView, i);
				cellView.setOnTouchListener(this);
			}
			return cellView;
		}


		/**
		 * Example of the bonus: with round.time 10000 and the last target found 3500 ms after the
		 * cells went black, timeScore is 6500 and is added to the score. Success leaves
		 * gameActivity.self.done false and failure sets it true; the round's own PlayerInfo is
		 * marked done either way before the status is sent.
		 */
		public void completeRound(boolean success) {
			if (this.completed)
				return;
			this.completed = true;
			if (!success) {
				this.gameActivity.soundService.playSound(this.gameActivity.boomSoundId, false, 1.0f);
				RoundView.this.titleView.setText("GAME OVER");
			} else {
				RoundView.this.titleView.setText("CHEERS!!!");
			}
			if (success) {
				long timeScore = this.roundView.round.time - (System.currentTimeMillis() - startTimeMillis);
				self.score += timeScore;
				RoundView.this.timeScoreItem.setText("$" + Long.toString(timeScore));	
			}
			RoundView.this.self.done = true;
			this.gameActivity.self.done = !success;
			this.gameActivity.tournamentService.status(this.gameActivity.self.rank, RoundView.this.self.score, this.gameActivity.self.done);
		}
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {			
			// Taps count only after the cells are hidden, only on known cells, only before
			// completion and only once per cell; the event is consumed in every case.
			if (!this.cleared)
				return true;
			if (!this.cellViewIndexes.containsKey(view))
				return true;
			if (completed)
				return true;
			Integer i = this.cellViewIndexes.get(view);
			if (clicked[i])
				return true;
			clicked[i] = true;
			// A hit earns 250 points and shows the target again; a miss shows the failure image.
			if (ticked[i]) {
				cellViews[i].setImageResource(R.raw.circle_yellow);
				RoundView.this.self.score += 250;
				RoundView.this.totalScoreItem.setText("$" + Long.toString(RoundView.this.self.score));
				this.foundCount += 1;
				this.gameActivity.soundService.playSound(this.gameActivity.laserSoundId, false, 1.0f);
			} else {
				cellViews[i].setImageResource(R.raw.circle_failure);
			}
			this.clickCount += 1;
			// The round ends after the last target is hit or on the first miss, because a miss
			// leaves foundCount behind clickCount. With tickCount 3, hit, hit, hit gives 3 and 3,
			// a success; hit then miss gives 2 clicks and 1 found, a failure.
			if (this.clickCount == tickCount || this.foundCount != this.clickCount)
				if (this.foundCount == this.clickCount)
					completeRound(true);
				else 
					completeRound(false);
			return true;
		}
	}

	public RoundView(GameActivity gameActivity) {
		super(gameActivity);
		Display display = gameActivity.getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		this.edge = Math.min(w, h);
		
        this.textHeight = gameActivity.textHeight;

        ImageView imageView = new ImageView(gameActivity);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setImageResource(R.raw.gnome_angry);
		addView(imageView);
		
        // The theme's list divider separates the column's rows; the attribute array is recycled
        // once the drawable is read.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        Drawable divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
		
		this.mainLayout = new LinearLayout(gameActivity);
		this.mainLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		this.mainLayout.setDividerDrawable(divider);
		this.mainLayout.setOrientation(LinearLayout.VERTICAL);

		addView(this.mainLayout);
		this.titleView = new TitleView(gameActivity, "MEMORIZE", this.textHeight);
		this.mainLayout.addView(this.titleView);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		this.mainLayout.setLayoutParams(layoutParams);
		
		this.totalScoreItem = new FieldView(gameActivity, "Your Score:", "");
		this.mainLayout.addView(this.totalScoreItem);
		
		this.timeScoreItem = new FieldView(gameActivity, "Time Bonus:", "");
		this.mainLayout.addView(this.timeScoreItem);
		
		// The counter is bumped before the lookup, so it reads as a 1-based round number while
		// rounds is indexed from 0.
		gameActivity.tournament.round += 1;
		this.round = gameActivity.tournament.rounds.get(gameActivity.tournament.round - 1);
		
        GridView gridView = new GridView(gameActivity);
        gridView.setLayoutParams(new FrameLayout.LayoutParams(this.edge, this.edge));
        gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setNumColumns(this.round.boardComplexity);
		gridView.setColumnWidth(GridView.AUTO_FIT);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        // Cells are slightly smaller than an equal share of the edge: with edge 720 and
        // boardComplexity 4, each cell is 175 px across and the board holds 16 cells.
        final GridAdapter adapter = new GridAdapter(gameActivity, this, this.edge / this.round.boardComplexity - 5, this.round.tickCount, this.round.boardComplexity * this.round.boardComplexity, this.textHeight);
        gridView.setAdapter(adapter);

        this.mainLayout.addView(gridView);

        TextView fillView = new TextView(gameActivity);
        LinearLayout.LayoutParams fillViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
        fillView.setLayoutParams(fillViewLayoutParams);
        
        this.mainLayout.addView(fillView);
        
		AdView adView = new AdView(gameActivity, new AdSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), "YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		this.mainLayout.addView(adView);
        
		final FieldView exitRoundItem = new FieldView(gameActivity, "Time:", "");
		exitRoundItem.setGravity(Gravity.BOTTOM);
		this.mainLayout.addView(exitRoundItem);

		
		for (PlayerInfo pi : gameActivity.tournament.players)
			if (pi.id.equals(gameActivity.participantId))
				this.self = pi;
		
		// Runs one second longer than round.time. The first tick comes with about round.time +
		// 1000 left, so the hide step runs on a later tick, once less than round.time remains,
		// giving roughly a second to memorize; the cleared flag stops it from repeating.
		this.timer = new CountDownTimer(this.round.time + 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				exitRoundItem.setText((millisUntilFinished / 1000) + "s ...");
				if (millisUntilFinished < RoundView.this.round.time && !adapter.cleared) {
					startTimeMillis = System.currentTimeMillis();
					adapter.cleared = true;
					RoundView.this.titleView.setText("TAP 'EM");
					// Only cells already created by getView are blacked out.
					for (ImageView cellView : adapter.cellViews) 
						if (cellView != null)
							cellView.setImageResource(R.raw.circle_black);
				}
			}
	
			// completeRound does nothing if the player already finished, so running out of time
			// counts as a failure only for an unfinished round.
			public void onFinish() {
				adapter.completeRound(false);
				gameActivity.setContentView(TournamentView.class);
			}
		}.start();		
	}
}

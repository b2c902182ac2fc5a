/*
 * Builds the header row of a ranking table: three label-styled cells for name, rank and score at
 * 20sp, separated by the theme's list divider. Its cells use the same weights as RankingRowView's
 * cells, so the header and rows line up when they share a width.
 */
package telsarex.tournament.game.widgets;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import telsarex.tournament.game.GameActivity;

public class RankingHeaderView extends LinearLayout {


	private final GameActivity gameActivity;
	private final LabelView nameView;
	private final LabelView rankView;
	private final LabelView scoreView;

	public RankingHeaderView(GameActivity gameActivity, String name, String rank, String score) {
		super(gameActivity);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.gameActivity = gameActivity;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// The divider is read from the theme, and the TypedArray is recycled after getDrawable
		// returns.
		int[] attrs = new int[]{android.R.attr.listDivider};
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs);
		Drawable divider = ta.getDrawable(0);
		ta.recycle();
		this.setDividerDrawable(divider);


		nameView = new LabelView(gameActivity, name, 20);
		// All three cells weigh 0.25, so they split the width equally; only the ratios matter, not
		// the fact that they sum to 0.75.
		LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		nameView.setLayoutParams(nameLayout);
		this.addView(nameView);

		rankView = new LabelView(gameActivity, rank, 20);
		LinearLayout.LayoutParams rankLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		rankView.setLayoutParams(rankLayout);
		this.addView(rankView);

		scoreView = new LabelView(gameActivity, score, 20);
		LinearLayout.LayoutParams scoreLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		scoreView.setLayoutParams(scoreLayout);
		this.addView(scoreView);
	}

}

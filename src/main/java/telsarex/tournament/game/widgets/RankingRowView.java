/*
 * Builds one row of the ranking table: the player's name in label style, and the rank and score as
 * value cells. All cells are 18sp and are divided by the theme's list divider. Because each cell
 * weighs 0.25, like RankingHeaderView's cells, the columns line up under the header.
 */
package telsarex.tournament.game.widgets;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import telsarex.tournament.game.GameActivity;

public class RankingRowView extends LinearLayout {

	private final GameActivity gameActivity;

	private final LabelView nameView;
	private final ValueView rankView;
	private final ValueView scoreView;

	/**
	 * color tints only the rank and score text; the name keeps LabelView's fixed color.
	 */
	public RankingRowView(GameActivity gameActivity, String name, String rank, String score, int color) {
		super(gameActivity);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.gameActivity = gameActivity;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// The TypedArray is recycled right after the divider drawable is taken from it.
		int[] attrs = new int[]{android.R.attr.listDivider};
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs);
		Drawable divider = ta.getDrawable(0);
		ta.recycle();
		this.setDividerDrawable(divider);


		nameView = new LabelView(gameActivity, name, 18);
		LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		nameView.setLayoutParams(nameLayout);
		this.addView(nameView);

		rankView = new ValueView(gameActivity, rank, 18,color);
		LinearLayout.LayoutParams rankLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		rankView.setLayoutParams(rankLayout);
		this.addView(rankView);

		scoreView = new ValueView(gameActivity, score, 18,color);
		LinearLayout.LayoutParams scoreLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
		scoreView.setLayoutParams(scoreLayout);
		this.addView(scoreView);

	}


}

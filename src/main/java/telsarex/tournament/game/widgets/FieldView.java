/*
 * Builds a horizontal two-cell row: a label cell and a value cell in dark translucent text, both
 * at 24sp, separated by the theme's list divider. setLabel and setText replace either cell's text
 * later.
 */
package telsarex.tournament.game.widgets;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import telsarex.tournament.game.GameActivity;

public class FieldView extends LinearLayout {

	private final GameActivity gameActivity;

	private final LabelView labelView;
	private final ValueView valueView;

	public FieldView(final GameActivity gameActivity, String label, String text) {
		super(gameActivity);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.gameActivity = gameActivity;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// The theme's listDivider drawable is read first, and the TypedArray is recycled only
		// after getDrawable, since a recycled array must not be read.
		int[] attrs = new int[]{android.R.attr.listDivider};
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs);
		Drawable divider = ta.getDrawable(0);
		ta.recycle();
		this.setDividerDrawable(divider);

		labelView = new LabelView(gameActivity, label, 24);
		// Equal weight 1 on both cells splits the row's width in half.
		LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		labelView.setLayoutParams(labelLayout);
		this.addView(labelView);

		valueView = new ValueView(gameActivity, text,24, Color.argb(200, 0, 0, 0));
		LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		valueView.setLayoutParams(valueLayout);
		this.addView(valueView);
	}

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setText(String text) {
        valueView.setText(text);
    }

}

/*
 * Builds a transparent, horizontal LinearLayout that draws the current theme's list divider only
 * between its children, never before the first or after the last, and keeps the GameActivity it
 * was created with.
 */
package telsarex.tournament.game.widgets;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import telsarex.tournament.game.GameActivity;

/**
 * Row of menu items laid out side by side with the theme's list divider between them.
 */
public class MenuView extends LinearLayout {

	private final GameActivity gameActivity;

	public MenuView(GameActivity gameActivity) {
		super(gameActivity);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.gameActivity = gameActivity;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		int[] attrs = new int[]{android.R.attr.listDivider};
		// The divider is read from the theme's listDivider attribute through a TypedArray, which
		// is recycled once the drawable has been taken out; the drawable stays usable after that.
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs);
		Drawable divider = ta.getDrawable(0);
		ta.recycle();
		this.setDividerDrawable(divider);
	}

}

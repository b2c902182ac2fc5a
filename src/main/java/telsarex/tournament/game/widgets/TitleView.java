/*
 * Styles a title: centered single-line text at the given sp size, truncated with a trailing
 * ellipsis, in translucent black over translucent orange, the same look as LabelView.
 */
package telsarex.tournament.game.widgets;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import telsarex.tournament.game.GameActivity;

public class TitleView extends TextView {
	
	private final int color = Color.argb(175, 0, 0, 0);
    /**
     * Alpha 100 of 255 lets the parent's background show through.
     */
    private final int backgroundColor = Color.argb(100, 255, 165, 0);
	private final GameActivity gameActivity;
	
	
	public TitleView(GameActivity gameActivity, String title, int textHeight) {
		super(gameActivity);
		this.setGravity(Gravity.CENTER);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textHeight);
		this.setText(title);
		this.setTextColor(color);
		this.setBackgroundColor(backgroundColor);
		this.setSingleLine();
		this.setEllipsize(TextUtils.TruncateAt.END);
		this.gameActivity = gameActivity;
		
	}

}

/*
 * Styles a value cell: centered single-line text at the given sp size in a caller-chosen color,
 * truncated with an ellipsis, on the same translucent orange as LabelView.
 */
package telsarex.tournament.game.widgets;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import telsarex.tournament.game.GameActivity;

public class ValueView extends TextView {

    private final int backgroundColor = Color.argb(100, 255, 165, 0);
    private final GameActivity gameActivity;
    /**
     * This is a final copy of the constructor's text color, so later setTextColor calls leave it
     * unchanged.
     */
    private final int color;

    public ValueView(GameActivity gameActivity, String label, int textHeight, int color) {
        super(gameActivity);
        this.color = color;
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textHeight);
        this.setText(label);
        this.setTextColor(color);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setBackgroundColor(backgroundColor);
        this.gameActivity = gameActivity;

    }

}

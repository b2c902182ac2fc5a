/*
 * Shows a waiting picture and asks gameHelper to sign out as soon as the view is built, with no
 * further handling in this view.
 */
package telsarex.tournament.game;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telsarex.tournament.R;

public class SignOutProgressView extends FrameLayout {

	public SignOutProgressView(GameActivity gameActivity) {
		super(gameActivity);
        
		ImageView imageView = new ImageView(gameActivity);
		imageView.setBackgroundColor(Color.WHITE);
		
		imageView.setImageResource(R.raw.gnome_glasses);

		
		addView(imageView);
		
		gameActivity.gameHelper.signOut();
	}

}

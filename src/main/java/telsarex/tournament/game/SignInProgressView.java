/*
 * Shows a waiting picture and starts the user-initiated sign-in through gameHelper as soon as the
 * view is built; nothing here switches views afterwards.
 */
package telsarex.tournament.game;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telsarex.tournament.R;

public class SignInProgressView extends FrameLayout {

	public SignInProgressView(GameActivity gameActivity) {
		super(gameActivity);
        
		ImageView imageView = new ImageView(gameActivity);
		imageView.setBackgroundColor(Color.WHITE);
		
		imageView.setImageResource(R.raw.gnome_tired);

		
		addView(imageView);
		
		gameActivity.gameHelper.beginUserInitiatedSignIn();
	}

}

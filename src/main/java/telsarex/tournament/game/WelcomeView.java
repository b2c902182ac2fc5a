/*
 * Builds the start screen: a picture behind a vertical column holding an ad and a menu that leads
 * to CreditsView or to SignInProgressView, where sign-in begins.
 */
package telsarex.tournament.game;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import telsarex.tournament.R;
import telsarex.tournament.game.widgets.MenuItemView;
import telsarex.tournament.game.widgets.MenuView;

public class WelcomeView extends FrameLayout {

	public WelcomeView(GameActivity gameActivity) {
		super(gameActivity);
        int textHeight = gameActivity.textHeight;
        
		// Added first, so it is drawn behind the column.
		ImageView imageView = new ImageView(gameActivity);
		imageView.setBackgroundColor(Color.WHITE);
		
		imageView.setImageResource(R.raw.gnome_glasses);

		
		addView(imageView);

        // The theme's list divider separates the column's rows; the attribute array is recycled
        // once the drawable is read.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        Drawable divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
		
		LinearLayout mainLayout = new LinearLayout(gameActivity);
		mainLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		mainLayout.setDividerDrawable(divider);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Added without layout params, so the column fills the frame, and the bottom gravity set
		// below stacks the ad and menu against the lower edge.
		addView(mainLayout);
        
		AdView adView = new AdView(gameActivity, new AdSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), "YOUR_AD_UNIT_ID");
		adView.setGravity(Gravity.BOTTOM);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		mainLayout.addView(adView);

    	MenuView menuView = new MenuView(gameActivity);
    	mainLayout.setGravity(Gravity.BOTTOM);

    	// Menu items are placed in this order, Credits before Login.
    	MenuItemView creditsMenuItemView = new MenuItemView(gameActivity, "Credits", textHeight, CreditsView.class);
    	menuView.addView(creditsMenuItemView);
    	
    	MenuItemView loginMenuItemView = new MenuItemView(gameActivity, "Login >", textHeight, SignInProgressView.class);
    	menuView.addView(loginMenuItemView);
    	
    	mainLayout.addView(menuView);
	}

}

/*
 * Builds the home screen: a background image under a vertical column holding a HOME title, the
 * player's name, rank and score, a table of the loaded rankings, an ad banner and a menu. Building
 * it also resets per-tournament state by clearing the activity's tournament and marking self as
 * not done. Back leads to SignOutProgressView and Play to TournamentJoinProgressView.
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
import telsarex.tournament.game.model.PlayerInfo;
import telsarex.tournament.game.widgets.FieldView;
import telsarex.tournament.game.widgets.MenuItemView;
import telsarex.tournament.game.widgets.MenuView;
import telsarex.tournament.game.widgets.RankingHeaderView;
import telsarex.tournament.game.widgets.RankingRowView;
import telsarex.tournament.game.widgets.TitleView;

public class HomeView extends FrameLayout {
    public HomeView(GameActivity activity) {
        super(activity);

        // Runs on every construction, so returning home always drops any tournament; self must
        // already be set, since its fields are read here and below.
        activity.tournament = null;
        activity.self.done = false;

        int textHeight = activity.textHeight;

        ImageView background = new ImageView(activity);
        background.setBackgroundColor(Color.WHITE);
        background.setImageResource(R.raw.gnome_laugh);
        addView(background);

        TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        final Drawable divider = array.getDrawable(0);
        array.recycle();

        LinearLayout layout = new LinearLayout(activity);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(divider);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);

        TitleView titleView = new TitleView(activity, "HOME", textHeight);
        layout.addView(titleView);

        layout.addView(new FieldView(activity, "Player", activity.self.name));
        // Rank and score get # and $ prefixes, so rank 12 and score 340 show as #12 and $340.
        layout.addView(new FieldView(activity, "Rank",
                "#" + Integer.toString(activity.self.rank)));
        layout.addView(new FieldView(activity, "Score", "$"
                + Integer.toString(activity.self.score)));

        // The last orientation set below is VERTICAL, so the header and rows stack top to bottom.
        LinearLayout table = new LinearLayout(activity);
        table.setOrientation(LinearLayout.HORIZONTAL);
        table.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        table.setDividerDrawable(divider);
        table.setGravity(Gravity.NO_GRAVITY);
        table.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 lets the table take the height that the title, fields, ad and menu leave free.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        table.setLayoutParams(layoutParams);
        layout.addView(table);

        table.addView(new RankingHeaderView(activity, "Name", "Rank", "Score"));
        // One row per loaded ranking in leaderboard order; the row whose id matches self gets the
        // translucent orange used for the credits text, marking the player's own entry.
        for (PlayerInfo playerInfo : activity.rankings) {
            RankingRowView rankingRowView = new RankingRowView(activity, playerInfo.name,
                        "#" + Integer.toString(playerInfo.rank), "$" + Integer.toString(playerInfo.score),
                        Color.argb(220, 0, 0, 0));
            if (playerInfo.id.equals(activity.self.id)) {
                rankingRowView.setBackgroundColor(Color.argb(100, 255, 165, 0));
            }
            table.addView(rankingRowView);
        }

        AdView adView = new AdView(activity, new AdSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                "YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        layout.addView(adView);

        MenuView menuView = new MenuView(activity);
        menuView.setGravity(Gravity.NO_GRAVITY);
        menuView.addView(new MenuItemView(activity, "< Back", textHeight,
                SignOutProgressView.class));
        menuView.addView(new MenuItemView(activity, "Play >", textHeight,
                TournamentJoinProgressView.class));
        layout.addView(menuView);
    }
}

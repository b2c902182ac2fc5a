/*
 * Builds the credits screen: a white-backed image with a vertical column stacked over it that
 * holds an ad banner, the text of the credits.txt asset and a back item leading to WelcomeView.
 * All work happens in the constructor, whose single GameActivity argument lets GameActivity build
 * it by reflection.
 */
package telsarex.tournament.game;

import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import telsarex.tournament.R;
import telsarex.tournament.game.widgets.MenuItemView;
import telsarex.tournament.game.widgets.MenuView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class CreditsView extends FrameLayout {
    /**
     * Orange at alpha 100 of 255, so the image behind the credits text shows through; HomeView
     * highlights the player's own ranking row with the same colour.
     */
    private final int backgroundColor = Color.argb(100, 255, 165, 0);
    
    public CreditsView(final GameActivity activity) {
        super(activity);

        int textHeight = activity.textHeight;

        ImageView background = new ImageView(activity);
        background.setBackgroundColor(Color.WHITE);
        background.setImageResource(R.raw.gnome_glasses);
        addView(background);

        // Takes the theme's list divider for the separators between ad, text and menu; the
        // TypedArray is recycled only after the drawable has been read from it.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        final Drawable divider = array.getDrawable(0);
        array.recycle();

        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.BOTTOM);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setDividerDrawable(divider);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout);

        AdView adView = new AdView(activity, new AdSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                "YOUR_AD_UNIT_ID");
        adView.setGravity(Gravity.BOTTOM);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
        layout.addView(adView);

        AssetManager assets = activity.getAssets(); // context is Activity
        // The asset stream is closed by try-with-resources; if opening or reading fails, the stack
        // trace is printed and the text view is never added, so only the ad and the back item
        // appear.
        try (InputStream inputStream = assets.open("credits.txt")) {
            StringBuilder builder = new StringBuilder();

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);

            // Copies the file line by line, adding a newline after each, so two lines a and b
            // become a, newline, b, newline; readLine returns null at end of file.
            for (;;) {
                String line = lineNumberReader.readLine();
                if (line == null)
                    break;
                builder.append(line);
                builder.append("\n");
            }            
            
            TextView labelView = new TextView(activity);
            labelView.setBackgroundColor(backgroundColor);
            // Weight 1 gives the text view all the height the ad and menu leave free; at least two
            // lines are reserved even for an empty file.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1);
            labelView.setLayoutParams(layoutParams);
            labelView.setText(builder.toString());
            labelView.setMinLines(2);
            labelView.setHorizontalScrollBarEnabled(false);
            layout.addView(labelView);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        MenuView menuView = new MenuView(activity);
        MenuItemView backItem = new MenuItemView(activity, "< Back", textHeight, WelcomeView.class);
        menuView.addView(backItem);
        layout.addView(menuView);
    }

}

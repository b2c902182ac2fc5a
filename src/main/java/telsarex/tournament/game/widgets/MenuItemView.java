/*
 * Makes a menu entry that switches the activity's screen. Pressing dims the text and plays a
 * sound. Releasing restores the text, runs the optional listener and then installs a new instance
 * of viewClass as the content view. The class is instantiated by reflection on every release, so
 * each release builds a fresh screen.
 */
package telsarex.tournament.game.widgets;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telsarex.tournament.game.GameActivity;

import java.lang.reflect.InvocationTargetException;

public class MenuItemView extends TextView {


    private final int color = Color.BLACK;
    private final int backgroundColor = Color.argb(200, 255, 165, 0);
    private final int pressedColor = Color.argb(100, 255, 255, 255);
    private final GameActivity gameActivity;
    /**
     * This class must declare a public constructor taking a GameActivity, because getConstructor
     * only finds public ones.
     */
    private final Class<? extends View> viewClass;
    private MenuItemListener menuItemListener;

    public MenuItemView(GameActivity gameActivity, String label, int textHeight, Class<? extends View> viewClass) {
        super(gameActivity);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textHeight);
        this.setText(label);
        this.setTextColor(color);
        this.setBackgroundColor(backgroundColor);
        this.viewClass = viewClass;
        this.gameActivity = gameActivity;
        // Weight 1 only takes effect when the parent is a LinearLayout.
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.setLayoutParams(labelLayout);
    }

    public void setMenuItemListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Masking removes the pointer-index bits before the action code is compared.
        int actionCode = action & MotionEvent.ACTION_MASK;

        if (actionCode == MotionEvent.ACTION_UP) {

            this.setTextColor(Color.BLACK);

            try {
                // The listener runs first, so any state it sets is ready when the target view's
                // constructor runs.
                if (menuItemListener != null) {
                    menuItemListener.onMenuItemClicked();
                }
                // the target view is created reflectively from its (GameActivity) constructor
                gameActivity.setContentView(viewClass.getConstructor(GameActivity.class).newInstance(gameActivity));


            } catch (InstantiationException e) {
                // A failed construction is only logged, and the current screen stays.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

        }

        if (actionCode == MotionEvent.ACTION_DOWN) {

            this.setTextColor(pressedColor);
            gameActivity.soundService.playSound(gameActivity.laserSoundId, false, 1f);

        }

        // Consuming every event, including ACTION_DOWN, is what lets this view receive the later
        // ACTION_UP.
        return true;
    }
}

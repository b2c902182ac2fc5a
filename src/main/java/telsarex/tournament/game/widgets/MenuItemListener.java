/*
 * Called when a menu item is released, before its target view is shown.
 */
package telsarex.tournament.game.widgets;

public interface MenuItemListener {
    void onMenuItemClicked();
}

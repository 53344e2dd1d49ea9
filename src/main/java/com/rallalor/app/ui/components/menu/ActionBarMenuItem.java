/*
 * An icon view whose click listener decides at click time: if addSubItem has created a popup, it
 * opens it, otherwise it reports this item's own id to the menu. The popup is built on the first
 * addSubItem with the menu's popup-themed context, anchored to this view at its end edge. Each
 * chosen entry's id goes to the same menu callback.
 */
package com.rallalor.app.ui.components.menu;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * An icon in an ActionBarMenu. Without sub items a click reports its id; with sub items a click
 * opens them in a popup, and the chosen sub item's id is reported.
 */
@SuppressLint("ViewConstructor")
public class ActionBarMenuItem extends ImageView {

    private final ActionBarMenu parentMenu;
    /**
     * Null until the first addSubItem; from then on this item's own id is never reported.
     */
    private PopupMenu popup;

    ActionBarMenuItem(ActionBarMenu menu, int id, Drawable icon) {
        super(menu.getContext());
        parentMenu = menu;
        setImageDrawable(icon);
        setScaleType(ScaleType.CENTER);
        TypedValue pressed = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, pressed, true);
        setBackgroundResource(pressed.resourceId);
        setOnClickListener(v -> {
            if (popup != null) {
                popup.show();
            } else {
                parentMenu.onItemClick(id);
            }
        });
    }

    public void addSubItem(int id, int icon, String text) {
        if (popup == null) {
            popup = new PopupMenu(parentMenu.popupContext, this, Gravity.END);
            popup.setOnMenuItemClickListener(item -> {
                parentMenu.onItemClick(item.getItemId());
                return true;
            });
        }
        MenuItem item = popup.getMenu().add(Menu.NONE, id, Menu.NONE, text);
        // Zero means the sub item has no icon.
        if (icon != 0) {
            item.setIcon(icon);
        }
    }
}

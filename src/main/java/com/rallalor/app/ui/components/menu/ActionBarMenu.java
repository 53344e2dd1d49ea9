package com.rallalor.app.ui.components.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.rallalor.app.AndroidUtilities;

/**
 * A row of icon items for a toolbar. The owner adds it to the toolbar; clicks on items without
 * sub items, and on sub items, are reported to the listener by id.
 */
public class ActionBarMenu extends LinearLayout {

    public interface ActionBarMenuOnItemClick {
        void onItemClick(int id);
    }

    final Context popupContext;
    private ActionBarMenuOnItemClick listener;

    public ActionBarMenu(Context context, Toolbar toolbar) {
        super(context);
        setOrientation(HORIZONTAL);
        // Sub item lists take the toolbar's popup theme, as its own overflow menu would.
        int popupTheme = toolbar.getPopupTheme();
        popupContext = popupTheme != 0 ? new ContextThemeWrapper(context, popupTheme) : context;
    }

    public void setMenuItemOnClick(ActionBarMenuOnItemClick listener) {
        this.listener = listener;
    }

    public ActionBarMenuItem addItem(int id, Drawable icon) {
        ActionBarMenuItem item = new ActionBarMenuItem(this, id, icon);
        addView(item, new LayoutParams(AndroidUtilities.dp2px(48), LayoutParams.MATCH_PARENT));
        return item;
    }

    void onItemClick(int id) {
        if (listener != null) {
            listener.onItemClick(id);
        }
    }
}

/*
 * Bottom sheet that lists the groups as text rows and highlights the current group. A tap recolors
 * the chosen row, reports its group to the delegate and dismisses the sheet. init tags each row
 * with its group, so both the highlight loop and the shared click listener work from the tag
 * alone. oldView tracks the highlighted row between them.
 */
package com.rallalor.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallalor.app.R;
import com.rallalor.app.model.GroupNew;

public class SelectGroupBottomSheet extends BottomSheetDialog {

    private final GroupSelectDelegate delegate;

    private final static int selectedColor = 0xFFF37575;
    private final static int unselectedColor = 0xFF4C4C4C;

    /**
     * May be null when built through the one-argument constructor; no row is highlighted then,
     * because equals with null is false.
     */
    private final GroupNew.eGroups curGroup;

    /**
     * The row currently colored as selected; it is null until a row matches curGroup or is tapped.
     */
    private TextView oldView;

    public SelectGroupBottomSheet(Context context) {
        this(context, null, null);
    }

    public SelectGroupBottomSheet(Context context, GroupSelectDelegate delegate, GroupNew.eGroups curGroup) {
        super(context);
        this.delegate = delegate;
        this.curGroup = curGroup;
        init();
    }

    private void init() {
        setContentView(R.layout.bottom_sheet_group);

        // Sized by the number of groups but filled by hand with six rows, and the loop below
        // visits every slot, so the group count and these assignments must match.
        View[] views = new View[GroupNew.eGroups.values().length];

        views[0] = findViewById(R.id.tv_group_spouse);
        views[1] = findViewById(R.id.tv_group_children);
        views[2] = findViewById(R.id.tv_group_parents);
        views[3] = findViewById(R.id.tv_group_friends);
        views[4] = findViewById(R.id.tv_group_sibling);
        views[5] = findViewById(R.id.tv_group_other);

        views[0].setTag(GroupNew.eGroups.GROUP_SPOUSE);
        views[1].setTag(GroupNew.eGroups.GROUP_CHILDREN);
        views[2].setTag(GroupNew.eGroups.GROUP_PARENTS);
        views[3].setTag(GroupNew.eGroups.GROUP_FRIENDS);
        views[4].setTag(GroupNew.eGroups.GROUP_SIBLING);
        views[5].setTag(GroupNew.eGroups.GROUP_OTHER);

        // The previous highlight is reset first, so only one row is ever colored as selected.
        View.OnClickListener listener = (v -> {
            if (oldView != null) {
                oldView.setTextColor(unselectedColor);
            }
            oldView = (TextView) v;
            oldView.setTextColor(selectedColor);

            if (delegate != null) {
                // The tag holds the group set in init, so this cast holds for every row.
                delegate.onSelected((GroupNew.eGroups) oldView.getTag());
            }
            dismiss();
        });

        for (View tmp : views) {
            // The tag is never null here, so curGroup can safely be null.
            if (tmp.getTag().equals(curGroup)) {
                oldView = (TextView) tmp;
                oldView.setTextColor(selectedColor);
            }
            tmp.setOnClickListener(listener);
        }
    }

    public interface GroupSelectDelegate {
        void onSelected(GroupNew.eGroups selected);
    }
}

/*
 * Binds one group row: the title comes from GroupNew.getTitleRes for the item's group, and a tap
 * anywhere on the row reports the item to the listener.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class GroupViewHolder extends ClickableViewHolder<GroupNew> {

    private final TextView title;
    private static final int selectedColor = -821899;
    private static final int unselectedColor = -10374676;

    public GroupViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.tv_group_title);
    }

    @Override
    public void bind(final GroupNew item, int ignored, final OnItemClickListener<GroupNew> listener) {
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Position is read at tap time, so it follows moves made after binding; the bound
                // position argument is not used.
                listener.onItemClick(getAdapterPosition(), item);
            }
        });

        title.setText(GroupNew.getTitleRes(item.getGroup()));
    }
}

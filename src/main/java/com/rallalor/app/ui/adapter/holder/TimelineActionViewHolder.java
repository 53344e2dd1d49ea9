/*
 * Binds one timeline entry. A row click reports the item and its click-time adapter position to
 * the listener. The row shows a title from the item's string resource, plus a date and a short
 * content text that the item formats itself using the views' context.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class TimelineActionViewHolder  extends ClickableViewHolder<TimelineAction> {


    private final TextView txTitle;
    private final TextView txDate;
    private final TextView txContent;

    public TimelineActionViewHolder(View v) {
        super(v);

        txTitle = v.findViewById(R.id.tx_title);
        txContent = v.findViewById(R.id.tx_content);
        txDate = v.findViewById(R.id.tx_date);
    }

    @Override
    public void bind(TimelineAction item, int position, OnItemClickListener<TimelineAction> listener) {

        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        });


        // setText with an int treats it as a string resource id, so getTitleResId must return a
        // valid resource.
        txTitle.setText(item.getTitleResId());
        txDate.setText(item.createdAtParsed(txDate.getContext()));
        txContent.setText(item.getShortContentString(txContent.getContext()));

    }

}

/*
 * Binds one recipient row: the name with the recipient's icon at its left, and a tap on the whole
 * row reports the recipient with its current adapter position.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class RecipientViewHolder extends ClickableViewHolder<Recipient> {

    private final TextView tv_titleRecipient;

    public RecipientViewHolder(View view) {
        super(view);
        tv_titleRecipient = view.findViewById(R.id.tv_item_title);
    }

    @Override
    public void bind(final Recipient item, int ignored, final OnItemClickListener<Recipient> listener) {
        // Setting the listener on every bind replaces the one left from the item this holder
        // showed before.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        });
        tv_titleRecipient.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(), 0, 0, 0);
        tv_titleRecipient.setText(item.name());
    }
}

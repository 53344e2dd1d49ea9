/*
 * Binds one trustee row. A click on the row reports the click-time adapter position and the item
 * to the listener. The title view shows the trustee's name with an icon that the item builds from
 * the view's context.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class TrusteeViewHolder extends ClickableViewHolder<Trustee> {


    private final TextView tv_titleTrustee;


    public TrusteeViewHolder(View v) {
        super(v);

        tv_titleTrustee = v.findViewById(R.id.tv_item_title);

    }

    @Override
    public void bind(Trustee item, int position, OnItemClickListener<Trustee> listener) {

        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        });

        // The icon goes in the left slot, and passing null clears the top, right and bottom slots.
        tv_titleTrustee.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(tv_titleTrustee.getContext()), null, null, null);
        tv_titleTrustee.setText(item.name());

    }

}

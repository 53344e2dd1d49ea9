/*
 * Lists pending trustee requests; each row shows an icon and title, a confirmation text, and
 * accept and decline buttons. Both buttons report to the same listener with the row's position and
 * item. Decline first sets the item's decline flag, so the listener tells the two answers apart by
 * reading that flag. Items come in through the constructor or setData and live in the base class's
 * mItems.
 */
package com.rallalor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.ui.adapter.holder.ClickableViewHolder;
import com.rallalor.app.utils.DebouncingOnClickListener;

import java.util.List;

public class TrusteeRequestsAdapter extends ClickableRecyclerViewAdapter<TrustedMessage, TrusteeRequestsAdapter.ItemHolder> {

    public TrusteeRequestsAdapter(List<TrustedMessage> items, OnItemClickListener<TrustedMessage> listener) {
        super(items, listener, false);
    }

    /**
     * Shortcut for the base setData with its second argument fixed to false.
     */
    public void setData(List<TrustedMessage> newData) {
        super.setData(newData, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trustee_request, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }

    class ItemHolder extends ClickableViewHolder<TrustedMessage> {

        private final TextView tv_title;
        private final TextView tv_trustee_req_text;
        private final TextView btn_accept;
        private final TextView btn_decline;

        ItemHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_trustee_req_text = view.findViewById(R.id.tv_trustee_req_text);
            btn_accept = view.findViewById(R.id.btn_accept);
            btn_decline = view.findViewById(R.id.btn_decline);
        }

        @Override
        public void bind(final TrustedMessage item, final int position, final OnItemClickListener<TrustedMessage> listener) {
            // Accept reports the item as it is; only decline changes the item before calling back.
            btn_accept.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    listener.onItemClick(position, item);
                }
            });
            btn_decline.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Set before the callback so the listener already sees the item marked as
                    // declined.
                    item.setDecline(true);
                    listener.onItemClick(position, item);
                }
            });

            // Puts the item's icon at the left of the title at its intrinsic size; the zeros leave
            // the other sides empty.
            tv_title.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(), 0, 0, 0);
            tv_title.setText(item.title());

            final Context context = tv_trustee_req_text.getContext();
            tv_trustee_req_text.setText(item.getTextForConfirmation(context));
        }
    }
}

/*
 * Shows suggestion strings, one text row each, on top of ClickableRecyclerViewAdapter, which holds
 * the items in mItems and the listener in mClickListener. Each row binds through the inner
 * ItemViewHolder, which sets the text and forwards a tap to the listener with the row's position
 * and string.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.ui.adapter.holder.ClickableViewHolder;
import com.rallalor.app.utils.DebouncingOnClickListener;

import java.util.List;

public class SuggestedMessagesAdapter extends ClickableRecyclerViewAdapter<String, SuggestedMessagesAdapter.ItemViewHolder> {

    public SuggestedMessagesAdapter(List<String> items, OnItemClickListener<String> listener) {
        super(items, listener, false);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggestion, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }

    class ItemViewHolder extends ClickableViewHolder<String> {

        private final TextView tv_title;

        ItemViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_suggestion_title);
        }

        @Override
        public void bind(final String item, final int position, final OnItemClickListener<String> listener) {
            // A new listener is set on every bind because holders are recycled; it captures the
            // position of this bind, so a tap reports that value rather than the holder's position
            // at tap time.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    listener.onItemClick(position, item);
                }
            });
            tv_title.setText(item);
        }
    }
}

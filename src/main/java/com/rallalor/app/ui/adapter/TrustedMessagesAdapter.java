/*
 * Lists trusted messages with two row layouts chosen by whether the message's pivot is releasable,
 * binding each through TrustedMessageViewHolder. showSmallProgress flips an item's inProgress flag
 * and asks RecyclerView to rebind just that row.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.ui.adapter.holder.TrustedMessageViewHolder;

import java.util.List;

public class TrustedMessagesAdapter extends ClickableRecyclerViewAdapter<TrustedMessage, TrustedMessageViewHolder> {

    public TrustedMessagesAdapter(List<TrustedMessage> items, OnItemClickListener<TrustedMessage> listener) {
        super(items, listener, false);
    }

    public void showSmallProgress(int position, boolean show) {
        // The flag is stored on the item in mItems, not on the holder, so it is still there
        // whenever the row is bound again.
        mItems.get(position).inProgress = show;
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).pivot().releasable() ? 1 : 0;
    }

    @NonNull
    @Override
    public TrustedMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 from getItemViewType selects item_trusted_message_e; any other value gets
        // item_trusted_message.
        int layout = viewType == 1 ? R.layout.item_trusted_message_e : R.layout.item_trusted_message;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new TrustedMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrustedMessageViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }
}

/*
 * Shows received messages, one per row, all with the same layout. Each holder is bound to the item
 * at its position, the position itself and the shared click listener.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.ui.adapter.holder.ReceivedMessageViewHolder;

import java.util.List;

public class ReceivedMessagesAdapter extends ClickableRecyclerViewAdapter<Message, ReceivedMessageViewHolder> {


    public ReceivedMessagesAdapter(List<Message> items, OnItemClickListener<Message> clickListener) {
        // false keeps the caller's list editable instead of wrapping it read-only, so changes to
        // that list need a notify call or setData to appear.
        super(items, clickListener, false);
    }

    @NonNull
    @Override
    public ReceivedMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
        return new ReceivedMessageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ReceivedMessageViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }
}

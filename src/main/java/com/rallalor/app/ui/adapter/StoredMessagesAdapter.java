/*
 * Displays stored messages through ListAdapter, which diffs each submitted list against the shown
 * one on a background thread. The full list is kept in unfilteredItems. filterWith submits a
 * matching subset and resetFilter submits the full list again, so filtering never drops items from
 * the source. Each message's type picks one of four row layouts, and every row binds through
 * StoredMessageViewHolder with the shared click listener.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.other.Predicate;
import com.rallalor.app.ui.adapter.holder.StoredMessageViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoredMessagesAdapter extends ListAdapter<Message, StoredMessageViewHolder> {

    private final OnItemClickListener<Message> mClickListener;
    /**
     * Source list for filtering and for getTotalItemsCount; it can differ from getCurrentList(),
     * which holds what is on screen.
     */
    private List<Message> unfilteredItems;

    public StoredMessagesAdapter(List<Message> items, OnItemClickListener<Message> listener) {
        // diffCallback is static, so it is already initialised when the constructor hands it to
        // super here.
        super(diffCallback);
        // A null list becomes an empty source here, while submitList(null) below leaves the shown
        // list empty, so both start empty.
        this.unfilteredItems = items == null ? Collections.emptyList() : items;
        this.mClickListener = listener;
        this.submitList(items);
    }

    /**
     * Replaces only the filter source; the rows on screen stay as they are until filterWith or
     * resetFilter submits a list.
     */
    public void setData(List<Message> newData) {
        unfilteredItems = newData;
    }


    /**
     * Shows only the items that match the predicate and returns their count.
     */
    public int filterWith(Predicate<Message> predicate) {
        // Builds a fresh list on each call and keeps source order; e.g. 10 messages with 3 matches
        // submits those 3 and returns 3, even though the diff and redraw finish later.
        final List<Message> filtered = new ArrayList<>();
        for (Message message : unfilteredItems) {
            if (predicate.test(message)) {
                filtered.add(message);
            }
        }
        submitList(filtered);
        return filtered.size();
    }


    public int resetFilter() {
        submitList(unfilteredItems);
        return unfilteredItems.size();
    }


    /**
     * Rows count as the same message when their _id() values match; a matching row is redrawn only
     * when equals reports a change.
     */
    private static final DiffUtil.ItemCallback<Message> diffCallback = new DiffUtil.ItemCallback<Message>() {

        @Override
        public boolean areItemsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return oldItem._id() == newItem._id();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Message oldItem, @NonNull Message newItem) {
            return oldItem.equals(newItem);
        }
    };


    public int getTotalItemsCount() {
        return unfilteredItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type and onCreateViewHolder turns it back into the enum, so
        // both rely on the same constant order.
        final Message message = getCurrentList().get(position);
        return message.messageType().ordinal();
    }

    @NonNull
    @Override
    public StoredMessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Message.eMessageType messageType = Message.eMessageType.values()[viewType];

        int layoutId;
        switch (messageType) {
            case TEXT: {
                layoutId = R.layout.item_message_text;
                break;
            }
            case IMAGE: {
                layoutId = R.layout.item_message_image;
                break;
            }
            case VIDEO: {
                layoutId = R.layout.item_message_video;
                break;
            }
            case VOICE: {
                layoutId = R.layout.item_message_voice;
                break;
            }
            default:
                // Any message type without a case above ends here, so a new type needs its own
                // layout case.
                throw new IllegalArgumentException("Unknown view type");
        }

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        return new StoredMessageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull StoredMessageViewHolder holder, int position) {
        final Message message = getCurrentList().get(position);
        holder.bind(message, position, mClickListener);
    }

}

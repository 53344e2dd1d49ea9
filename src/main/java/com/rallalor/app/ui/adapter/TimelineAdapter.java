/*
 * Lists timeline actions in one layout, binding each through TimelineActionViewHolder with the
 * shared click listener. The adapter works on its own ArrayList copy, made in the constructor and
 * in setData, so addMoreItems appends to mItems without touching the caller's list.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.ui.adapter.holder.TimelineActionViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TimelineAdapter extends ClickableRecyclerViewAdapter<TimelineAction, TimelineActionViewHolder> {

    public TimelineAdapter(List<TimelineAction> items, OnItemClickListener<TimelineAction> listener) {
        // Because of the copy, items must not be null here, since the ArrayList constructor reads
        // it.
        super(new ArrayList<>(items), listener, false);
    }

    /**
     * The isImmutable argument is ignored, and false is always passed on.
     */
    @Override
    public void setData(List<TimelineAction> items, boolean isImmutable) {
        // we add the copy of the list to prevent errors with adding items to shared list
        super.setData(new ArrayList<>(items), false);
    }

    @NonNull
    @Override
    public TimelineActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timeline_action, parent, false);
        return new TimelineActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimelineActionViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }

    public void addMoreItems(Collection<TimelineAction> moreItems) {
        // The old size is the index of the first new row; e.g. 20 items plus 5 more notifies 5
        // rows inserted at 20, so only those rows are bound.
        final int currentItemsInd = mItems.size();
        mItems.addAll(moreItems);
        notifyItemRangeInserted(currentItemsInd, moreItems.size());
    }
}

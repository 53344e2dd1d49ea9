/*
 * Base for RecyclerView adapters that hold an item list plus one click listener shared by all rows
 * and handed to the view holders. It reports the list size as the item count.
 */
package com.rallalor.app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class ClickableRecyclerViewAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<E> mItems;
    protected final OnItemClickListener<E> mClickListener;

    public ClickableRecyclerViewAdapter(List<E> items, OnItemClickListener<E> clickListener, boolean isImmutable) {
        // With isImmutable, the adapter keeps a read-only view of the caller's list: its own edits
        // throw, but changes the caller makes still show through.
        this.mItems = isImmutable ? Collections.unmodifiableList(items) : items;
        this.mClickListener = clickListener;
    }


    public void setData(List<E> itemList, boolean isImmutable){
        this.mItems = isImmutable ? Collections.unmodifiableList(itemList) : itemList;
        // The whole list is refreshed because the new list has no known relation to the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

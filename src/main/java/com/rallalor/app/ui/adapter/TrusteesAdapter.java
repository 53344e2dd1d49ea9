/*
 * Lists trustees in the item_normal row layout, handing each item, its position and the shared
 * click listener to TrusteeViewHolder.bind. Items and listener are kept by
 * ClickableRecyclerViewAdapter and read here as mItems and mClickListener.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.ui.adapter.holder.TrusteeViewHolder;

import java.util.List;

public class TrusteesAdapter extends ClickableRecyclerViewAdapter<Trustee, TrusteeViewHolder> {

    public TrusteesAdapter(List<Trustee> items, OnItemClickListener<Trustee> listener) {
        super(items, listener, false);
    }

    @Override
    public TrusteeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_normal, parent, false);
        return new TrusteeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrusteeViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }
}

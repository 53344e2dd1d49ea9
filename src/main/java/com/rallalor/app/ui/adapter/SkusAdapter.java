/*
 * Lists SKU rows with a single layout. Each holder gets its SkuRowData, its position and the
 * shared click listener. The caller decides whether the list is wrapped read-only, and the list
 * must not be null.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.model.SkuRowData;
import com.rallalor.app.ui.adapter.holder.SkuItemViewHolder;

import java.util.List;

public class SkusAdapter extends ClickableRecyclerViewAdapter<SkuRowData, SkuItemViewHolder> {

    public SkusAdapter(@NonNull List<SkuRowData> items, OnItemClickListener<SkuRowData> clickListener, boolean isImmutable) {
        super(items, clickListener, isImmutable);
    }

    @NonNull
    @Override
    public SkuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_row, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull SkuItemViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }
}

/*
 * Base holder for rows that bind an item together with its adapter position and a listener to
 * report taps to.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.ui.adapter.OnItemClickListener;

public abstract class ClickableViewHolder<T> extends RecyclerView.ViewHolder {

    public ClickableViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T item, int position, OnItemClickListener<T> listener);
}

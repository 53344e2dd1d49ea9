/*
 * Base holder for rows that draw an item in its selected or unselected state, with no position or
 * listener.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableViewHolder<T> extends RecyclerView.ViewHolder {

    public SelectableViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T item, boolean selected);
}

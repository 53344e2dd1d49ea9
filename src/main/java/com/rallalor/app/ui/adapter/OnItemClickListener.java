/*
 * Called for a tapped row with the position the adapter supplied and that row's item.
 */
package com.rallalor.app.ui.adapter;

public interface OnItemClickListener<I> {

    void onItemClick(int pos, I item);
}

/*
 * Base for adapters whose rows can be selected. It wraps the item list read-only and tracks
 * selected rows as a set of positions. After each selection change it refreshes the affected rows
 * and reports the new count to an optional Listener. Selection is by position, so it means
 * whatever item sits at that index.
 */
package com.rallalor.app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SelectableRecyclerViewAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Set<Integer> selectedIndices = new HashSet<>(16);
    protected List<E> mItems;
    /**
     * Optional; every change notifies it only when it is set.
     */
    protected Listener callback;
    public interface Listener {
        void onSelectionChanged(int selectedCount);
    }

    public SelectableRecyclerViewAdapter(List<E> items) {
        // Read-only view with no setter for a new list. The caller's later changes to the backing
        // list still show through, but without any notify call.
        this.mItems = Collections.unmodifiableList(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public Set<Integer> getSelectedIndices() {
        // Returns the live set, not a copy; changes made through it skip both the row refresh and
        // the Listener.
        return selectedIndices;
    }

    public void toggleSelected(int position) {
        if (selectedIndices.contains(position)) {
            selectedIndices.remove(position);
        } else {
            selectedIndices.add(position);
        }
        // Refreshes only this row so it can redraw its selected state.
        notifyItemChanged(position);
        if (callback != null) {
            callback.onSelectionChanged(selectedIndices.size());
        }
    }

    public void clearSelected(){
        if (selectedIndices.isEmpty()) return;
        selectedIndices.clear();
        // Every row is refreshed, since any previously selected row may need redrawing; the
        // listener then gets 0.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged(0);
        }
    }

    /**
     * Sets a definite state instead of flipping it. Selecting a position that is already selected
     * still refreshes the row and calls back with the unchanged count.
     */
    public void setSelected(int position, boolean selected) {
        if (!selected){
            selectedIndices.remove(position);
        } else {
            selectedIndices.add(position);
        }
        notifyItemChanged(position);
        if (callback != null) {
            callback.onSelectionChanged(selectedIndices.size());
        }
    }

    public void setListener(Listener callback) {
        this.callback = callback;
    }
}

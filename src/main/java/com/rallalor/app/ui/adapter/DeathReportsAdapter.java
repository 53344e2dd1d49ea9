/*
 * Puts one header row above the death reports, so each adapter position is the list index plus
 * one. The count adds one, position 0 maps to the header type and header binding, and later
 * positions read mItems at position minus 1. removeItem takes a list index and shifts it back to
 * an adapter position when notifying.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.ui.adapter.holder.DeathReportHeaderViewHolder;
import com.rallalor.app.ui.adapter.holder.DeathReportViewHolder;

import java.util.List;

/**
 * Shows a header row at position 0 followed by the death reports.
 */
public class DeathReportsAdapter extends ClickableRecyclerViewAdapter<DeathReport, RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    public DeathReportsAdapter(List<DeathReport> items, OnItemClickListener<DeathReport> clickListener) {
        super(items, clickListener, false);
    }

    @Override
    public int getItemCount() {
        // For example, 3 reports give 4 rows, and an empty list still shows the header.
        return mItems.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == ITEM_TYPE_HEADER) {
            layoutId = R.layout.item_death_report_header;
        } else if (viewType == ITEM_TYPE_NORMAL) {
            layoutId = R.layout.item_death_report;
        } else {
            // Only the two types returned by getItemViewType can reach here.
            throw new IllegalStateException("unknown viewType");
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == ITEM_TYPE_NORMAL) {
            return new DeathReportViewHolder(view);
        } else {
            return new DeathReportHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Report rows are bound with position - 1, so the holder and the click listener get
        // indexes into mItems, not adapter positions.
        if (position == 0) {
            ((DeathReportHeaderViewHolder) holder).bind();
        } else {
            ((DeathReportViewHolder) holder).bind(mItems.get(position - 1), position - 1, mClickListener);
        }
    }

    /**
     * position is a list index. Removing index 2 notifies adapter row 3 because the header sits
     * above. The caller's own list is edited, since the constructor does not wrap it read-only.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_NORMAL;
    }
}

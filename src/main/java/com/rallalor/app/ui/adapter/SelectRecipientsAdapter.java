/*
 * Shows recipients under group title rows and lets the user pick recipients, using the
 * position-based selection of SelectableRecyclerViewAdapter. Each item's getItemType chooses
 * between a selectable recipient row and a title row. Tapping a recipient row toggles its
 * position, and binding passes whether that position is selected. getSelectedItemIds turns the
 * selected positions into recipient ids and skips any title positions.
 */
package com.rallalor.app.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.ui.adapter.holder.SelectableRecipientViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SelectRecipientsAdapter extends SelectableRecyclerViewAdapter<BaseModel, RecyclerView.ViewHolder> {

    public SelectRecipientsAdapter(List<BaseModel> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Items returning ITEM_TYPE_NORMAL must be Recipient, and those returning ITEM_TYPE_HEADER
        // must be GroupNew, because binding casts on that basis.
        return mItems.get(position).getItemType();
    }

    public BaseModel getItem(int position) {
        return mItems.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 0: selectable recipient row, 1: group title
        switch (viewType) {
            case BaseModel.ITEM_TYPE_NORMAL: {
                View view = inflater.inflate(R.layout.item_selectable, parent, false);
                // Both typefaces are loaded from assets for each new recipient holder and passed
                // as regular, then light.
                Typeface regular = TypefaceUtils.load(parent.getContext().getAssets(), "fonts/roboto_condensed-regular.ttf");
                Typeface light = TypefaceUtils.load(parent.getContext().getAssets(), "fonts/roboto_condensed-light.ttf");
                return new SelectableRecipientViewHolder(view, regular, light);
            }
            case BaseModel.ITEM_TYPE_HEADER: {
                View view = inflater.inflate(R.layout.item_group_title, parent, false);
                return new GroupViewHolder(view);
            }
            default:
                throw new IllegalStateException("unsupported type");
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case BaseModel.ITEM_TYPE_NORMAL: {
                // The click listener is set again on every bind because holders are recycled. It
                // captures the position of this bind, and toggleSelected then rebinds that row to
                // show the change.
                Recipient recipient = (Recipient) mItems.get(position);
                ((SelectableRecipientViewHolder) holder).itemView.setOnClickListener(view -> toggleSelected(position));
                (((SelectableRecipientViewHolder) holder)).bind(recipient, selectedIndices.contains(position));
                break;
            }
            case BaseModel.ITEM_TYPE_HEADER: {
                GroupNew gn = (GroupNew) mItems.get(position);
                ((GroupViewHolder) holder).tv_groupTitle.setText(GroupNew.getTitleRes(gn.getGroup()));
                break;
            }
            default:
                throw new IllegalStateException("unsupported item type");

        }
    }

    /**
     * Title rows get no click listener here, so a title position can enter the set only through
     * setSelected, and it is skipped below. For example, selected positions {0, 2, 3} with a title
     * at 0 give the ids of the recipients at 2 and 3. Equal ids collapse into one entry.
     */
    public Set<Long> getSelectedItemIds() {
        Set<Long> selectedIds = new HashSet<>(selectedIndices.size());
        for (int position : selectedIndices) {
            if (getItemViewType(position) == BaseModel.ITEM_TYPE_NORMAL) {
                selectedIds.add(((Recipient) mItems.get(position))._id());
            }
        }
        return selectedIds;
    }

    /**
     * Holds the title TextView for group rows; the adapter sets its text directly.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_groupTitle;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_groupTitle = itemView.findViewById(R.id.tv_group_title);
        }
    }
}

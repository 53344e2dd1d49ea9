/*
 * Mixes recipient rows and group title rows in one list, and each BaseModel picks its own view
 * type through getItemType. onCreateViewHolder inflates the layout for that type. onBindViewHolder
 * casts the item to Recipient or GroupNew to fill it, so an item's type value must match its class
 * or the cast fails. Title rows use the nested GroupViewHolder, which holds only the title
 * TextView.
 */
package com.rallalor.app.ui.adapter;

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
import com.rallalor.app.ui.adapter.holder.RecipientViewHolder;

import java.util.List;

public class RecipientsAdapter extends ClickableRecyclerViewAdapter<BaseModel, RecyclerView.ViewHolder> {

    public RecipientsAdapter(List<BaseModel> items, OnItemClickListener<BaseModel> clickListener) {
        super(items, clickListener, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type comes from the item, items must return ITEM_TYPE_NORMAL or
        // ITEM_TYPE_HEADER; any other value throws when the holder is created.
        return mItems.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 0: recipient row, 1: group title
        switch (viewType) {
            case BaseModel.ITEM_TYPE_NORMAL: {
                View view = inflater.inflate(R.layout.item_normal, parent, false);
                return new RecipientViewHolder(view);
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
                // mClickListener::onItemClick adapts the shared listener to the callback type the
                // holder's bind takes. Building the reference reads mClickListener at once, so the
                // listener must not be null.
                Recipient recipient = (Recipient) mItems.get(position);
                (((RecipientViewHolder) holder)).bind(recipient, position, mClickListener::onItemClick);
                break;
            }
            case BaseModel.ITEM_TYPE_HEADER: {
                // The title text is whatever GroupNew.getTitleRes gives for this item's group.
                GroupNew gn = (GroupNew) mItems.get(position);
                ((GroupViewHolder) holder).tv_groupTitle.setText(GroupNew.getTitleRes(gn.getGroup()));
                break;
            }
            default:
                throw new IllegalStateException("unsupported item type");

        }
    }

    /**
     * Holder for group title rows; the adapter sets its text directly during binding.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_groupTitle;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_groupTitle = itemView.findViewById(R.id.tv_group_title);
        }
    }
}

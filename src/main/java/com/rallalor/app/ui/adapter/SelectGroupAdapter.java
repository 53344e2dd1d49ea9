/*
 * Lists groups one per row with a single layout. Each holder gets its GroupNew, its position and
 * the shared click listener. The holder here is the GroupViewHolder from the holder package, not
 * the nested title holders of the recipient adapters.
 */
package com.rallalor.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.ui.adapter.holder.GroupViewHolder;

import java.util.List;

public class SelectGroupAdapter extends ClickableRecyclerViewAdapter<GroupNew, GroupViewHolder> {

    public SelectGroupAdapter(List<GroupNew> items, OnItemClickListener<GroupNew> clickListener) {
        super(items, clickListener, false);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        holder.bind(mItems.get(position), position, mClickListener);
    }
}

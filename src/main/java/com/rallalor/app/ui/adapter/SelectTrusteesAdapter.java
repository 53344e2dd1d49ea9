/*
 * Lists trustees as selectable rows. Tapping toggles the row's position in the inherited selection
 * set unless the adapter is frozen. Freezing clears the current selection, and taps are ignored
 * until setFrozen(false). setSelected still changes the selection while frozen. Binding passes
 * each trustee and whether its position is selected.
 */
package com.rallalor.app.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.ui.adapter.holder.SelectableTrusteeViewHolder;

import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SelectTrusteesAdapter extends SelectableRecyclerViewAdapter<Trustee, SelectableTrusteeViewHolder> {
    private boolean isFrozen = false;

    public SelectTrusteesAdapter(List<Trustee> trusteeList) {
        super(trusteeList);
    }


    @NonNull
    @Override
    public SelectableTrusteeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectable, parent, false);
        Typeface regular = TypefaceUtils.load(parent.getContext().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface light = TypefaceUtils.load(parent.getContext().getAssets(), "fonts/roboto_condensed-light.ttf");
        return new SelectableTrusteeViewHolder(view, regular, light);
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
        // Unfreezing leaves the selection untouched; clearSelected itself returns early when
        // nothing is selected.
        if (isFrozen) clearSelected();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableTrusteeViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            // isFrozen is read when the tap happens, not at bind time, so freezing also affects
            // rows already on screen.
            if (!isFrozen)
                toggleSelected(position);
        });

        holder.bind(mItems.get(position), selectedIndices.contains(position));
    }
}

/*
 * Draws a trustee in a selectable list the same way as the recipient version: a selected row gets
 * the compacted name, a left check icon, the selected background and end gravity, and an
 * unselected row the full name centred with icon and background cleared. Setting these in both
 * states stops recycled holders from showing an old selection.
 */
package com.rallalor.app.ui.adapter.holder;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;

public class SelectableTrusteeViewHolder extends SelectableViewHolder<Trustee> {

    private final TextView title;
    private static final int selectedColor = -10374676;
    private static final int unselectedColor = -11776948;
    private Typeface regularTypeface;
    private Typeface mediumTypeface;

    public SelectableTrusteeViewHolder(View view, Typeface mediumTypeface, Typeface regularTypeface) {
        this(view);

        this.mediumTypeface = mediumTypeface;
        this.regularTypeface = regularTypeface;
    }

    /**
     * Used alone, this constructor leaves both typefaces null, so bind never changes the font.
     */
    public SelectableTrusteeViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.tv_item_title);
    }

    @Override
    public void bind(Trustee trustee, boolean isSelected) {
        final String name = trustee.name();
        final String compactName = isSelected ? AndroidUtilities.compactName(name) : name;

        title.setText(compactName);
        title.setCompoundDrawablesWithIntrinsicBounds(isSelected ? R.drawable.ic_check : 0, 0, 0, 0);
        title.setBackgroundResource(isSelected ? R.drawable.selectable_selected : 0);
        title.setGravity(isSelected ? Gravity.END : Gravity.CENTER_HORIZONTAL);

        if (mediumTypeface != null && regularTypeface != null) {
            title.setTypeface(isSelected ? mediumTypeface : regularTypeface);
        }
    }
}

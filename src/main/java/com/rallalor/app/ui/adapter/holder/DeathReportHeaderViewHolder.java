/*
 * Holds the header row of the death report list, whose only content is the fixed
 * guide_death_reports string set on each bind.
 */
package com.rallalor.app.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.R;

public class DeathReportHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public DeathReportHeaderViewHolder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.tx_death_report_header);
    }

    public void bind() {
        textView.setText(R.string.guide_death_reports);
    }
}

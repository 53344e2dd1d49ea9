/*
 * Binds one death report row: a text naming the truster with last-seen date, phone and email, plus
 * confirm and decline buttons that both call the listener. Decline first sets the report's decline
 * flag, so the listener tells the answers apart from the item.
 */
package com.rallalor.app.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;
import com.rallalor.app.utils.PhoneUtils;

public class DeathReportViewHolder extends ClickableViewHolder<DeathReport> {

    private final TextView txContent;
    private final TextView btnConfirm;
    private final TextView btnDecline;


    public DeathReportViewHolder(View view) {
        super(view);

        txContent = view.findViewById(R.id.tx_content);
        btnConfirm = view.findViewById(R.id.tx_confirm);
        btnDecline = view.findViewById(R.id.tx_decline);
    }

    @Override
    public void bind(final DeathReport item, int ignored, OnItemClickListener<DeathReport> listener) {
        final Context context = txContent.getContext();
        // The phone goes through PhoneUtils.parse before it fills the third placeholder of
        // death_report_text.
        String trusterPhone = PhoneUtils.getInstance().parse(item.getTrusterPhone());
        String formattedLastSeenAt = item.getTrusterLastSeenDate(context);

        txContent.setText(context.getString(R.string.death_report_text, item.getTrusterName(), formattedLastSeenAt,
                trusterPhone, item.getTrusterEmail()));

        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Reports one less than the adapter position, e.g. a row at adapter position 3 is
                // reported as 2.
                listener.onItemClick(getAdapterPosition() - 1, item);
            }
        });

        btnDecline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                item.setDecline(true);
                listener.onItemClick(getAdapterPosition() - 1, item);
            }
        });
    }
}

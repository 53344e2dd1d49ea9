/*
 * Binds one subscription option row. A click anywhere on the row is reported to the listener with
 * the item. The row shows the option's period in plural-aware words, its total price inside a
 * formatted string, and its per-month price as given. The period text is built from its year,
 * month and day parts, and any part that is zero is left out.
 */
package com.rallalor.app.ui.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.model.SkuRowData;
import com.rallalor.app.ui.adapter.OnItemClickListener;
import com.rallalor.app.utils.DebouncingOnClickListener;

public class SkuItemViewHolder extends ClickableViewHolder<SkuRowData> {

    private final TextView tvPeriod;

    private final TextView tvTotalPrice;

    private final TextView tvPerMonthPrice;

    public SkuItemViewHolder(View v) {
        super(v);

        tvPeriod = v.findViewById(R.id.tv_period);
        tvTotalPrice = v.findViewById(R.id.tv_total_price);
        tvPerMonthPrice = v.findViewById(R.id.tv_per_month_price);
    }

    @Override
    public void bind(SkuRowData item, int position, OnItemClickListener<SkuRowData> listener) {

        // The handler reports getAdapterPosition() as read at click time, not the position
        // argument. It is replaced on every bind, so a reused row never reports an earlier item.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        });

        int years = item.getPeriod().getYears();
        int months = item.getPeriod().getMonths();
        int days = item.getPeriod().getDays();

        StringBuilder ss = new StringBuilder();

        // Years and months are flagged so that later parts know whether a separator is needed. For
        // example, 1 year, 0 months and 5 days gives the years plural, then ", ", then the days
        // plural. A period of all zeros leaves the text empty.
        boolean hasYear = false;
        boolean hasMonth = false;
        Context context = tvPeriod.getContext();

        if (years>0) {
            hasYear = true;
        }
        if (months>0) {
            hasMonth = true;
        }

        Resources res = context.getResources();
        if (hasYear) {
            ss.append(res.getQuantityString(R.plurals.period_years, years, years));
        }
        if (hasMonth) {
            // Each part after the first is preceded by ", ".
            if (hasYear) ss.append(", ");
            ss.append(res.getQuantityString(R.plurals.period_months, months, months));
        }
        if (days>0) {
            if (hasYear || hasMonth) ss.append(", ");
            ss.append(res.getQuantityString(R.plurals.period_days, days, days));
        }

        tvPeriod.setText(ss.toString());

        tvTotalPrice.setText(tvTotalPrice.getContext().getString(R.string.subscription_name, item.getPrice()));
        tvPerMonthPrice.setText(item.getPerMonthPrice());
    }

}

/*
 * Timeline entry for a death report about a truster. It supplies its title resource, a short text
 * naming the truster, and a detailed text built from the truster's name, phone, email and
 * last-seen date.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;
import com.rallalor.app.utils.PhoneUtils;

public abstract class ActionDeathReport extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_death_report;
    }

    @Override
    public String getShortContentString(Context context) {
        return context.getString(R.string.timeline_item_short_desc_death_report, truster().name());
    }

    @Override
    public String getDetailedContentString(Context context) {
        final DeathReport.Truster truster = truster();
        // The phone goes through PhoneUtils.parse before use; the four arguments must keep the
        // order of the long description string's placeholders.
        final String phoneNumber = PhoneUtils.getInstance().parse(truster.phone());
        return context.
                getString(R.string.timeline_item_long_desc_death_report,
                        truster.name(), phoneNumber, truster.email(),
                        truster.lastSeenDate());
    }

    public static ActionDeathReport create(long id, long timestamp, DeathReport.Truster truster) {
        return new AutoValue_ActionDeathReport(id, timestamp, truster);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract DeathReport.Truster truster();
}

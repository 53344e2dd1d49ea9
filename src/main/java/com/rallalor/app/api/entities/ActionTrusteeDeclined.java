/*
 * Timeline entry that a trustee declined a message, built like the accepted entry but with the
 * declined title and text resources.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;

public abstract class ActionTrusteeDeclined extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_trustee_declined;
    }

    @Override
    public String getShortContentString(Context context) {
        // Arguments are the message title and then the trustee's name; the detailed text below
        // drops the title and keeps only the name.
        return context.
                getString(R.string.timeline_item_short_desc_trustee_declined,
                        message().title(),
                        trustee().name());
    }

    @Override
    public String getDetailedContentString(Context context) {
        return context.
                getString(R.string.timeline_item_long_desc_trustee_declined,
                        trustee().name());
    }

    public static ActionTrusteeDeclined create(long id, long timestamp, Message message, Trustee trustee) {
        return new AutoValue_ActionTrusteeDeclined(id, timestamp, message, trustee);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Message message();

    public abstract Trustee trustee();
}

/*
 * Timeline entry for a sent message; both the short and detailed texts are format strings filled
 * with the message title alone, without any sender details.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;

public abstract class ActionMessageSent extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_message_sent;
    }

    @Override
    public String getShortContentString(Context context) {
        return context.getString(R.string.timeline_item_short_desc_message_sent, message().title());
    }

    @Override
    public String getDetailedContentString(Context context) {
        return context.
                getString(R.string.timeline_item_long_desc_message_sent,
                        message().title());
    }

    /**
     * Factory that hands id, timestamp and message, in that order, to the
     * AutoValue_ActionMessageSent constructor.
     */
    public static ActionMessageSent create(long id, long timestamp, Message message) {
        return new AutoValue_ActionMessageSent(id, timestamp, message);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Message message();
}

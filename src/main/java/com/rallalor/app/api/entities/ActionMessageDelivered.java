/*
 * Timeline entry for a message marked delivered: the short text shows the message title, and the
 * detailed text shows the sender's name, parsed phone and email.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;
import com.rallalor.app.utils.PhoneUtils;

public abstract class ActionMessageDelivered extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_message_delivered;
    }

    @Override
    public String getShortContentString(Context context) {
        return context.getString(R.string.timeline_item_short_desc_message_delivered,
                message().title());
    }

    @Override
    public String getDetailedContentString(Context context) {
        final Sender sender = message().sender();
        // Only the phone is run through PhoneUtils.parse. Name, phone and email fill the long
        // description's placeholders in that order, so reordering them changes the rendered text.
        final String phoneNumber = PhoneUtils.getInstance().parse(sender.phone());
        return context.
                getString(R.string.timeline_item_long_desc_message_delivered,
                        sender.name(), phoneNumber, sender.email());
    }

    public static ActionMessageDelivered create(long id, long timestamp, Message message) {
        return new AutoValue_ActionMessageDelivered(id, timestamp, message);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Message message();
}

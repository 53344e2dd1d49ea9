/*
 * Timeline entry that a message from a sender can be released, holding the Sender directly rather
 * than a Message. The short text uses the sender's name, and the detailed text adds the parsed
 * phone and email.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;
import com.rallalor.app.utils.PhoneUtils;

public abstract class ActionReleasableMessage extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_message_releasable;
    }

    @Override
    public String getShortContentString(Context context) {
        final Sender sender = sender();
        return context.getString(R.string.timeline_item_short_desc_message_releasable, sender.name());
    }

    @Override
    public String getDetailedContentString(Context context) {
        final Sender sender = sender();
        // The phone goes through PhoneUtils.parse; name, phone and email must stay in the order
        // the long description's placeholders expect.
        final String phoneNumber = PhoneUtils.getInstance().parse(sender.phone());
        return context.
                getString(R.string.timeline_item_long_desc_message_releasable,
                        sender.name(), phoneNumber, sender.email());
    }

    public static ActionReleasableMessage create(long id, long timestamp, Sender sender) {
        return new AutoValue_ActionReleasableMessage(id, timestamp, sender);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Sender sender();
}

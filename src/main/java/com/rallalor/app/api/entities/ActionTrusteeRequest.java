/*
 * Timeline entry for a trustee request carried by a message. It reads the sender from the message,
 * naming them in the short text and adding the parsed phone and email in the detailed one.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;
import com.rallalor.app.utils.PhoneUtils;

public abstract class ActionTrusteeRequest extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_trustee_request;
    }

    @Override
    public String getShortContentString(Context context) {
        return context.
                getString(R.string.timeline_item_short_desc_trustee_request,
                        message().sender().name());
    }

    @Override
    public String getDetailedContentString(Context context) {
        final Sender sender = message().sender();
        // Only the phone passes through PhoneUtils.parse; name, phone and email fill the long
        // description in that order.
        final String phoneNumber = PhoneUtils.getInstance().parse(sender.phone());
        return context.
                getString(R.string.timeline_item_long_desc_trustee_request,
                        sender.name(), phoneNumber, sender.email());
    }

    public static ActionTrusteeRequest create(long id, long timestamp, Message message) {
        return new AutoValue_ActionTrusteeRequest(id, timestamp, message);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Message message();
}

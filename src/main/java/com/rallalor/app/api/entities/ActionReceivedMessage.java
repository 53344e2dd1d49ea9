/*
 * Timeline entry for a message received from a sender. Both texts get a localised label for the
 * message type through a switch over Message.eMessageType. The detailed text picks a date-based
 * template when the delivery type is DATE and the general one otherwise, filling either with name,
 * type, parsed phone and email.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;

import com.rallalor.app.R;
import com.rallalor.app.utils.PhoneUtils;

public abstract class ActionReceivedMessage extends TimelineAction implements Parcelable {

    @Override
    public int getTitleResId() {
        return R.string.timeline_item_title_message_received;
    }

    /**
     * Maps each supported type to its label resource. Any other constant reaches default and
     * throws IllegalArgumentException, and a null type throws NullPointerException at the switch,
     * so a new message type needs a case here.
     */
    private int getLocalizedTypeResId(Message.eMessageType messageType) {
        switch (messageType) {
            case VIDEO:
                return R.string.trusted_message_type_video;
            case IMAGE:
                return R.string.trusted_message_type_image;
            case VOICE:
                return R.string.trusted_message_type_voice;
            case TEXT:
                return R.string.trusted_message_type_text;
            default:
                throw new IllegalArgumentException("unknown message type");
        }
    }

    @Override
    public String getShortContentString(Context context) {
        Sender sender = message().sender();
        return context.
                getString(R.string.timeline_item_short_desc_message_received,
                        context.getString(getLocalizedTypeResId(message().messageType())),
                        sender.name());
    }

    @Override
    public String getDetailedContentString(Context context) {
        Sender sender = message().sender();
        String messageType =
                context.getString(getLocalizedTypeResId(message().messageType()));
        final String phoneNumber = PhoneUtils.getInstance().parse(sender.phone());

        // Both templates take the same four arguments in the same order and differ only in
        // wording; for example, a DATE delivery uses the date-based string.
        if (message().deliveryType() == Message.eEventType.DATE) {
            return context.
                    getString(R.string.timeline_item_long_desc_message_received_date_based,
                            sender.name(), messageType, phoneNumber, sender.email());
        } else {
            return context.
                    getString(R.string.timeline_item_long_desc_message_received,
                            sender.name(), messageType, phoneNumber, sender.email());
        }
    }

    public static ActionReceivedMessage create(long id, long timestamp, Message message) {
        return new AutoValue_ActionReceivedMessage(id, timestamp, message);
    }

    public abstract long _id();

    public abstract long timestamp();

    public abstract Message message();
}

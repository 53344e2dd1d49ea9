/*
 * Immutable message awaiting action by trustees, read from JSON with AutoValue's Gson adapter,
 * plus two pieces of mutable state kept outside the value: the inProgress flag and an atomic
 * decline flag. withDelivered returns an updated copy through the builder instead of changing this
 * instance. getTextForConfirmation and getIconDrawable pick a string or drawable by message type.
 * The nested TrustedMessagePivot ties a trustee id to a message id along with timing and release
 * state.
 */
package com.rallalor.app.api.entities;

import android.content.Context;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message.eMessageType;
import com.rallalor.app.utils.PhoneUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@AutoValue
public abstract class TrustedMessage {
    /**
     * Plain field, not an AutoValue property, so it is left out of equals and hashCode and is not
     * carried into the copy made by withDelivered.
     */
    public boolean inProgress;
    /**
     * Shared by every caller holding this instance; a copy from withDelivered starts again at
     * false.
     */
    private final AtomicBoolean decline = new AtomicBoolean(false);

    public void setDecline(boolean flag) {
        decline.set(flag);
    }

    /**
     * Returns the previous value while storing the new one in a single atomic step, so of several
     * callers passing true only the first sees false.
     */
    public boolean getAndSetDecline(boolean newValue) {
        return decline.getAndSet(newValue);
    }

    /**
     * Copy with delivered set to 1 or 0, trusteesReleased raised by releasedCount, and a fresh
     * pivot keeping the old trustee and message ids but with timeToSend 1 and releasable false.
     * For example, trusteesReleased 2 and releasedCount 1 give 3. trusteesReleased() is unboxed
     * for the sum, so it must not be null.
     */
    public TrustedMessage withDelivered(boolean isDelivered, int releasedCount) {
        TrustedMessagePivot old = pivot();
        TrustedMessagePivot newPiv = TrustedMessagePivot.create(old.trusteeId(), old.messageId(), 1, false);
        return toBuilder()
                .delivered(isDelivered ? 1 : 0)
                .trusteesReleased(trusteesReleased() + releasedCount)
                .pivot(newPiv)
                .build();
    }

    private static final String JSON_PROPERTY_EVENT_NAME        = "event_name";
    private static final String JSON_PROPERTY_TYPE              = "type";
    private static final String JSON_PROPERTY_TITLE             = "title";
    private static final String JSON_PROPERTY_RECIPIENTS        = "recipients";
    /**
     * number of already notified trustees
     */
    private static final String JSON_PROPERTY_TRUSTEES_RELEASED = "trustees_released";
    /**
     * number of all trustees which should be notified
     */
    private static final String JSON_PROPERTY_TRUSTEES_COUNT    = "trustees_count";
    /**
     * indicates if all trustees accept the message should be delivered
     */
    private static final String JSON_PROPERTY_DELIVERED         = "delivered";
    /**
     * contains information about concrete message
     */
    private static final String JSON_PROPERTY_PIVOT             = "pivot";
    private static final String JSON_PROPERTY_SENDER            = "sender";

    /**
     * The argument order must match the generated constructor: title, type, eventName, pivot,
     * sender, recipients, delivered, count, released.
     */
    public static TrustedMessage create(String eventName, eMessageType type, String title, TrustedMessagePivot pivot, Sender sender, List<Recipient> recipients, int delivered, Integer trusteeReleased, Integer trusteeCount) {
        return new AutoValue_TrustedMessage(title, type, eventName, pivot, sender, recipients, delivered, trusteeCount, trusteeReleased);
    }

    public static TypeAdapter<TrustedMessage> typeAdapter(Gson gson) {
        return new AutoValue_TrustedMessage.GsonTypeAdapter(gson);
    }

    /**
     * Fills the request string with the sender name, the localized type word, the sender phone as
     * returned by PhoneUtils.parse and the sender email, in that order; sender() must be non-null.
     */
    public String getTextForConfirmation(Context ctx) {
        final eMessageType msgType = type();
        final Sender sender = sender();
        int msgTypeResId;

        // A null type fails here with NullPointerException, and any eMessageType outside the four
        // cases below throws IllegalArgumentException.
        switch(msgType) {
            case IMAGE:
                msgTypeResId = R.string.trusted_message_type_image;
                break;
            case VIDEO:
                msgTypeResId = R.string.trusted_message_type_video;
                break;
            case VOICE:
                msgTypeResId = R.string.trusted_message_type_voice;
                break;
            case TEXT:
                msgTypeResId = R.string.trusted_message_type_text;
                break;
            default:
                throw new IllegalArgumentException("unknown message type");
        }

        final String messageType = ctx.getString(msgTypeResId);
        final String senderPhone = PhoneUtils.getInstance().parse(sender.phone());
        return ctx.getString(R.string.trusted_message_request_text, sender.name(), messageType, senderPhone, sender.email());
    }

    /**
     * Same type switch as getTextForConfirmation, mapping each of the four types to its icon and
     * failing the same way on any other type.
     */
    public int getIconDrawable() {
        final eMessageType msgType = type();
        int msgTypeResId;
        switch(msgType) {
            case IMAGE:
                msgTypeResId = R.drawable.ic_photo;
                break;
            case VIDEO:
                msgTypeResId = R.drawable.ic_video;
                break;
            case VOICE:
                msgTypeResId = R.drawable.ic_audio;
                break;
            case TEXT:
                msgTypeResId = R.drawable.ic_text;
                break;
            default:
                throw new IllegalArgumentException("unknown message type");
        }
        return msgTypeResId;
    }

    @SerializedName(JSON_PROPERTY_EVENT_NAME)
    public abstract String eventName();

    @SerializedName(JSON_PROPERTY_TYPE)
    public abstract eMessageType type();

    @SerializedName(JSON_PROPERTY_SENDER)
    public abstract Sender sender();

    @SerializedName(JSON_PROPERTY_TITLE)
    public abstract String title();

    @SerializedName(JSON_PROPERTY_PIVOT)
    public abstract TrustedMessagePivot pivot();

    @SerializedName(JSON_PROPERTY_RECIPIENTS)
    public abstract List<Recipient> recipients();

    /**
     * withDelivered always stores 0 or 1 here.
     */
    @SerializedName(JSON_PROPERTY_DELIVERED)
    public abstract int delivered();

    @SerializedName(JSON_PROPERTY_TRUSTEES_COUNT)
    public abstract Integer trusteesCount();


    @SerializedName(JSON_PROPERTY_TRUSTEES_RELEASED)
    public abstract Integer trusteesReleased();

    /**
     * Package-private, so copies are made only through withDelivered or other code in this
     * package.
     */
    abstract Builder toBuilder();

    @AutoValue.Builder
    abstract static class Builder {
        public abstract Builder eventName(String eventName);

        public abstract Builder type(eMessageType type);

        public abstract Builder sender(Sender sender);

        public abstract Builder title(String title);

        public abstract Builder pivot(TrustedMessagePivot trustedMsgPivot);

        public abstract Builder recipients(List<Recipient> recipients);

        public abstract Builder delivered(int releasedMessage);

        public abstract Builder trusteesCount(Integer trusteeCount);

        public abstract Builder trusteesReleased(Integer trusteeReleased);

        public abstract TrustedMessage build();
    }

    /**
     * Links a trustee to a message through their ids, with timeToSend and whether the message can
     * be released; withDelivered replaces it rather than editing it.
     */
    @AutoValue
    public abstract static class TrustedMessagePivot {
        private static final String JSON_PROPERTY_TRUSTEE_ID  = "trustee_id";
        private static final String JSON_PROPERTY_MESSAGE_ID  = "message_id";
        private static final String JSON_PROPERTY_TIME_TO_SEND  = "time_to_send";
        private static final String JSON_PROPERTY_DELIVERABLE  = "deliverable";

        /**
         * Arguments follow the accessor order; isMessageReleasable becomes releasable() and is
         * read from the "deliverable" key.
         */
        public static TrustedMessagePivot create(long trusteeId, long messageId, int timeToSend, boolean isMessageReleasable) {
            return new AutoValue_TrustedMessage_TrustedMessagePivot(trusteeId, messageId, timeToSend, isMessageReleasable);
        }

        public static TypeAdapter<TrustedMessagePivot> typeAdapter(Gson gson) {
            return new AutoValue_TrustedMessage_TrustedMessagePivot.GsonTypeAdapter(gson);
        }

        @SerializedName(JSON_PROPERTY_TRUSTEE_ID)
        public abstract long trusteeId();

        @SerializedName(JSON_PROPERTY_MESSAGE_ID)
        public abstract long messageId();

        @SerializedName(JSON_PROPERTY_TIME_TO_SEND)
        public abstract int timeToSend();

        // can message be released
        @SerializedName(JSON_PROPERTY_DELIVERABLE)
        public abstract boolean releasable();
    }


}

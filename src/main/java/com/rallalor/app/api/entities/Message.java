/*
 * Immutable message model: AutoValue generates the value class, Gson converts it through
 * typeAdapter, and Parcelable lets it move between Android components. Edits go through Builder,
 * which comes either fresh from builder() with defaults or from toBuilder() on an existing
 * message, and end with build(). Helpers on the message derive display data from its properties:
 * icon by type, sender fields, trustee counts, and whether an attachment name or a cached local
 * file exists. The edit flags, recipientIds, attachFileName and trusteeIds have no SerializedName
 * and are set through the builder.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rallalor.app.R;
import com.rallalor.app.model.GroupNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@AutoValue
public abstract class Message implements Parcelable {

    /**
     * Keys map to accessors that don't always share a name: "message" feeds text(), "type" feeds
     * messageType(), "read" feeds isRead() and "event_type" feeds deliveryType().
     */
    private static final String JSON_PROPERTY_RECIPIENTS = "recipients"
            , JSON_PROPERTY_TITLE = "title"
            , JSON_PROPERTY_TEXT = "message"
            , JSON_PROPERTY_SENDER = "sender"
            , JSON_PROPERTY_CREATED_AT = "created_at"
            , JSON_PROPERTY_FILE_URL = "file_url"
            , JSON_PROPERTY_FILE = "file"
            , JSON_PROPERTY_RECEICED_DATE = "received_date"
            , JSON_PROPERTY_MESSAGE_TYPE = "type"
            , JSON_PROPERTY_EVENT_NAME = "event_name"
            , JSON_PROPERTY_DELIVERY_DATE = "delivery_date_formatted"
            , JSON_PROPERTY_DELIVERY_TIME = "delivery_time_formatted"
            , JSON_PROPERTY_RELATION = "relation"
            , JSON_PROPERTY_DELIVERED = "delivered"
            , JSON_PROPERTY_RECEIVED_OPENED = "read"
            , JSON_PROPERTY_THUMB = "thumb"
            , JSON_PROPERTY_EVENT_TYPE = "event_type"
            , JSON_PROPERTY_THUMB_URL = "thumb_url"
            , JSON_PROPERTY_TRUSTEES = "trustees"
            , JSON_PROPERTY_ID = "id";

    /**
     * Message recipients
     */
    @SerializedName(JSON_PROPERTY_RECIPIENTS)
    public abstract List<Recipient> recipients();

    /**
     * Message title
     */
    @SerializedName(JSON_PROPERTY_TITLE)
    public abstract String title();

    /**
     * Message body
     */
    @SerializedName(JSON_PROPERTY_TEXT)
    public abstract String text();

    /**
     * Object containing sender's information
     */
    @SerializedName(JSON_PROPERTY_SENDER)
    public abstract Sender sender();

    /**
     * Date when message was created
     */
    @SerializedName(JSON_PROPERTY_CREATED_AT)
    public abstract String createdAt();

    /**
     * Link to attached file (video, image or voice) for current message.
     */
    @SerializedName(JSON_PROPERTY_FILE_URL)
    public abstract String fileUrl();

    /**
     * Attached file name.
     */
    @SerializedName(JSON_PROPERTY_FILE)
    public abstract String fileName();

    /**
     * Date when message was received
     */
    @SerializedName(JSON_PROPERTY_RECEICED_DATE)
    public abstract String receivedDate();

    /**
     * Message type. In which one of four formats message was sent. Can be text (normal text message), image, video or voice
     */
    @SerializedName(JSON_PROPERTY_MESSAGE_TYPE)
    public abstract eMessageType messageType();

    /**
     * Event name
     */
    @SerializedName(JSON_PROPERTY_EVENT_NAME)
    @Nullable
    public abstract String eventName();

    /**
     * Event date
     */
    @SerializedName(JSON_PROPERTY_DELIVERY_DATE)
    @Nullable
    public abstract String deliveryDate();

    /**
     * Event time
     */
    @SerializedName(JSON_PROPERTY_DELIVERY_TIME)
    @Nullable
    public abstract String deliveryTime();

    /**
     * Event relation
     */
    @SerializedName(JSON_PROPERTY_RELATION)
    public abstract GroupNew.eGroups relation();

    /**
     * Is message delivered or not. 1 means delivered
     */
    @SerializedName(JSON_PROPERTY_DELIVERED)
    public abstract int delivered();

    /**
     * Filled by Builder.recipientIds(Set) with a list copy of the given set.
     */
    @Nullable
    public abstract List<Long> recipientIds();

    @SerializedName(JSON_PROPERTY_RECEIVED_OPENED)
    public abstract Boolean isRead();

    @SerializedName(JSON_PROPERTY_THUMB)
    public abstract String thumbName();

    public abstract String attachFileName();

    @SerializedName(JSON_PROPERTY_EVENT_TYPE)
    public abstract Message.eEventType deliveryType();

    @SerializedName(JSON_PROPERTY_TRUSTEES)
    public abstract List<Trustee> trustees();

    @SerializedName(JSON_PROPERTY_THUMB_URL)
    public abstract String thumbUrl();

    /**
     * Held as a single string rather than a list, and set only through the builder.
     */
    public abstract String trusteeIds();

    @SerializedName(JSON_PROPERTY_ID)
    public abstract long _id();

    /**
     * These edit flags default to false in builder().
     */
    public abstract boolean contentEdited();

    public abstract boolean recipientsEdited();

    public abstract boolean trusteesEdited();

    public abstract boolean dateEdited();

    public abstract boolean textEdited();

    public abstract Builder toBuilder();

    public static TypeAdapter<Message> typeAdapter(Gson gson) {
        return new $AutoValue_Message.GsonTypeAdapter(gson);
    }

    /**
     * Pre-sets id 0, delivered 0, relation GROUP_FRIENDS and every edit flag to false. Every other
     * non-nullable property must still be set before build(), or AutoValue's build() throws
     * IllegalStateException.
     */
    public static Builder builder() {
        return new $$AutoValue_Message.Builder()
                ._id(0)
                .delivered(0)
                .relation(GroupNew.eGroups.GROUP_FRIENDS)
                .contentEdited(false)
                .recipientsEdited(false)
                .trusteesEdited(false)
                .dateEdited(false)
                .textEdited(false);
    }

    /**
     * Only the value 1 counts, so delivered 0 or 2 both give false.
     */
    public boolean isDelivered() {
        return delivered() == 1;
    }

    /**
     * Checks whether file exists
     *
     * @return TRUE if local copy of file exists
     */
    public boolean isLocalFileExits(Context context) {
        String path = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/files/";
        return !TextUtils.isEmpty(fileName()) && new File(path + fileName()).exists();
    }

    /**
     * A null or empty trustee list counts as zero. Otherwise each trustee whose
     * isAcceptedMessage() is true adds one, so three trustees with two acceptances give 2.
     */
    public int getAcceptedCount() {
        int count = 0;
        List<Trustee> trustees = trustees();
        if (trustees != null && !trustees.isEmpty()) {
            for (Trustee trustee : trustees) {
                count = trustee.isAcceptedMessage() ? count + 1 : count;
            }
        }
        return count;
    }

    public int getTrusteesCount() {
        List<Trustee> trustees = trustees();
        return trustees == null ? 0 : trustees.size();
    }

    /**
     * Each of the four constants has a case, so the default throws only if a constant is added
     * without a mapping here.
     */
    public int getIconDrawable() {
        @DrawableRes int drawableRes;
        switch (messageType()) {
            case VIDEO:
                drawableRes = R.drawable.ic_video;
                break;
            case IMAGE:
                drawableRes = R.drawable.ic_photo;
                break;
            case VOICE:
                drawableRes = R.drawable.ic_audio;
                break;
            case TEXT:
                drawableRes = R.drawable.ic_text;
                break;
            default:
                throw new IllegalArgumentException("unknown message type");
        }
        return drawableRes;
    }

    /**
     * With fullPath the stored value is returned as is; otherwise only its last path segment is
     * returned, so "/a/b/clip.mp4" gives "clip.mp4". Null or empty gives null either way.
     */
    public String getAttachFileName(boolean fullPath) {
        String fileName = attachFileName();
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (fullPath) {
            return fileName;
        }
        return new File(fileName).getName();
    }

    /**
     * Checks only that a file name is set, unlike isLocalFileExits, which also looks for the file
     * on disk.
     */
    public boolean isFileExits() {
        return !TextUtils.isEmpty(fileName());
    }

    public boolean isThumbExits() {
        return !TextUtils.isEmpty(thumbName());
    }

    /**
     * Returns null when there is no sender object.
     */
    public String getSenderName() {
        Sender sender = sender();
        return sender != null ? sender.name() : null;
    }

    public String getSenderEmail() {
        Sender sender = sender();
        return sender != null ? sender.email() : null;
    }

    public String getSenderPhone() {
        Sender sender = sender();
        return sender != null ? sender.phone() : null;
    }

    /**
     * Each constant's SerializedName and toString give the same string, so the JSON and string
     * forms of an event type agree.
     */
    public enum eEventType {
        @SerializedName("event")
        EVENT {
            @Override
            public String toString() {
                return "event";
            }
        }
        , @SerializedName("date")
        DATE {
            @Override
            public String toString() {
                return "date";
            }
        }
        , @SerializedName("trusteeless")
        TRUSTEELESS {
            @Override
            public String toString() {
                return "trusteeless";
            }
        }
    }

    /**
     * JSON names differ from constant names: IMAGE is "photo" and TEXT is "letter", both in JSON
     * and in toString.
     */
    public enum eMessageType {
        @SerializedName("video")
        VIDEO {
            @Override
            public String toString() {
                return "video";
            }
        }
        , @SerializedName("photo")
        IMAGE {
            @Override
            public String toString() {
                return "photo";
            }
        }
        , @SerializedName("voice")
        VOICE {
            @Override
            public String toString() {
                return "voice";
            }
        }
        , @SerializedName("letter")
        TEXT {
            @Override
            public String toString() {
                return "letter";
            }
        }

    }

    /**
     * Besides setters, it exposes getters for some properties, which the Safe variants below wrap.
     */
    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder _id(long id);

        abstract Builder recipientIds(List<Long> recipientIds);

        public abstract Builder contentEdited(boolean contentEdited);

        public abstract Builder recipientsEdited(boolean recipientsEdited);

        public abstract Builder trusteesEdited(boolean trusteesEdited);

        public abstract Builder dateEdited(boolean dateEdited);

        public abstract Builder textEdited(boolean textEdited);

        public abstract Builder fileUrl(String fileUrl);

        public abstract Builder fileName(String fileName);

        public abstract Builder receivedDate(String receivedDate);

        public abstract Builder messageType(eMessageType messageType);

        public abstract Builder isRead(Boolean isRead);

        abstract Builder relation(GroupNew.eGroups relation);

        public abstract Builder deliveryDate(String date);

        public abstract Builder deliveryTime(String time);

        public abstract Builder thumbName(String name);

        public abstract Builder deliveryType(eEventType type);

        public abstract Builder trustees(List<Trustee> trustees);

        public abstract Builder thumbUrl(String thumbUrl);

        public abstract Builder attachFileName(String name);

        public abstract Builder delivered(int delivered);

        /**
         * AutoValue builder getters for non-nullable properties throw IllegalStateException when
         * the property is unset. Callers that may read before setting use the Safe variants
         * instead.
         */
        abstract String text();

        abstract String title();

        public abstract Builder recipients(List<Recipient> recipients);

        public abstract Builder text(String text);

        public abstract Builder title(String title);

        public abstract Builder trusteeIds(String ids);

        public abstract Builder sender(Sender sender);

        public abstract Builder createdAt(String date);

        public abstract Builder eventName(String name);

        abstract eEventType deliveryType();

        /**
         * Returns the set given to recipientIds(Set), or null if that overload was never called on
         * this builder. This includes builders from toBuilder(), because the field is private to
         * this class.
         */
        public Set<Long> recipientIds() {
            return mRecipientIds;
        }

        private Set<Long> mRecipientIds;

        abstract eMessageType messageType();

        public abstract String eventName();

        /**
         * Keeps the set and passes an ArrayList copy to the generated list setter, so list order
         * follows the set's iteration order. A null set throws NullPointerException from the
         * ArrayList constructor.
         */
        public Builder recipientIds(Set<Long> recipientIds) {
            mRecipientIds = recipientIds;
            recipientIds(new ArrayList<>(recipientIds));
            return this;
        }

        /**
         * Returns null when the type is still unset instead of letting the builder throw.
         */
        public eMessageType messageTypeSafe() {
            try {
                return messageType();
            } catch (Exception e) {
                return null;
            }
        }

        public eEventType deliveryTypeSafe() {
            try {
                return deliveryType();
            } catch (Exception e) {
                return null;
            }
        }

        public String titleSafe() {
            try {
                return title();
            } catch (Exception e) {
                return null;
            }
        }

        public String textSafe() {
            try {
                return text();
            } catch (Exception e) {
                return null;
            }
        }

        public abstract String attachFileName();

        public abstract String deliveryDate();

        public abstract String deliveryTime();

        abstract GroupNew.eGroups relation();

        public abstract Message build();

        /**
         * Same rule as Message.getAttachFileName, applied to the builder's current value.
         */
        public String getAttachFileName(boolean fullPath) {
            String fileName = attachFileName();
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            if (fullPath) {
                return fileName;
            }
            return new File(fileName).getName();
        }

    }//Builder

}//Class

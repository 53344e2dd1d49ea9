/*
 * Holds an immutable message record of twenty-eight properties, twenty of which declare JSON keys
 * through Gson's @SerializedName on their accessors, plus a Builder that creates and copies
 * instances. Only title, messageType, deliveryType and relation must be non-null; the constructor
 * throws NullPointerException for them, and every other object property may be null, which is why
 * equals and hashCode guard each of those. toBuilder loads a Builder from an existing instance so
 * callers can change some properties and call build. build checks that each required value was set
 * before it constructs a new AutoValue_Message.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;
import com.rallalor.app.model.GroupNew;

import java.util.List;

abstract class $$AutoValue_Message extends Message {

  private final long _id;

  private final String title;

  /**
   * Required, like title, deliveryType and relation; the constructor and the Builder both refuse
   * null for these four.
   */
  private final Message.eMessageType messageType;

  private final Message.eEventType deliveryType;

  private final String deliveryDate;

  private final String eventName;

  private final String text;

  private final GroupNew.eGroups relation;

  private final List<Recipient> recipients;

  private final List<Trustee> trustees;

  private final String fileUrl;

  private final String fileName;

  private final String thumbName;

  private final String thumbUrl;

  private final Sender sender;

  private final int delivered;

  private final String deliveryTime;

  private final String receivedDate;

  private final String createdAt;

  /**
   * A boxed Boolean, so unlike the five edit flags below it can hold null for "no value"; equals
   * and hashCode treat null as a value of its own.
   */
  private final Boolean isRead;

  private final List<Long> recipientIds;

  private final String trusteeIds;

  private final String attachFileName;

  private final boolean contentEdited;

  private final boolean recipientsEdited;

  private final boolean trusteesEdited;

  private final boolean dateEdited;

  private final boolean textEdited;

  /**
   * Checks only the four reference properties that must be present. The primitives (_id, delivered
   * and the edit flags) cannot be null, and every other argument is stored as given, null
   * included.
   */
  $$AutoValue_Message(
      long _id,
      String title,
      Message.eMessageType messageType,
      Message.eEventType deliveryType,
      String deliveryDate,
      String eventName,
      String text,
      GroupNew.eGroups relation,
      List<Recipient> recipients,
      List<Trustee> trustees,
      String fileUrl,
      String fileName,
      String thumbName,
      String thumbUrl,
      Sender sender,
      int delivered,
      String deliveryTime,
      String receivedDate,
      String createdAt,
      Boolean isRead,
      List<Long> recipientIds,
      String trusteeIds,
      String attachFileName,
      boolean contentEdited,
      boolean recipientsEdited,
      boolean trusteesEdited,
      boolean dateEdited,
      boolean textEdited) {
    this._id = _id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (messageType == null) {
      throw new NullPointerException("Null messageType");
    }
    this.messageType = messageType;
    if (deliveryType == null) {
      throw new NullPointerException("Null deliveryType");
    }
    this.deliveryType = deliveryType;
    this.deliveryDate = deliveryDate;
    this.eventName = eventName;
    this.text = text;
    if (relation == null) {
      throw new NullPointerException("Null relation");
    }
    this.relation = relation;
    this.recipients = recipients;
    this.trustees = trustees;
    this.fileUrl = fileUrl;
    this.fileName = fileName;
    this.thumbName = thumbName;
    this.thumbUrl = thumbUrl;
    this.sender = sender;
    this.delivered = delivered;
    this.deliveryTime = deliveryTime;
    this.receivedDate = receivedDate;
    this.createdAt = createdAt;
    this.isRead = isRead;
    this.recipientIds = recipientIds;
    this.trusteeIds = trusteeIds;
    this.attachFileName = attachFileName;
    this.contentEdited = contentEdited;
    this.recipientsEdited = recipientsEdited;
    this.trusteesEdited = trusteesEdited;
    this.dateEdited = dateEdited;
    this.textEdited = textEdited;
  }

  @SerializedName("id")
  @Override
  public long _id() {
    return _id;
  }

  @SerializedName("title")
  @Override
  public String title() {
    return title;
  }

  /**
   * The JSON key differs from the accessor name here and on several accessors below: "type" for
   * messageType, "event_type" for deliveryType, "message" for text and "file" for fileName.
   * Renaming an accessor leaves its key unchanged.
   */
  @SerializedName("type")
  @Override
  public Message.eMessageType messageType() {
    return messageType;
  }

  @SerializedName("event_type")
  @Override
  public Message.eEventType deliveryType() {
    return deliveryType;
  }

  @SerializedName("delivery_date_formatted")
  @Override
  public String deliveryDate() {
    return deliveryDate;
  }

  @SerializedName("event_name")
  @Override
  public String eventName() {
    return eventName;
  }

  @SerializedName("message")
  @Override
  public String text() {
    return text;
  }

  @SerializedName("relation")
  @Override
  public GroupNew.eGroups relation() {
    return relation;
  }

  @SerializedName("recipients")
  @Override
  public List<Recipient> recipients() {
    return recipients;
  }

  @SerializedName("trustees")
  @Override
  public List<Trustee> trustees() {
    return trustees;
  }

  @SerializedName("file_url")
  @Override
  public String fileUrl() {
    return fileUrl;
  }

  @SerializedName("file")
  @Override
  public String fileName() {
    return fileName;
  }

  @SerializedName("thumb")
  @Override
  public String thumbName() {
    return thumbName;
  }

  @SerializedName("thumb_url")
  @Override
  public String thumbUrl() {
    return thumbUrl;
  }

  @SerializedName("sender")
  @Override
  public Sender sender() {
    return sender;
  }

  @SerializedName("delivered")
  @Override
  public int delivered() {
    return delivered;
  }

  @SerializedName("delivery_time_formatted")
  @Override
  public String deliveryTime() {
    return deliveryTime;
  }

  @SerializedName("received_date")
  @Override
  public String receivedDate() {
    return receivedDate;
  }

  @SerializedName("created_at")
  @Override
  public String createdAt() {
    return createdAt;
  }

  @SerializedName("read")
  @Override
  public Boolean isRead() {
    return isRead;
  }

  @Override
  public List<Long> recipientIds() {
    return recipientIds;
  }

  @Override
  public String trusteeIds() {
    return trusteeIds;
  }

  @Override
  public String attachFileName() {
    return attachFileName;
  }

  @Override
  public boolean contentEdited() {
    return contentEdited;
  }

  @Override
  public boolean recipientsEdited() {
    return recipientsEdited;
  }

  @Override
  public boolean trusteesEdited() {
    return trusteesEdited;
  }

  @Override
  public boolean dateEdited() {
    return dateEdited;
  }

  @Override
  public boolean textEdited() {
    return textEdited;
  }

  /**
   * Prints all twenty-eight properties in declaration order; a null optional property appears as
   * the text null.
   */
  @Override
  public String toString() {
    return "Message{"
        + "_id=" + _id + ", "
        + "title=" + title + ", "
        + "messageType=" + messageType + ", "
        + "deliveryType=" + deliveryType + ", "
        + "deliveryDate=" + deliveryDate + ", "
        + "eventName=" + eventName + ", "
        + "text=" + text + ", "
        + "relation=" + relation + ", "
        + "recipients=" + recipients + ", "
        + "trustees=" + trustees + ", "
        + "fileUrl=" + fileUrl + ", "
        + "fileName=" + fileName + ", "
        + "thumbName=" + thumbName + ", "
        + "thumbUrl=" + thumbUrl + ", "
        + "sender=" + sender + ", "
        + "delivered=" + delivered + ", "
        + "deliveryTime=" + deliveryTime + ", "
        + "receivedDate=" + receivedDate + ", "
        + "createdAt=" + createdAt + ", "
        + "isRead=" + isRead + ", "
        + "recipientIds=" + recipientIds + ", "
        + "trusteeIds=" + trusteeIds + ", "
        + "attachFileName=" + attachFileName + ", "
        + "contentEdited=" + contentEdited + ", "
        + "recipientsEdited=" + recipientsEdited + ", "
        + "trusteesEdited=" + trusteesEdited + ", "
        + "dateEdited=" + dateEdited + ", "
        + "textEdited=" + textEdited
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Message, comparing through its accessors. The four required properties are
    // compared with equals directly. For each nullable one, two nulls count as equal and a null
    // against a non-null counts as unequal.
    if (o instanceof Message) {
      Message that = (Message) o;
      return (this._id == that._id())
           && (this.title.equals(that.title()))
           && (this.messageType.equals(that.messageType()))
           && (this.deliveryType.equals(that.deliveryType()))
           && ((this.deliveryDate == null) ? (that.deliveryDate() == null) : this.deliveryDate.equals(that.deliveryDate()))
           && ((this.eventName == null) ? (that.eventName() == null) : this.eventName.equals(that.eventName()))
           && ((this.text == null) ? (that.text() == null) : this.text.equals(that.text()))
           && (this.relation.equals(that.relation()))
           && ((this.recipients == null) ? (that.recipients() == null) : this.recipients.equals(that.recipients()))
           && ((this.trustees == null) ? (that.trustees() == null) : this.trustees.equals(that.trustees()))
           && ((this.fileUrl == null) ? (that.fileUrl() == null) : this.fileUrl.equals(that.fileUrl()))
           && ((this.fileName == null) ? (that.fileName() == null) : this.fileName.equals(that.fileName()))
           && ((this.thumbName == null) ? (that.thumbName() == null) : this.thumbName.equals(that.thumbName()))
           && ((this.thumbUrl == null) ? (that.thumbUrl() == null) : this.thumbUrl.equals(that.thumbUrl()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && (this.delivered == that.delivered())
           && ((this.deliveryTime == null) ? (that.deliveryTime() == null) : this.deliveryTime.equals(that.deliveryTime()))
           && ((this.receivedDate == null) ? (that.receivedDate() == null) : this.receivedDate.equals(that.receivedDate()))
           && ((this.createdAt == null) ? (that.createdAt() == null) : this.createdAt.equals(that.createdAt()))
           && ((this.isRead == null) ? (that.isRead() == null) : this.isRead.equals(that.isRead()))
           && ((this.recipientIds == null) ? (that.recipientIds() == null) : this.recipientIds.equals(that.recipientIds()))
           && ((this.trusteeIds == null) ? (that.trusteeIds() == null) : this.trusteeIds.equals(that.trusteeIds()))
           && ((this.attachFileName == null) ? (that.attachFileName() == null) : this.attachFileName.equals(that.attachFileName()))
           && (this.contentEdited == that.contentEdited())
           && (this.recipientsEdited == that.recipientsEdited())
           && (this.trusteesEdited == that.trusteesEdited())
           && (this.dateEdited == that.dateEdited())
           && (this.textEdited == that.textEdited());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit _id into 32 bits by XORing its high half into its low half; the compound
    // assignment then keeps the low 32 bits.
    h ^= ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= messageType.hashCode();
    h *= 1000003;
    h ^= deliveryType.hashCode();
    h *= 1000003;
    // A null property contributes 0, in line with equals treating two nulls as equal, so messages
    // that are equal always get equal hashes.
    h ^= (deliveryDate == null) ? 0 : deliveryDate.hashCode();
    h *= 1000003;
    h ^= (eventName == null) ? 0 : eventName.hashCode();
    h *= 1000003;
    h ^= (text == null) ? 0 : text.hashCode();
    h *= 1000003;
    h ^= relation.hashCode();
    h *= 1000003;
    h ^= (recipients == null) ? 0 : recipients.hashCode();
    h *= 1000003;
    h ^= (trustees == null) ? 0 : trustees.hashCode();
    h *= 1000003;
    h ^= (fileUrl == null) ? 0 : fileUrl.hashCode();
    h *= 1000003;
    h ^= (fileName == null) ? 0 : fileName.hashCode();
    h *= 1000003;
    h ^= (thumbName == null) ? 0 : thumbName.hashCode();
    h *= 1000003;
    h ^= (thumbUrl == null) ? 0 : thumbUrl.hashCode();
    h *= 1000003;
    h ^= (sender == null) ? 0 : sender.hashCode();
    h *= 1000003;
    h ^= delivered;
    h *= 1000003;
    h ^= (deliveryTime == null) ? 0 : deliveryTime.hashCode();
    h *= 1000003;
    h ^= (receivedDate == null) ? 0 : receivedDate.hashCode();
    h *= 1000003;
    h ^= (createdAt == null) ? 0 : createdAt.hashCode();
    h *= 1000003;
    h ^= (isRead == null) ? 0 : isRead.hashCode();
    h *= 1000003;
    h ^= (recipientIds == null) ? 0 : recipientIds.hashCode();
    h *= 1000003;
    h ^= (trusteeIds == null) ? 0 : trusteeIds.hashCode();
    h *= 1000003;
    h ^= (attachFileName == null) ? 0 : attachFileName.hashCode();
    h *= 1000003;
    // Each boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h ^= contentEdited ? 1231 : 1237;
    h *= 1000003;
    h ^= recipientsEdited ? 1231 : 1237;
    h *= 1000003;
    h ^= trusteesEdited ? 1231 : 1237;
    h *= 1000003;
    h ^= dateEdited ? 1231 : 1237;
    h *= 1000003;
    h ^= textEdited ? 1231 : 1237;
    return h;
  }

  /**
   * Returns a new Builder preloaded with every property of this message. Changing the builder
   * leaves this instance untouched, since its fields are final.
   */
  @Override
  public Message.Builder toBuilder() {
    return new $$AutoValue_Message.Builder(this);
  }

  /**
   * Collects property values one setter at a time, and each setter returns the builder for
   * chaining. Primitive properties are held boxed, so null can mean "not yet set"; build reads
   * that to report what is missing.
   */
  static final class Builder extends Message.Builder {
    private Long _id;
    private String title;
    private Message.eMessageType messageType;
    private Message.eEventType deliveryType;
    private String deliveryDate;
    private String eventName;
    private String text;
    private GroupNew.eGroups relation;
    private List<Recipient> recipients;
    private List<Trustee> trustees;
    private String fileUrl;
    private String fileName;
    private String thumbName;
    private String thumbUrl;
    private Sender sender;
    private Integer delivered;
    private String deliveryTime;
    private String receivedDate;
    private String createdAt;
    private Boolean isRead;
    private List<Long> recipientIds;
    private String trusteeIds;
    private String attachFileName;
    private Boolean contentEdited;
    private Boolean recipientsEdited;
    private Boolean trusteesEdited;
    private Boolean dateEdited;
    private Boolean textEdited;
    /**
     * Starts with every property null, so all eleven required properties must be set before build
     * succeeds.
     */
    Builder() {
    }
    /**
     * Copies all twenty-eight properties from source and boxes the primitives. If source holds
     * non-null required values, build can be called straight away without any further setter.
     */
    private Builder(Message source) {
      this._id = source._id();
      this.title = source.title();
      this.messageType = source.messageType();
      this.deliveryType = source.deliveryType();
      this.deliveryDate = source.deliveryDate();
      this.eventName = source.eventName();
      this.text = source.text();
      this.relation = source.relation();
      this.recipients = source.recipients();
      this.trustees = source.trustees();
      this.fileUrl = source.fileUrl();
      this.fileName = source.fileName();
      this.thumbName = source.thumbName();
      this.thumbUrl = source.thumbUrl();
      this.sender = source.sender();
      this.delivered = source.delivered();
      this.deliveryTime = source.deliveryTime();
      this.receivedDate = source.receivedDate();
      this.createdAt = source.createdAt();
      this.isRead = source.isRead();
      this.recipientIds = source.recipientIds();
      this.trusteeIds = source.trusteeIds();
      this.attachFileName = source.attachFileName();
      this.contentEdited = source.contentEdited();
      this.recipientsEdited = source.recipientsEdited();
      this.trusteesEdited = source.trusteesEdited();
      this.dateEdited = source.dateEdited();
      this.textEdited = source.textEdited();
    }
    @Override
    public Message.Builder _id(long _id) {
      this._id = _id;
      return this;
    }
    @Override
    public Message.Builder title(String title) {
      // Rejects null at once, so a required property can never be cleared once it has been set.
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    /**
     * Lets callers read the value before build. It throws IllegalStateException instead of
     * returning null when title is unset. The missing string is only tested for emptiness, and the
     * message names the property directly.
     */
    @Override
    String title() {
      String missing = "";
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Property \"title\" has not been set");
      }
      return this.title;
    }
    @Override
    public Message.Builder messageType(Message.eMessageType messageType) {
      if (messageType == null) {
        throw new NullPointerException("Null messageType");
      }
      this.messageType = messageType;
      return this;
    }
    @Override
    Message.eMessageType messageType() {
      String missing = "";
      if (this.messageType == null) {
        missing += " messageType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Property \"messageType\" has not been set");
      }
      return this.messageType;
    }
    @Override
    public Message.Builder deliveryType(Message.eEventType deliveryType) {
      if (deliveryType == null) {
        throw new NullPointerException("Null deliveryType");
      }
      this.deliveryType = deliveryType;
      return this;
    }
    @Override
    Message.eEventType deliveryType() {
      String missing = "";
      if (this.deliveryType == null) {
        missing += " deliveryType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Property \"deliveryType\" has not been set");
      }
      return this.deliveryType;
    }
    @Override
    public Message.Builder deliveryDate(String deliveryDate) {
      this.deliveryDate = deliveryDate;
      return this;
    }
    /**
     * Optional getters return whatever is held, including null when the property was never set.
     */
    @Override
    public String deliveryDate() {
      return deliveryDate;
    }
    @Override
    public Message.Builder eventName(String eventName) {
      this.eventName = eventName;
      return this;
    }
    @Override
    public String eventName() {
      return eventName;
    }
    @Override
    public Message.Builder text(String text) {
      this.text = text;
      return this;
    }
    @Override
    String text() {
      return text;
    }
    @Override
    Message.Builder relation(GroupNew.eGroups relation) {
      if (relation == null) {
        throw new NullPointerException("Null relation");
      }
      this.relation = relation;
      return this;
    }
    @Override
    GroupNew.eGroups relation() {
      String missing = "";
      if (this.relation == null) {
        missing += " relation";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Property \"relation\" has not been set");
      }
      return this.relation;
    }
    /**
     * Stores the given list reference as it is; null is allowed.
     */
    @Override
    public Message.Builder recipients(List<Recipient> recipients) {
      this.recipients = recipients;
      return this;
    }
    @Override
    public Message.Builder trustees(List<Trustee> trustees) {
      this.trustees = trustees;
      return this;
    }
    @Override
    public Message.Builder fileUrl(String fileUrl) {
      this.fileUrl = fileUrl;
      return this;
    }
    @Override
    public Message.Builder fileName(String fileName) {
      this.fileName = fileName;
      return this;
    }
    @Override
    public Message.Builder thumbName(String thumbName) {
      this.thumbName = thumbName;
      return this;
    }
    @Override
    public Message.Builder thumbUrl(String thumbUrl) {
      this.thumbUrl = thumbUrl;
      return this;
    }
    @Override
    public Message.Builder sender(Sender sender) {
      this.sender = sender;
      return this;
    }
    /**
     * Boxes the value into an Integer; once this is called, delivered counts as set.
     */
    @Override
    public Message.Builder delivered(int delivered) {
      this.delivered = delivered;
      return this;
    }
    @Override
    public Message.Builder deliveryTime(String deliveryTime) {
      this.deliveryTime = deliveryTime;
      return this;
    }
    @Override
    public String deliveryTime() {
      return deliveryTime;
    }
    @Override
    public Message.Builder receivedDate(String receivedDate) {
      this.receivedDate = receivedDate;
      return this;
    }
    @Override
    public Message.Builder createdAt(String createdAt) {
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Message.Builder isRead(Boolean isRead) {
      this.isRead = isRead;
      return this;
    }
    @Override
    Message.Builder recipientIds(List<Long> recipientIds) {
      this.recipientIds = recipientIds;
      return this;
    }
    @Override
    public Message.Builder trusteeIds(String trusteeIds) {
      this.trusteeIds = trusteeIds;
      return this;
    }
    @Override
    public Message.Builder attachFileName(String attachFileName) {
      this.attachFileName = attachFileName;
      return this;
    }
    @Override
    public String attachFileName() {
      return attachFileName;
    }
    /**
     * Each of the five edit-flag setters must be called at least once on a fresh builder, because
     * build rejects a flag that is still null.
     */
    @Override
    public Message.Builder contentEdited(boolean contentEdited) {
      this.contentEdited = contentEdited;
      return this;
    }
    @Override
    public Message.Builder recipientsEdited(boolean recipientsEdited) {
      this.recipientsEdited = recipientsEdited;
      return this;
    }
    @Override
    public Message.Builder trusteesEdited(boolean trusteesEdited) {
      this.trusteesEdited = trusteesEdited;
      return this;
    }
    @Override
    public Message.Builder dateEdited(boolean dateEdited) {
      this.dateEdited = dateEdited;
      return this;
    }
    @Override
    public Message.Builder textEdited(boolean textEdited) {
      this.textEdited = textEdited;
      return this;
    }
    /**
     * Checks all eleven required properties and appends each unset name to missing in declaration
     * order. It then throws one IllegalStateException that lists them all. For example, a fresh
     * builder given only title, messageType, deliveryType and relation fails with "Missing
     * required properties: _id delivered contentEdited recipientsEdited trusteesEdited dateEdited
     * textEdited".
     */
    @Override
    public Message build() {
      String missing = "";
      if (this._id == null) {
        missing += " _id";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.messageType == null) {
        missing += " messageType";
      }
      if (this.deliveryType == null) {
        missing += " deliveryType";
      }
      if (this.relation == null) {
        missing += " relation";
      }
      if (this.delivered == null) {
        missing += " delivered";
      }
      if (this.contentEdited == null) {
        missing += " contentEdited";
      }
      if (this.recipientsEdited == null) {
        missing += " recipientsEdited";
      }
      if (this.trusteesEdited == null) {
        missing += " trusteesEdited";
      }
      if (this.dateEdited == null) {
        missing += " dateEdited";
      }
      if (this.textEdited == null) {
        missing += " textEdited";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes the collected values in the order the properties are declared. The checks above
      // ensure that no required value reaching this call is null.
      return new AutoValue_Message(
          this._id,
          this.title,
          this.messageType,
          this.deliveryType,
          this.deliveryDate,
          this.eventName,
          this.text,
          this.relation,
          this.recipients,
          this.trustees,
          this.fileUrl,
          this.fileName,
          this.thumbName,
          this.thumbUrl,
          this.sender,
          this.delivered,
          this.deliveryTime,
          this.receivedDate,
          this.createdAt,
          this.isRead,
          this.recipientIds,
          this.trusteeIds,
          this.attachFileName,
          this.contentEdited,
          this.recipientsEdited,
          this.trusteesEdited,
          this.dateEdited,
          this.textEdited);
    }
  }

}

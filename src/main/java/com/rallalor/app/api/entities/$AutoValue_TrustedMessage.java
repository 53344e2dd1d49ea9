/*
 * Carries a trusted message as read from JSON: title, message type, event name, pivot, sender,
 * recipient list, a delivered count and two optional trustee counters, each under the key named on
 * its accessor. Instances do not change; toBuilder copies all nine values into a Builder, its
 * setters replace single values, and build makes a new instance. Equality and hashing cover all
 * nine fields, and delivered is the only value that must be set before build.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_TrustedMessage extends TrustedMessage {

  private final String title;
  private final Message.eMessageType type;
  private final String eventName;
  private final TrustedMessage.TrustedMessagePivot pivot;
  private final Sender sender;
  private final List<Recipient> recipients;
  /**
   * A primitive int, so it always has a value; both trustee counters are Integer and may be null.
   */
  private final int delivered;
  private final Integer trusteesCount;
  private final Integer trusteesReleased;

  /**
   * The constructor accepts null for all eight reference fields; only the builder checks anything.
   */
  $AutoValue_TrustedMessage(
      String title,
      Message.eMessageType type,
      String eventName,
      TrustedMessage.TrustedMessagePivot pivot,
      Sender sender,
      List<Recipient> recipients,
      int delivered,
      Integer trusteesCount,
      Integer trusteesReleased) {
    this.title = title;
    this.type = type;
    this.eventName = eventName;
    this.pivot = pivot;
    this.sender = sender;
    this.recipients = recipients;
    this.delivered = delivered;
    this.trusteesCount = trusteesCount;
    this.trusteesReleased = trusteesReleased;
  }

  @SerializedName("title")
  @Override
  public String title() {
    return title;
  }

  @SerializedName("type")
  @Override
  public Message.eMessageType type() {
    return type;
  }

  @SerializedName("event_name")
  @Override
  public String eventName() {
    return eventName;
  }

  @SerializedName("pivot")
  @Override
  public TrustedMessage.TrustedMessagePivot pivot() {
    return pivot;
  }

  @SerializedName("sender")
  @Override
  public Sender sender() {
    return sender;
  }

  @SerializedName("recipients")
  @Override
  public List<Recipient> recipients() {
    return recipients;
  }

  @SerializedName("delivered")
  @Override
  public int delivered() {
    return delivered;
  }

  @SerializedName("trustees_count")
  @Override
  public Integer trusteesCount() {
    return trusteesCount;
  }

  @SerializedName("trustees_released")
  @Override
  public Integer trusteesReleased() {
    return trusteesReleased;
  }

  @Override
  public String toString() {
    return "TrustedMessage{"
         + "title=" + title + ", "
         + "type=" + type + ", "
         + "eventName=" + eventName + ", "
         + "pivot=" + pivot + ", "
         + "sender=" + sender + ", "
         + "recipients=" + recipients + ", "
         + "delivered=" + delivered + ", "
         + "trusteesCount=" + trusteesCount + ", "
         + "trusteesReleased=" + trusteesReleased
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrustedMessage) {
      TrustedMessage that = (TrustedMessage) o;
      // Each reference field matches only when both sides are null or equals agrees; delivered is
      // compared as an int.
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.eventName == null) ? (that.eventName() == null) : this.eventName.equals(that.eventName()))
           && ((this.pivot == null) ? (that.pivot() == null) : this.pivot.equals(that.pivot()))
           && ((this.sender == null) ? (that.sender() == null) : this.sender.equals(that.sender()))
           && ((this.recipients == null) ? (that.recipients() == null) : this.recipients.equals(that.recipients()))
           && (this.delivered == that.delivered())
           && ((this.trusteesCount == null) ? (that.trusteesCount() == null) : this.trusteesCount.equals(that.trusteesCount()))
           && ((this.trusteesReleased == null) ? (that.trusteesReleased() == null) : this.trusteesReleased.equals(that.trusteesReleased()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field adds 0 after the multiply, so with every field null and delivered 0 the hash is
    // 1000003 to the ninth power, wrapped to int.
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (eventName == null) ? 0 : eventName.hashCode();
    h *= 1000003;
    h ^= (pivot == null) ? 0 : pivot.hashCode();
    h *= 1000003;
    h ^= (sender == null) ? 0 : sender.hashCode();
    h *= 1000003;
    h ^= (recipients == null) ? 0 : recipients.hashCode();
    h *= 1000003;
    h ^= delivered;
    h *= 1000003;
    h ^= (trusteesCount == null) ? 0 : trusteesCount.hashCode();
    h *= 1000003;
    h ^= (trusteesReleased == null) ? 0 : trusteesReleased.hashCode();
    return h;
  }

  @Override
  TrustedMessage.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends TrustedMessage.Builder {
    private String title;
    private Message.eMessageType type;
    private String eventName;
    private TrustedMessage.TrustedMessagePivot pivot;
    private Sender sender;
    private List<Recipient> recipients;
    /**
     * Kept as Integer rather than int so that null marks delivered as not yet set; the other
     * fields have no such marker.
     */
    private Integer delivered;
    private Integer trusteesCount;
    private Integer trusteesReleased;

    /**
     * A fresh builder starts with every field null, so build fails until delivered has been given.
     */
    Builder() {
    }

    /**
     * Copies through the accessors, so any TrustedMessage can seed a builder; the recipient list
     * reference is shared, not copied.
     */
    private Builder(TrustedMessage source) {
      this.title = source.title();
      this.type = source.type();
      this.eventName = source.eventName();
      this.pivot = source.pivot();
      this.sender = source.sender();
      this.recipients = source.recipients();
      this.delivered = source.delivered();
      this.trusteesCount = source.trusteesCount();
      this.trusteesReleased = source.trusteesReleased();
    }

    @Override
    public TrustedMessage.Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public TrustedMessage.Builder type(Message.eMessageType type) {
      this.type = type;
      return this;
    }

    @Override
    public TrustedMessage.Builder eventName(String eventName) {
      this.eventName = eventName;
      return this;
    }

    @Override
    public TrustedMessage.Builder pivot(TrustedMessage.TrustedMessagePivot pivot) {
      this.pivot = pivot;
      return this;
    }

    @Override
    public TrustedMessage.Builder sender(Sender sender) {
      this.sender = sender;
      return this;
    }

    @Override
    public TrustedMessage.Builder recipients(List<Recipient> recipients) {
      this.recipients = recipients;
      return this;
    }

    @Override
    public TrustedMessage.Builder delivered(int delivered) {
      // The int is boxed here, so once this has been called build no longer treats delivered as
      // missing, even for 0.
      this.delivered = delivered;
      return this;
    }

    @Override
    public TrustedMessage.Builder trusteesCount(Integer trusteesCount) {
      this.trusteesCount = trusteesCount;
      return this;
    }

    @Override
    public TrustedMessage.Builder trusteesReleased(Integer trusteesReleased) {
      this.trusteesReleased = trusteesReleased;
      return this;
    }

    @Override
    public TrustedMessage build() {
      // Only delivered is checked; a builder given just delivered(0) builds a message whose other
      // fields are all null.
      if (this.delivered == null) {
        throw new IllegalStateException("Missing required properties: delivered");
      }
      // The Integer is unboxed into the int parameter; the check above means it is not null here.
      return new AutoValue_TrustedMessage(
          this.title,
          this.type,
          this.eventName,
          this.pivot,
          this.sender,
          this.recipients,
          this.delivered,
          this.trusteesCount,
          this.trusteesReleased);
    }
  }

}

/*
 * Turns one timeline JSON object into a TimelineAction subtype chosen by its "type" string. The
 * object's id, timestamp and type are read first. The switch then picks the subtype and decodes
 * the nested "actionable" object through the deserialization context, plus "additional" for the
 * two trustee-answer cases. This way the Gson instance's own adapters for Message, Trustee, Sender
 * and DeathReport.Truster do that work. The decoded parts are handed to the subtype's static
 * create method together with the id and timestamp.
 */
package com.rallalor.app.other;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.rallalor.app.api.entities.ActionDeathReport;
import com.rallalor.app.api.entities.ActionMessageDelivered;
import com.rallalor.app.api.entities.ActionMessageSent;
import com.rallalor.app.api.entities.ActionReceivedMessage;
import com.rallalor.app.api.entities.ActionReleasableMessage;
import com.rallalor.app.api.entities.ActionTrusteeAccepted;
import com.rallalor.app.api.entities.ActionTrusteeDeclined;
import com.rallalor.app.api.entities.ActionTrusteeRequest;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Sender;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.api.entities.Trustee;

import java.lang.reflect.Type;

public final class TimelineActionGsonDeserializer implements JsonDeserializer<TimelineAction> {

    private static final String JSON_PROPERTY_ID = "id";
    private static final String JSON_PROPERTY_TIMESTAMP = "timestamp";
    private static final String JSON_PROPERTY_TYPE = "type";
    private static final String JSON_PROPERTY_ACTIONABLE = "actionable";
    private static final String JSON_PROPERTY_ADDITIONAL = "additional";

    /**
     * These constants are matched exactly and case-sensitively against the "type" value. A new
     * wire value needs a constant here and a case below.
     */
    private static final String TYPE_TRUSTEE_REQUESTS = "trustee-request";
    private static final String TYPE_TRUSTEE_ACCEPTED = "trustee-confirmed";
    private static final String TYPE_TRUSTEE_DECLINED = "trustee-declined";
    private static final String TYPE_RECEIVED_MESSAGES = "received-message";
    private static final String TYPE_RELEASABLE_MESSAGES = "deliverable-message";
    private static final String TYPE_DELIVERED_MESSAGES = "delivered-message";
    private static final String TYPE_SENT_MESSAGES = "sent-message";
    private static final String TYPE_DEATH_REPORT = "rallalor-request";

    @Override
    public TimelineAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        final JsonObject jobject = json.getAsJsonObject();
        // These three fields are required. If one is missing, get returns null and the chained
        // call throws NullPointerException.
        final long id = jobject.get(JSON_PROPERTY_ID).getAsLong();
        final long timestamp = jobject.get(JSON_PROPERTY_TIMESTAMP).getAsLong();
        final String type = jobject.get(JSON_PROPERTY_TYPE).getAsString();

        // The wire strings differ from the class names: "trustee-confirmed" builds
        // ActionTrusteeAccepted, "deliverable-message" ActionReleasableMessage and
        // "rallalor-request" ActionDeathReport.
        switch (type) {
            case TYPE_TRUSTEE_REQUESTS:
                // A trustee request carries only the Message from "actionable".
                return ActionTrusteeRequest.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class));
            case TYPE_TRUSTEE_ACCEPTED:
                // Accepted and declined actions also decode the answering Trustee from
                // "additional".
                return ActionTrusteeAccepted.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class), context.<Trustee>deserialize(jobject.get(JSON_PROPERTY_ADDITIONAL), Trustee.class));
            case TYPE_TRUSTEE_DECLINED:
                return ActionTrusteeDeclined.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class), context.<Trustee>deserialize(jobject.get(JSON_PROPERTY_ADDITIONAL), Trustee.class));
            case TYPE_RECEIVED_MESSAGES:
                return ActionReceivedMessage.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class));
            case TYPE_RELEASABLE_MESSAGES:
                // Here "actionable" holds a Sender, not a Message.
                return ActionReleasableMessage.create(id, timestamp, context.<Sender>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Sender.class));
            case TYPE_DELIVERED_MESSAGES:
                return ActionMessageDelivered.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class));
            case TYPE_SENT_MESSAGES:
                return ActionMessageSent.create(id, timestamp, context.<Message>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), Message.class));
            case TYPE_DEATH_REPORT:
                // The death-report action decodes a DeathReport.Truster from "actionable".
                return ActionDeathReport.create(id, timestamp, context.<DeathReport.Truster>deserialize(jobject.get(JSON_PROPERTY_ACTIONABLE), DeathReport.Truster.class));
            default:
                // The exception leaves the Gson call, so one unrecognised type aborts parsing of
                // the whole enclosing document rather than skipping that entry.
                throw new RuntimeException("unknown type");
        }
    }
}

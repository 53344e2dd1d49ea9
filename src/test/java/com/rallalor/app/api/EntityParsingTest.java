/*
 * Checks that the Gson built by AppModule, with EntityTypeAdapterFactory and
 * TimelineActionGsonDeserializer, maps backend JSON fields onto each entity's accessors. JSON is
 * written with single quotes for readability, and parse turns them into double quotes before Gson
 * reads it. The recipient, trustee and sender fixtures are nested inside the message fixture and
 * the timeline page, so each shape is checked both alone and nested. Each test builds its payload,
 * parses it once and asserts on the values, including enum mappings, numeric widths and nested
 * lists.
 */
package com.rallalor.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rallalor.app.AppModule;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.ActionReleasableMessage;
import com.rallalor.app.api.entities.ActionTrusteeAccepted;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.api.entities.TimelinePaginationResponse;
import com.rallalor.app.api.entities.Token;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.other.EntityTypeAdapterFactory;
import com.rallalor.app.other.TimelineActionGsonDeserializer;

import java.util.List;

import org.junit.Test;

/** The backend's JSON read with the app's own Gson: each value in its own accessor. */
public class EntityParsingTest {
    /**
     * None of the fixture values contains an apostrophe, and none may, because parse replaces
     * every single quote with a double quote.
     */
    private static final String RECIPIENT = "{'id':3,'fullname':'Ann Lee','relation':'children','phone':'+100','email':'ann@x.org','hidden':true,'read':false}";
    private static final String TRUSTEE = "{'id':4,'fullname':'Tom Ray','phone':'+200','email':'tom@x.org','user_id':9,'accepted':1}";
    private static final String SENDER = "{'name':'Sue Bo','email':'sue@x.org','phone':'+300'}";
    /**
     * The wire value 'photo' is expected to become eMessageType.IMAGE, and 'event' and 'friends'
     * become their enum constants.
     */
    private static final String MESSAGE = "{'id':7,'title':'Hello','type':'photo','event_type':'event','relation':'friends',"
            + "'message':'the text','event_name':'my death','delivery_date_formatted':'01.02.2030','delivery_time_formatted':'10:30',"
            + "'recipients':[" + RECIPIENT + "],'trustees':[" + TRUSTEE + "],'sender':" + SENDER + ",'file':'a.jpg',"
            + "'file_url':'http://h/files/a.jpg','thumb':'t.jpg','thumb_url':'http://h/files/t.jpg','delivered':1,"
            + "'created_at':'03.04.2025','received_date':'05.06.2025','read':true}";

    /**
     * The Gson comes from the app's own provider method, so these tests exercise the same adapter
     * factory and timeline deserializer registration that the app uses.
     */
    private final Gson gson = new AppModule(null).provideGson(EntityTypeAdapterFactory.create(), new TimelineActionGsonDeserializer());

    private <T> T parse(String json, Class<T> type) {
        // The replacement is blind, so a single quote anywhere in the text, including inside a
        // value, becomes a JSON string delimiter.
        return gson.fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void messageWithRecipientsAndTrustees() {
        Message m = parse(MESSAGE, Message.class);
        assertEquals(7, m._id());
        assertEquals("Hello", m.title());
        assertEquals("the text", m.text());
        assertEquals(Message.eMessageType.IMAGE, m.messageType());
        assertEquals(Message.eEventType.EVENT, m.deliveryType());
        assertEquals(GroupNew.eGroups.GROUP_FRIENDS, m.relation());
        assertEquals("my death", m.eventName());
        assertEquals("01.02.2030", m.deliveryDate());
        assertEquals("10:30", m.deliveryTime());
        assertEquals("a.jpg", m.fileName());
        assertEquals("http://h/files/a.jpg", m.fileUrl());
        assertEquals("t.jpg", m.thumbName());
        assertEquals("http://h/files/t.jpg", m.thumbUrl());
        // 'delivered':1 is a number on the wire, and it is read as the boolean true.
        assertTrue(m.isDelivered());
        assertEquals("03.04.2025", m.createdAt());
        assertEquals("05.06.2025", m.receivedDate());
        // isRead returns a Boolean object, so it is compared with Boolean.TRUE rather than checked
        // with assertTrue.
        assertEquals(Boolean.TRUE, m.isRead());
        // The sender getters read the fields of the nested 'sender' object.
        assertEquals(List.of("Sue Bo", "sue@x.org", "+300"), List.of(m.getSenderName(), m.getSenderEmail(), m.getSenderPhone()));

        Recipient r = m.recipients().get(0);
        // The id is written as 3L because List.equals compares elements with equals, and Integer 3
        // does not equal Long 3. This checks that _id() is boxed as a Long.
        assertEquals(List.of(3L, "Ann Lee", "+100", "ann@x.org"), List.of(r._id(), r.name(), r.phone(), r.email()));
        assertEquals(GroupNew.eGroups.GROUP_CHILDREN, r.relation());
        assertTrue(r.isHidden());
        assertEquals(Boolean.FALSE, r.hasReadMessage());

        Trustee t = m.trustees().get(0);
        assertEquals(List.of(4L, "Tom Ray", "+200", "tom@x.org", 9L), List.of(t._id(), t.name(), t.phoneNum(), t.email(), t.userId()));
        // The only trustee has 'accepted':1, so the accepted count is 1.
        assertEquals(1, m.getAcceptedCount());
    }

    @Test
    public void account() {
        Account a = parse("{'id':5,'name':'Sue Bo','email':'sue@x.org','phone':'+300','birthday':'07.08.1990','inactive_period':45,"
                + "'phone_verified':true,'avatar_url':'http://h/files/av.jpg','used_storage':1000,'total_storage':2147483648}", Account.class);
        // total_storage 2147483648 is Integer.MAX_VALUE + 1, so totalStorage must be a long to
        // hold it. period is compared as the Integer 45, and usedStorage as the Long 1000L.
        assertEquals(List.of(5L, "Sue Bo", "sue@x.org", "+300", "07.08.1990", 45, "http://h/files/av.jpg", 1000L, 2147483648L),
                List.of(a._id(), a.name(), a.email(), a.phone(), a.birthDay(), a.period(), a.avatarUrl(), a.usedStorage(), a.totalStorage()));
        assertTrue(a.phoneVerified());
    }

    @Test
    public void feedPageWithTwoActionKinds() {
        // Each item's 'type' picks its subclass. 'trustee-confirmed' reads 'actionable' as a
        // message and 'additional' as a trustee, while 'deliverable-message' reads 'actionable' as
        // a sender.
        TimelinePaginationResponse page = parse("{'last_page':3,'data':["
                + "{'id':11,'timestamp':1700000000,'type':'trustee-confirmed','actionable':" + MESSAGE + ",'additional':" + TRUSTEE + "},"
                + "{'id':12,'timestamp':1700000500,'type':'deliverable-message','actionable':" + SENDER + "}]}", TimelinePaginationResponse.class);
        // 'last_page':3 is reported as the page count.
        assertEquals(3, page.getPagesCount());
        // The casts fail with ClassCastException if the deserializer picks the wrong subclass for
        // either item.
        ActionTrusteeAccepted accepted = (ActionTrusteeAccepted) page.getTimelineActions().get(0);
        assertEquals(List.of(11L, 1700000000L, "Hello", "Tom Ray"),
                List.of(accepted._id(), accepted.timestamp(), accepted.message().title(), accepted.trustee().name()));
        ActionReleasableMessage releasable = (ActionReleasableMessage) page.getTimelineActions().get(1);
        assertEquals(List.of(12L, 1700000500L, "Sue Bo", "sue@x.org", "+300"), List.of(releasable._id(), releasable.timestamp(),
                releasable.sender().name(), releasable.sender().email(), releasable.sender().phone()));
    }

    @Test
    public void tokenRecipientsAndTrustedMessages() {
        Token token = parse("{'token_type':'Bearer','access_token':'abc123','expires_in':3600}", Token.class);
        assertEquals("Bearer", token.type());
        assertEquals("abc123", token.token());

        // The payload has one key per group, each holding a one-element list whose name is the
        // group plus " one". The closing 'x':0 absorbs the loop's trailing comma and adds a key
        // that the test expects to be ignored.
        StringBuilder json = new StringBuilder("{");
        for (String group : new String[]{"spouse", "children", "parents", "friends", "sibling", "other"}) {
            json.append("'").append(group).append("':[{'id':1,'fullname':'").append(group).append(" one','relation':'")
                    .append(group).append("','hidden':false}],");
        }
        Recipients groups = parse(json.append("'x':0}").toString(), Recipients.class);
        List<List<Recipient>> lists = List.of(groups.spouseGroup(), groups.childrenGroup(), groups.parentsGroup(),
                groups.friendsGroup(), groups.siblingGroup(), groups.otherGroup());
        GroupNew.eGroups[] order = {GroupNew.eGroups.GROUP_SPOUSE, GroupNew.eGroups.GROUP_CHILDREN, GroupNew.eGroups.GROUP_PARENTS,
                GroupNew.eGroups.GROUP_FRIENDS, GroupNew.eGroups.GROUP_SIBLING, GroupNew.eGroups.GROUP_OTHER};
        // The order array lists the groups in the same order as the accessor lists, so index i
        // pairs each group accessor with the relation it must parse.
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], lists.get(i).get(0).relation());
            assertEquals(order[i] + " one", lists.get(i).get(0).name());
        }

        // A pending entrusted message: 'voice' maps to VOICE, and the pivot carries the ids, the
        // send time and the deliverable flag.
        String pending = "{'title':'Hello','type':'voice','event_name':'my death','pivot':{'trustee_id':4,'message_id':7,"
                + "'time_to_send':0,'deliverable':true},'sender':" + SENDER + ",'recipients':[" + RECIPIENT + "],"
                + "'delivered':0,'trustees_count':3,'trustees_released':2}";
        // 'confirmed' is read through getAccepted and 'unconfirmed' through getPending.
        TrustedMessages trusted = parse("{'confirmed':[],'unconfirmed':[" + pending + "]}", TrustedMessages.class);
        assertTrue(trusted.getAccepted().isEmpty());
        TrustedMessage m = trusted.getPending().get(0);
        assertEquals(List.of("Hello", Message.eMessageType.VOICE, "my death", "Sue Bo", "Ann Lee", 0, 3, 2),
                List.of(m.title(), m.type(), m.eventName(), m.sender().name(), m.recipients().get(0).name(), m.delivered(),
                        m.trusteesCount(), m.trusteesReleased()));
        TrustedMessage.TrustedMessagePivot pivot = m.pivot();
        assertEquals(List.of(4L, 7L, 0), List.of(pivot.trusteeId(), pivot.messageId(), pivot.timeToSend()));
        // The pivot's 'deliverable':true is exposed as releasable().
        assertTrue(pivot.releasable());

        // Per the assertions, withDelivered(true, 1) gives delivered 1, raises trusteesReleased
        // from 2 to 3, sets timeToSend to 1 and clears releasable. Title, event name and trustee
        // count are kept.
        TrustedMessage released = m.withDelivered(true, 1);
        assertEquals(List.of("Hello", "my death", 1, 3, 3, 1), List.of(released.title(), released.eventName(), released.delivered(),
                released.trusteesCount(), released.trusteesReleased(), released.pivot().timeToSend()));
        assertFalse(released.pivot().releasable());
    }
}

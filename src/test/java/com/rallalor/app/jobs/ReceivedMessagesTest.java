/*
 * Tests under Robolectric that a message sent to the signed-in user can be opened and that its
 * read receipt reaches the backend. Each test first builds the message with bobSendsToAnna, which
 * switches the session from the sender to the recipient and moves the backend clock so the message
 * is due. The first test opens it through the drawer, and the second opens it with no active
 * network. Both tests end by waiting until the sender's copy is marked read and the app's settings
 * storage holds no pending receipt, so a receipt parked while offline is checked to be sent and
 * then cleared.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.click;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.startController;
import static com.rallalor.app.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A message another user sent me, opened and marked read; a read receipt that failed is sent on the next resume. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMessagesTest {

    @Test
    public void openReceivedMessage() {
        Message sent = bobSendsToAnna();
        MainActivity main = start(MainActivity.class);
        // Lays the screen out on each pass and waits until the drawer's received-messages item
        // shows its label followed by "1", the count for the one delivered message, before
        // clicking it.
        idleUntil(() -> {
            layout(main);
            return text(main, R.id.nav_item_received_messages).equals(main.getString(R.string.drawer_received_messages) + "1");
        });
        drawer(main, R.id.nav_item_received_messages);
        MainFragmentActivity received = next(main, MainFragmentActivity.class);
        open(received);
        assertEquals("Text of For Anna", text(received, R.id.tv_message_text));
        // The receipt is checked on both sides: the backend flag must be set and the pending set
        // in settings storage must be null, not merely empty.
        idleUntil(() -> readByAnna(sent) && RallalorApp.appComponent().settingsStorage().getUnsendedReceivedMessageAsRead() == null);
    }

    @Test
    public void readReceiptKeptUntilSent() {
        Message sent = bobSendsToAnna();
        ActivityController<MainActivity> main = startController(MainActivity.class);
        drawer(main.get(), R.id.nav_item_received_messages);
        MainFragmentActivity received = next(main.get(), MainFragmentActivity.class);
        // The list is checked for its one row while the network is still up, so only the opening
        // below happens offline.
        MessagesTest.list(received, R.id.recycler_messages, 1);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept here so it can be put back after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what makes the app treat the device as offline when the message
        // is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(received);
        // The failed receipt is kept in settings storage as a set that holds exactly this
        // message's id.
        assertEquals(Collections.singleton(sent._id()), RallalorApp.appComponent().settingsStorage().getUnsendedReceivedMessageAsRead());
        assertFalse(readByAnna(sent));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming the main screen is what makes the app try the kept receipt again
        // once the network is back.
        main.pause().resume();
        idleUntil(() -> readByAnna(sent) && RallalorApp.appComponent().settingsStorage().getUnsendedReceivedMessageAsRead() == null);

    }

    /** Bob writes to Anna for a date that the stand-in's clock then passes; Anna is signed in afterwards. */
    private static Message bobSendsToAnna() {
        signedInUser("Bob Stone", "bob@example.com", "+15550002222", "secret34");
        Message sent = MessagesTest.textMessage("For Anna", LocalDateTime.now().plusHours(1),
                MessagesTest.recipient("Anna Berg", "anna@example.com"));
        signedInUser("Anna Berg", "anna@example.com", "+15550001111", "secret12");
        // The message was dated one hour ahead, so moving the backend clock by one day puts that
        // date in the past.
        TestRallalorApp.backend().advanceClock(Duration.ofDays(1));
        return sent;
    }

    /**
     * Clicks the open button of the list's first row, then waits until the message text view
     * exists, which shows the message screen has been built.
     */
    private static void open(Activity received) {
        click(MessagesTest.list(received, R.id.recycler_messages, 1).getChildAt(0).findViewById(R.id.btn_open));
        idleUntil(() -> received.findViewById(R.id.tv_message_text) != null);
    }

    /** The read mark Bob sees on Anna in his sent message. */
    private static boolean readByAnna(Message sent) {
        // Reads the sender's first message on the backend and the "read" flag of its first
        // recipient, so it expects that message to be the only one and this user its only
        // recipient.
        return TestRallalorApp.backend().messages("bob@example.com").get(0).getAsJsonObject().getAsJsonArray("recipients")
                .get(0).getAsJsonObject().get("read").getAsBoolean();
    }
}

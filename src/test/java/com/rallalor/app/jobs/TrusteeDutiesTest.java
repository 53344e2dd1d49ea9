package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.startController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.AppComponent;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.models.DeathReportsModel;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Entrusted messages and death reports, as the trustee named on someone else's message. */
@RunWith(RobolectricTestRunner.class)
public class TrusteeDutiesTest {
    /**
     * Every user here signs up and logs in with this one password.
     */
    static final String PASSWORD = "secret12";
    /**
     * Carol is only a recipient and never gets an account.
     */
    static final String ALICE = "alice@example.com", BOB = "bob@example.com", CAROL = "carol@example.com";

    /**
     * Registering through signedInUser also activates Bob, which logs him in. He stays signed in
     * until namesBob signs another user in.
     */
    static void bobSignsUp() {
        signedInUser("Bob Trustee", BOB, "+15550000002", PASSWORD);
    }

    /** A new user (inactive period 7 days) names Bob trustee of `letters` event messages to Carol. */
    static void namesBob(String name, String email, String phone, int letters) {
        // The truster is signed in from here to the end, so every call below acts as that user.
        AppComponent app = RallalorApp.appComponent();
        signedInUser(name, email, phone, PASSWORD);
        await(app.accountModel().updateInfo(Account.create(7, name, email, phone, null, null)));
        Recipient carol = await(app.recipientsRepository().add(Recipient.builder().name("Carol").email(CAROL)
                .phone("+15550000003").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
        // Bob is named by the same email he signed up with, which is what ties this trustee entry
        // to his account.
        Trustee bob = await(app.trusteesRepository().add(Trustee.builder().name("Bob").email(BOB).phoneNum("+15550000002").build()));
        // With letters at 0 no message is written, but the truster still has Bob as trustee.
        for (int i = 1; i <= letters; i++) {
            // The recipients go in as a set of ids, while the trustees go in as a bracketed string
            // holding Bob's id.
            await(app.myMessagesRepository().addMessage(Message.builder().title("Letter " + i).text("Goodbye")
                    .messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.EVENT).eventName("My death")
                    .recipientIds(Collections.singleton(carol._id())).trusteeIds("[" + bob._id() + "]").build(), null));
        }
        // Cleared before Bob signs in, so these repositories hold nothing from the truster's
        // session.
        app.recipientsRepository().clearLocalData();
        app.trusteesRepository().clearLocalData();
    }

    static void bobSignsIn() {
        await(RallalorApp.appComponent().accountModel().login(BOB, PASSWORD));
        // Cleared after the login for the same reason: the message list was filled while the
        // truster was signed in.
        RallalorApp.appComponent().myMessagesRepository().clearLocalData();
    }

    /** Opens the drawer entry on the main screen (which pauses) and returns the screen it starts. */
    static MainFragmentActivity openFromDrawer(ActivityController<MainActivity> main, int itemId) {
        drawer(main.get(), itemId);
        // Paused as the system would when the new screen starts, so that a later main.resume() can
        // replay the return to the main screen.
        main.pause();
        MainFragmentActivity screen = next(main.get(), MainFragmentActivity.class);
        // The new screen is laid out at full size so its list rows get bound.
        layout(screen);
        return screen;
    }

    /**
     * Reads a TextView inside a row or any other view. It takes a View rather than an Activity,
     * unlike AppTestSupport.text.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void trusteeAcceptsRequestThenReleasesMessageOnceTrusterIsDead() {
        bobSignsUp();
        namesBob("Alice Truster", ALICE, "+15550000001", 1);
        bobSignsIn();
        ActivityController<MainActivity> main = startController(MainActivity.class);
        MainFragmentActivity screen = openFromDrawer(main, R.id.nav_item_entrusted_messages);

        RecyclerView pending = MessagesTest.list(screen, R.id.recycler_pending, 1);
        assertEquals("Letter 1", text(pending.getChildAt(0), R.id.tv_title));
        // Accepting moves the request from the pending list to the accepted list.
        pending.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        RecyclerView accepted = MessagesTest.list(screen, R.id.recycler_accepted, 1);
        // The pending list hides once its last row has gone.
        assertEquals(View.GONE, pending.getVisibility());
        assertEquals(1, TestRallalorApp.backend().messages(ALICE).get(0).getAsJsonObject()
                .getAsJsonArray("trustees").get(0).getAsJsonObject().get("accepted").getAsInt());
        // Alice is alive: her message cannot be released yet
        assertFalse(accepted.getChildAt(0).findViewById(R.id.btn_release).isEnabled());

        // Alice stays silent past her inactivity period and Bob confirms her death
        TestRallalorApp.backend().advanceClock(Duration.ofDays(8));
        // The death is confirmed through a model built on the app's API, not through the screen.
        DeathReportsModel reports = new DeathReportsModel(RallalorApp.appComponent().rallalorApi());
        await(reports.confirm(await(reports.getAll()).get(0), true));

        // back on the main screen (which drops its cached lists), Bob opens his entrusted messages again
        screen.onBackPressed();
        main.resume();
        MainFragmentActivity again = openFromDrawer(main, R.id.nav_item_entrusted_messages);
        RecyclerView releasable = MessagesTest.list(again, R.id.recycler_accepted, 1);
        assertTrue(releasable.getChildAt(0).findViewById(R.id.btn_release).isEnabled());
        releasable.getChildAt(0).findViewById(R.id.btn_release).performClick();
        positive();
        // Laid out on each pass, because the row can be bound again when the release result
        // arrives.
        idleUntil(() -> {
            layout(again);
            return text(releasable.getChildAt(0), R.id.btn_release).equals(again.getString(R.string.trusted_message_delivered));
        });
        assertEquals(1, TestRallalorApp.backend().messages(ALICE).get(0).getAsJsonObject().get("delivered").getAsInt());
    }

    @Test
    public void declinedRequestIsGoneAndTheOtherStays() {
        bobSignsUp();
        namesBob("Alice Truster", ALICE, "+15550000001", 2);
        bobSignsIn();
        MainFragmentActivity screen = openFromDrawer(startController(MainActivity.class), R.id.nav_item_entrusted_messages);

        // With two letters, row 1 is Letter 2, so only Letter 1 should stay pending.
        MessagesTest.list(screen, R.id.recycler_pending, 2).getChildAt(1).findViewById(R.id.btn_decline).performClick();
        assertEquals("Letter 1", text(MessagesTest.list(screen, R.id.recycler_pending, 1).getChildAt(0), R.id.tv_title));
        // Nothing was accepted, so the accepted list stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_accepted).getVisibility());
        // Asked from the server through the API, to check that the decline was stored and not only
        // shown.
        TrustedMessages left = await(RallalorApp.appComponent().rallalorApi().getTrustedMessages());
        assertTrue(left.getAccepted().isEmpty());
        assertEquals("Letter 1", left.getPending().get(0).title());
        assertEquals(1, left.getPending().size());
    }

    @Test
    public void trusteeConfirmsDeathOfSilentTruster() {
        bobSignsUp();
        namesBob("Alice Truster", ALICE, "+15550000001", 1);
        bobSignsIn();
        // The clock moves before the screen opens, so the report is already there on first load.
        TestRallalorApp.backend().advanceClock(Duration.ofDays(8));
        MainFragmentActivity screen = openFromDrawer(startController(MainActivity.class), R.id.nav_item_death_reports);

        // The list holds one row more than there are reports: with one truster, her report is row
        // 1.
        RecyclerView reports = MessagesTest.list(screen, R.id.recycler_requests, 2);
        assertTrue(text(reports.getChildAt(1), R.id.tx_content).contains("Alice Truster"));
        reports.getChildAt(1).findViewById(R.id.tx_confirm).performClick();
        positive();
        // Row 1 was the only report, so confirming it leaves the list empty and shows the empty
        // view.
        idleUntil(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(TestRallalorApp.backend().user(ALICE).get("deceased").getAsBoolean());
    }

    @Test
    public void declinedReportTakesOnlyItsOwnRow() {
        bobSignsUp();
        // Neither truster writes a letter, yet each still gets a death report.
        namesBob("Alice Truster", ALICE, "+15550000001", 0);
        namesBob("Dave Truster", "dave@example.com", "+15550000004", 0);
        bobSignsIn();
        TestRallalorApp.backend().advanceClock(Duration.ofDays(8));
        MainFragmentActivity screen = openFromDrawer(startController(MainActivity.class), R.id.nav_item_death_reports);

        // Two reports plus the extra row make three rows, and Dave, named last, is row 2.
        RecyclerView reports = MessagesTest.list(screen, R.id.recycler_requests, 3);
        assertTrue(text(reports.getChildAt(2), R.id.tx_content).contains("Dave Truster"));
        reports.getChildAt(2).findViewById(R.id.tx_decline).performClick();
        positive();
        // Only Dave's row went away, and Alice's report is still at row 1.
        assertTrue(text(MessagesTest.list(screen, R.id.recycler_requests, 2).getChildAt(1), R.id.tx_content).contains("Alice Truster"));
        assertFalse(TestRallalorApp.backend().user("dave@example.com").get("deceased").getAsBoolean());
        // The server's remaining reports begin with Alice's.
        assertEquals("Alice Truster", await(RallalorApp.appComponent().rallalorApi().getDeathReports()).get(0).getTrusterName());
    }
}

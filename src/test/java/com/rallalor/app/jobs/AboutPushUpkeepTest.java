/*
 * Robolectric tests that drive the app against the backend held by TestRallalorApp, using the
 * AppTestSupport helpers to sign in, start screens and wait on conditions with idleUntil. One test
 * follows the About list's links to external pages. One checks that FCMService uploads a new
 * device token, drops pushes for another session or while notifications are off, and routes each
 * push action to its screen. The last pauses and resumes the home screen to check the work done on
 * return: refreshing counters and storage, sending a stored purchase, a changed locale and an
 * unsent read receipt.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.startController;
import static com.rallalor.app.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonPrimitive;
import com.rallalor.app.AppComponent;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.fcm.FCMService;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.fragments.DeathReportsFragment;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** About and its links, push token and notifications, the upkeep when the home screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class AboutPushUpkeepTest {
    private static final String ME = "anna@example.com", PASSWORD = "secret12";

    @Test
    public void aboutOpensPrivacyPolicyAndTerms() {
        signedInUser("Anna Berg", ME, "+15550001111", PASSWORD);
        MainActivity main = start(MainActivity.class);
        drawer(main, R.id.nav_item_about);
        MainFragmentActivity about = next(main, MainFragmentActivity.class);
        layout(about);
        RecyclerView list = about.findViewById(R.id.list_about);
        // The list has three rows. Only rows 1 and 2 are clicked, opening the privacy policy and
        // the terms.
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        // getNextStartedActivity consumes the intent it returns, so the read after the second
        // click gets the terms intent rather than the privacy one.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://chat-app.example/privacy-policy"), privacy.getData());
        list.getChildAt(2).performClick();
        assertEquals(Uri.parse("https://chat-app.example/terms-of-use"), shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void pushTokenIsSentAndEachPushOpensItsScreen() {
        signedInUser("Anna Berg", ME, "+15550001111", PASSWORD);
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onNewToken("device-token-1");
        // The token upload is asynchronous, so the test waits until the backend's user record
        // holds the new device_token.
        idleUntil(() -> new JsonPrimitive("device-token-1").equals(TestRallalorApp.backend().user(ME).get("device_token")));

        SettingsStorage storage = RallalorApp.appComponent().settingsStorage();
        // The session key is the Base64 form, without line wrapping, of the auth type, a space and
        // the token. A push counts as this session's when its auth_key_id equals the key's last 8
        // characters.
        String auth = Base64.encodeToString((storage.getAuthType() + " " + storage.getAuthToken()).getBytes(), Base64.NO_WRAP);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // "AAAAAAAA" is an 8-character key the test treats as belonging to another session, so no
        // notification may be posted.
        service.onMessageReceived(push("AAAAAAAA", "com.rallalor.app.ACTION_MESSAGE_RECEIVED"));
        assertEquals("a push for another session is dropped", 0, notifications.size());
        // With notifications switched off, even a push carrying this session's key must post
        // nothing. The switch is turned back on before the loop.
        storage.setNotificationsOnOff(false);
        service.onMessageReceived(push(auth.substring(auth.length() - 8), "com.rallalor.app.ACTION_MESSAGE_RECEIVED"));
        assertEquals("a push is dropped while notifications are off", 0, notifications.size());
        storage.setNotificationsOnOff(true);

        // actions and screens are parallel arrays: screens[i] is what the notification for
        // actions[i] must open. Only the first and final notifications open LaunchActivity, and
        // every other action opens a fragment inside MainFragmentActivity.
        String[] actions = {"ACTION_RALLALOR", "ACTION_MESSAGE_DELIVERED", "ACTION_MESSAGE_RECEIVED", "ACTION_MESSAGE_SENT",
                "ACTION_MESSAGE_DELIVERABLE", "ACTION_CONFIRM_TRUSTEE", "ACTION_REMIND_TRUSTEE", "ACTION_TRUSTEE_ACCEPTED",
                "ACTION_TRUSTEE_DECLINED", "ACTION_FIRST_NOTIFICATION", "ACTION_FINAL_NOTIFICATION"};
        Class<?>[] screens = {DeathReportsFragment.class, EntrustedMessagesFragment.class, ReceivedMessagesFragment.class,
                StoredMessagesFragment.class, EntrustedMessagesFragment.class, EntrustedMessagesFragment.class,
                EntrustedMessagesFragment.class, StoredMessagesFragment.class, StoredMessagesFragment.class,
                LaunchActivity.class, LaunchActivity.class};
        for (int i = 0; i < actions.length; i++) {
            // Clearing all notifications first makes get(0) the one posted for this push.
            manager.cancelAll();
            service.onMessageReceived(push(auth.substring(auth.length() - 8), "com.rallalor.app." + actions[i]));
            Notification notification = notifications.getAllNotifications().get(0);
            // The expected title mirrors push(), which puts "Title " before the action's last
            // segment.
            assertEquals("Title " + actions[i], notification.extras.getString(Notification.EXTRA_TITLE));
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            if (screens[i] == LaunchActivity.class) {
                assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
                continue;
            }
            // The screen is built from the notification's saved intent, to see which fragment that
            // intent places in the container.
            MainFragmentActivity screen = Robolectric.buildActivity(MainFragmentActivity.class, open).setup().get();
            Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.frag_container);
            assertEquals(actions[i], screens[i], fragment.getClass());
            // StoredMessagesFragment is opened in saved mode for every action except
            // ACTION_MESSAGE_SENT.
            if (fragment instanceof StoredMessagesFragment) {
                assertEquals(actions[i], !actions[i].equals("ACTION_MESSAGE_SENT"),
                        fragment.requireArguments().getBoolean("rallalor.arg.messages_mode_saved"));
            }
        }
    }

    @Test
    public void comingBackSendsWhatWaitsAndRefreshesTheDrawer() throws Exception {
        // The message is created before the home screen starts, dated an hour ahead so it is not
        // yet delivered.
        long hello = carlWritesToMeInAnHour();
        ActivityController<MainActivity> home = startController(MainActivity.class);
        MainActivity main = home.get();
        SettingsStorage storage = RallalorApp.appComponent().settingsStorage();
        // The start-up locale send must finish first, so that the later flag check sees the send
        // made on return.
        idleUntil(() -> !storage.shouldSendLocale());

        // while the app is away: Carl's message arrives, my storage grows, a purchase and a new language wait
        home.pause().stop();
        // Moving the backend clock a day ahead passes the message's delivery time of an hour from
        // now.
        TestRallalorApp.backend().advanceClock(Duration.ofDays(1));
        TestRallalorApp.backend().setTotalStorage(ME, 5_000_000_000L);
        storage.putPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.rallalor.app\","
                + "\"productId\":\"premium_yearly\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "signature"));
        LocaleManager.setNewLocale(main.getApplicationContext(), "ru");
        storage.shouldSendLocale(true);
        home.restart().resume();
        // The expected label uses the same string resource and file-size formatting, with 0 used
        // and 5,000,000,000 total bytes.
        String used = main.getString(R.string.label_storage_used_label,
                Formatter.formatShortFileSize(main, 0), Formatter.formatShortFileSize(main, 5_000_000_000L));
        // Each poll lays the screen out again and waits for all four effects together. The
        // received counter ends in 1, the storage label is updated, the stored purchase is cleared
        // and the locale flag is cleared.
        idleUntil(() -> {
            layout(main);
            return text(main, R.id.nav_item_received_messages).equals(main.getString(R.string.drawer_received_messages) + "1")
                    && text(main, R.id.tx_used).equals(used) && storage.getPurchase() == null && !storage.shouldSendLocale();
        });
        // The backend records the premium state from the sent purchase and the "ru" locale that
        // was set before the resume.
        assertEquals("premium", TestRallalorApp.backend().user(ME).get("premium_state").getAsString());
        assertEquals("ru", TestRallalorApp.backend().user(ME).get("locale").getAsString());

        // a read receipt that could not be sent goes the next time the app comes back
        storage.markReceivedMessageAsRead(hello);
        home.pause().stop().restart().resume();
        idleUntil(() -> storage.getUnsendedReceivedMessageAsRead() == null);
        assertEquals(0, await(RallalorApp.appComponent().myMessagesRepository().getNotifications()).receivedCount());
    }

    private static RemoteMessage push(String authKeyId, String action) {
        Bundle data = new Bundle();
        data.putString("auth_key_id", authKeyId);
        // The title uses the text after the last dot, so "com.rallalor.app.ACTION_RALLALOR" gives
        // "Title ACTION_RALLALOR".
        data.putString("title", "Title " + action.substring(action.lastIndexOf('.') + 1));
        data.putString("body", "Something happened");
        data.putString("click_action", action);
        return new RemoteMessage(data);
    }

    /** Carl sends me a message dated an hour from now; then I sign in. Returns its id. */
    private static long carlWritesToMeInAnHour() {
        AppComponent app = RallalorApp.appComponent();
        signedInUser("Carl Stone", "carl@example.com", "+15550003333", PASSWORD);
        // Anna is added to Carl's recipients so that the message can name her id.
        Recipient me = await(app.recipientsRepository().add(Recipient.builder().name("Anna").email(ME)
                .phone("+15550001111").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
        // Date and time both come from the same instant, so if an hour from now crosses midnight
        // the date moves on with it.
        LocalDateTime soon = LocalDateTime.now().plusHours(1);
        Message hello = await(app.myMessagesRepository().addMessage(Message.builder().title("Hello").text("Hi Anna")
                .messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.DATE)
                .deliveryDate(soon.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                .deliveryTime(soon.format(DateTimeFormatter.ofPattern("HH:mm")))
                .recipientIds(Collections.singleton(me._id())).build(), null));
        // Carl's cached recipients and messages are cleared before Anna signs in, so her session
        // loads only her own data.
        app.recipientsRepository().clearLocalData();
        app.myMessagesRepository().clearLocalData();
        signedInUser("Anna Berg", ME, "+15550001111", PASSWORD);
        return hello._id();
    }
}

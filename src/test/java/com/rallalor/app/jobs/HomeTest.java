/*
 * A Robolectric test signs Anna in, seeds another account's data that points at her, then opens
 * the home screen and checks the greeting, counter, trial banner, tab titles, drawer badges and
 * storage line. Carl's data is made by switching the signed-in account to Carl, writing through
 * the app's repositories, moving the test backend's clock forward a day and logging back in as
 * Anna. The drawer check walks two parallel arrays, opening each item and comparing the fragment
 * that the new MainFragmentActivity hosts. The toolbar's timeline item is checked the same way.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallalor.app.AppComponent;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.fragments.AboutFragment;
import com.rallalor.app.ui.fragments.DeathReportsFragment;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;
import com.rallalor.app.ui.fragments.MyAccountFragment;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment;
import com.rallalor.app.ui.fragments.SettingsFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;
import com.rallalor.app.ui.fragments.TimelineFragment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home: greeting, message counter, drawer badges, storage bar, trial banner and the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both accounts in the test sign in with the same PASSWORD.
     */
    private static final String ME = "anna@example.com", CARL = "carl@example.com", PASSWORD = "secret12";

    @Test
    public void homeShowsMyStateAndTheDrawerOpensEachScreen() {
        signedInUser("Anna Berg", ME, "+15550001111", PASSWORD);
        // Runs before MainActivity starts and ends with Anna logged in again.
        carlEntrustsMeAndWritesToMe();
        // A total of 5,000,000,000 bytes with nothing used gives the storage line expected below.
        TestRallalorApp.backend().setTotalStorage(ME, 5_000_000_000L);

        MainActivity main = start(MainActivity.class);
        TextView counter = main.findViewById(R.id.tv_message_counter), trial = main.findViewById(R.id.trial_label);
        TextView hello = main.findViewById(R.id.tv_hello);
        // Waits until loading has filled all three views; the greeting shows only the first name,
        // so Anna Berg gets Hi, Anna!.
        idleUntil(() -> counter.getText().toString().equals("0") && trial.getText().length() > 0
                && hello.getText().toString().equals("Hi, Anna!"));
        assertEquals("Trial: 29 days left", trial.getText().toString());
        // The purchase banner at the bottom is shown for this trial account.
        assertTrue(main.findViewById(R.id.frame_purchase_bottom).isShown());
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.view_pager_main)).getAdapter();
        assertEquals("Messages Recipients Trustees", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2));

        // The drawer is laid out on each poll so its text can be read. The received-messages item
        // reads its label followed by a badge of 1 for Carl's delivered message. The storage line
        // shows 0 used of the 5,000,000,000-byte total, built with Formatter so the units match
        // the device locale.
        idleUntil(() -> {
            layout(main);
            return text(main, R.id.nav_item_received_messages).equals("Received messages1")
                    && text(main, R.id.tx_used).equals(main.getString(R.string.label_storage_used_label,
                    Formatter.formatShortFileSize(main, 0), Formatter.formatShortFileSize(main, 5_000_000_000L)));
        });
        // The entrusted badge counts Carl's event message that names Anna as trustee.
        assertEquals("Entrusted messages1", text(main, R.id.nav_item_entrusted_messages));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_upgrade).getVisibility());

        // items and screens are parallel, so items[i] must open screens[i]; sent and saved
        // messages both open StoredMessagesFragment.
        int[] items = {R.id.nav_item_my_account, R.id.nav_item_received_messages, R.id.nav_item_sent_messages,
                R.id.nav_item_saved_messages, R.id.nav_item_entrusted_messages, R.id.nav_item_death_reports,
                R.id.nav_item_settings, R.id.nav_item_about};
        Class<?>[] screens = {MyAccountFragment.class, ReceivedMessagesFragment.class, StoredMessagesFragment.class,
                StoredMessagesFragment.class, EntrustedMessagesFragment.class, DeathReportsFragment.class,
                SettingsFragment.class, AboutFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            // Each drawer tap starts a MainFragmentActivity, and next returns it so its hosted
            // fragment can be checked.
            assertEquals(screens[i], screen(next(main, MainFragmentActivity.class)));
        }
        // The timeline is reached from the toolbar menu rather than the drawer.
        shadowOf(main).clickMenuItem(R.id.menu_main_item_timeline);
        assertEquals(TimelineFragment.class, screen(next(main, MainFragmentActivity.class)));
    }

    /** Carl names me trustee of a message to Dora, and sends me a dated message that is delivered a day later. */
    private static void carlEntrustsMeAndWritesToMe() {
        AppComponent app = RallalorApp.appComponent();
        // From here the repositories act as Carl, so the recipients, trustee and messages below
        // belong to his account.
        signedInUser("Carl Stone", CARL, "+15550003333", PASSWORD);
        Recipient me = await(app.recipientsRepository().add(Recipient.builder().name("Anna").email(ME)
                .phone("+15550001111").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
        Recipient dora = await(app.recipientsRepository().add(Recipient.builder().name("Dora").email("dora@example.com")
                .phone("+15550004444").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
        Trustee trustee = await(app.trusteesRepository().add(Trustee.builder().name("Anna").email(ME)
                .phoneNum("+15550001111").build()));
        // Trustee ids go in as a bracketed string of one id, while recipient ids are a set.
        await(app.myMessagesRepository().addMessage(Message.builder().title("Keep it").text("For Dora")
                .messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.EVENT).eventName("My death")
                .recipientIds(Collections.singleton(dora._id())).trusteeIds("[" + trustee._id() + "]").build(), null));
        // Delivery is set an hour ahead, in the dd.MM.yyyy and HH:mm forms the builder takes, so
        // the message is still pending when saved and only the one-day clock jump below makes it
        // due.
        LocalDateTime soon = LocalDateTime.now().plusHours(1);
        await(app.myMessagesRepository().addMessage(Message.builder().title("Hello").text("Hi Anna")
                .messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.DATE)
                .deliveryDate(soon.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                .deliveryTime(soon.format(DateTimeFormatter.ofPattern("HH:mm")))
                .recipientIds(Collections.singleton(me._id())).build(), null));
        TestRallalorApp.backend().advanceClock(Duration.ofDays(1));
        // Switches back to Anna, who was signed in before Carl.
        await(app.accountModel().login(ME, PASSWORD));
        // Drops the recipient and trustee lists cached while Carl was signed in, so Anna's screens
        // load their own.
        app.recipientsRepository().clearLocalData();
        app.trusteesRepository().clearLocalData();
    }

    /**
     * The class of the fragment in frag_container tells which screen a drawer item opened.
     */
    private static Class<?> screen(MainFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_container).getClass();
    }
}

/*
 * Runs the new-message wizard from the home screen under Robolectric and checks what the backend
 * received: a dated text message, event messages with and without a trustee, and the trial gate.
 * Its static helpers are also used by NewMessageMediaTest. Each helper first waits through step
 * for the expected fragment in frag_container before touching its views, so the calls must follow
 * the wizard's order. That order is message kind, date and time for dated messages, recipients,
 * media type, the write step, and then the trustee step for event messages. dialogText reads and
 * dismisses the latest MaterialDialog, so each validation check uses up its dialog.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallalor.app.AppComponent;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.activities.PurchaseActivity;
import com.rallalor.app.ui.fragments.NewMessageFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryDateFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryTimeFragment;
import com.rallalor.app.ui.fragments.SelectMediaTypeFragment;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;
import com.rallalor.app.ui.fragments.WriteMessageFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A dated text message and event messages with and without trustees, through the wizard from home. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageTest {
    /**
     * The account email that every test signs in with and that backend queries are keyed on.
     */
    static final String ME = "anna@example.com";

    @Test
    public void datedTextMessageReachesTheStandInAndSavedMessages() {
        MainActivity main = home();
        MainFragmentActivity wizard = newMessage(main);
        click(wizard, NewMessageFragment.class, R.id.button_custom_message);
        datedOn(wizard, 2031, 4, 17, 9, 5);
        // Next with no recipient chosen must raise the not-selected dialog before the wizard moves
        // on.
        click(wizard, SelectRecipientsFragment.class, R.id.button_next);
        assertEquals(wizard.getString(R.string.dialog_content_recipients_not_selected), dialogText());
        chooseBobAndType(wizard, R.id.btn_none_media_type);
        type(wizard, R.id.edit_title, "Birthday");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // A title alone is refused; the message body is also required.
        assertEquals(wizard.getString(R.string.dialog_content_fill_required_fields), dialogText());
        type(wizard, R.id.et_message, "Happy birthday!");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        idleUntil(wizard::isFinishing);

        Map<String, String> sent = TestRallalorApp.backend().lastUpload();
        // The key names are compared in the map's iteration order, so both the set of fields and
        // their order are checked.
        assertEquals("[title, type, event_type, delivery_date, message, relation, recipient_ids]", sent.keySet().toString());
        // Picker month 4 (counted from 0) appears as 05 and hour 9 with minute 5 as 09:05 in
        // delivery_date; the none media type is sent as type letter and a dated message as
        // event_type date.
        assertEquals("Birthday letter date 17.05.2031 09:05 Happy birthday!", String.join(" ", sent.get("title"),
                sent.get("type"), sent.get("event_type"), sent.get("delivery_date"), sent.get("message")));
        // Row 1 of the recipient list is the recipient stored on the message.
        assertEquals("Bob Friend", only().getAsJsonArray("recipients").get(0).getAsJsonObject().get("fullname").getAsString());

        TextView counter = main.findViewById(R.id.tv_message_counter);
        counter.performClick();
        // The counter is clicked and then polled until it reads 1, the number of stored messages.
        idleUntil(() -> counter.getText().toString().equals("1"));
        main.findViewById(R.id.btn_saved_messages).performClick();
        MainFragmentActivity saved = next(main, MainFragmentActivity.class);
        step(saved, StoredMessagesFragment.class);
        RecyclerView list = saved.findViewById(R.id.recycler_stored_messages);
        // Lays out on each poll so the RecyclerView binds its rows.
        idleUntil(() -> {
            layout(saved);
            return list.getChildCount() == 1;
        });
        assertEquals("Birthday", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eventMessageWithTrusteeThenOneWithout() {
        // The trustee is added before the home screen starts, so the trustee step has a row to
        // pick.
        home(true);
        MainActivity main = start();
        MainFragmentActivity wizard = newMessage(main);
        ViewPager pager = wizard.findViewById(R.id.vp_suggestions);
        // Page 1 of the suggestions is shown and laid out so its RecyclerView child exists;
        // picking its first row skips the date steps and prefills the event name checked below.
        pager.setCurrentItem(1);
        layout(wizard);
        RecyclerView suggestions = (RecyclerView) pager.getChildAt(1);
        suggestions.getChildAt(0).performClick();
        chooseBobAndType(wizard, R.id.btn_none_media_type);
        step(wizard, WriteMessageFragment.class);
        assertEquals("In case of my death", text(wizard, R.id.edit_event_name));
        type(wizard, R.id.edit_title, "Farewell");
        type(wizard, R.id.et_message, "Thank you for everything");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // Next with no trustee chosen must raise the trustees-not-selected dialog.
        click(wizard, SelectTrusteesFragment.class, R.id.button_next);
        assertEquals(wizard.getString(R.string.dialog_content_trustees_not_selected), dialogText());
        row(wizard, R.id.recycler_trustees, 0).performClick();
        click(wizard, SelectTrusteesFragment.class, R.id.button_next);
        idleUntil(wizard::isFinishing);

        Map<String, String> sent = TestRallalorApp.backend().lastUpload();
        // A chosen trustee adds trustee_ids and drops delivery_date compared with the dated
        // message.
        assertEquals("[title, type, event_type, event_name, message, relation, recipient_ids, trustee_ids]",
                sent.keySet().toString());
        assertEquals("event In case of my death", sent.get("event_type") + " " + sent.get("event_name"));
        assertEquals("Tom Trust", only().getAsJsonArray("trustees").get(0).getAsJsonObject().get("fullname").getAsString());

        wizard = newMessage(main);
        ((ViewPager) wizard.findViewById(R.id.vp_suggestions)).setCurrentItem(1);
        // A custom message started from page 1 leaves the event name empty, so the write step
        // refuses it until edit_event_name is filled.
        click(wizard, NewMessageFragment.class, R.id.button_custom_message);
        chooseBobAndType(wizard, R.id.btn_none_media_type);
        type(wizard, R.id.edit_title, "Recipes");
        type(wizard, R.id.et_message, "Grandma's cake");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        assertEquals(wizard.getString(R.string.dialog_content_fill_required_fields), dialogText());
        type(wizard, R.id.edit_event_name, "When I retire");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // Ticking don't-assign sends event_type trusteeless and no trustee_ids, as the key list
        // below shows.
        click(wizard, SelectTrusteesFragment.class, R.id.cb_dont_assign_trustee);
        click(wizard, SelectTrusteesFragment.class, R.id.button_next);
        idleUntil(wizard::isFinishing);

        sent = TestRallalorApp.backend().lastUpload();
        assertEquals("[title, type, event_type, event_name, message, relation, recipient_ids]", sent.keySet().toString());
        assertEquals("trusteeless When I retire", sent.get("event_type") + " " + sent.get("event_name"));
        // Both event messages are stored for the account.
        assertEquals(2, TestRallalorApp.backend().messages(ME).size());
    }

    @Test
    public void premiumGateOpensTheWizardInTrialOnlyAndTheStandInRefusesExpiredSends() {
        MainActivity main = home();
        MainFragmentActivity wizard = newMessage(main);
        click(wizard, NewMessageFragment.class, R.id.button_custom_message);
        // Month 0 is the picker's first month.
        datedOn(wizard, 2031, 0, 1, 12, 0);
        chooseBobAndType(wizard, R.id.btn_none_media_type);
        type(wizard, R.id.edit_title, "Late");
        type(wizard, R.id.et_message, "Too late");
        // Advancing the backend clock 31 days after the wizard opened ends the trial, so the send
        // below is refused with the not-subscribed dialog.
        TestRallalorApp.backend().advanceClock(Duration.ofDays(31));
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // Waits for a MaterialDialog because the refusal arrives after an asynchronous request.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(wizard.getString(R.string.dialog_content_not_subscribed), dialogText());
        assertEquals(0, TestRallalorApp.backend().messages(ME).size());

        // A fresh home screen after expiry shows the expired label and opens PurchaseActivity
        // instead of the wizard.
        MainActivity expired = start();
        TextView trial = expired.findViewById(R.id.trial_label);
        idleUntil(() -> trial.getText().length() > 0);
        assertEquals(expired.getString(R.string.label_trial_expired), trial.getText().toString());
        expired.findViewById(R.id.btn_new_message).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new user Anna with one recipient, Bob, on the home screen. */
    static MainActivity home() {
        // Adds the user and recipient first, then starts the home screen.
        home(false);
        return start();
    }

    static void home(boolean withTrustee) {
        // Each await blocks until the repository's add completes, so the data exists before any
        // screen starts.
        AppComponent app = RallalorApp.appComponent();
        signedInUser("Anna Berg", ME, "+15550001111", "secret12");
        await(app.recipientsRepository().add(Recipient.builder().name("Bob Friend").email("bob@example.com")
                .phone("+15550002222").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
        if (withTrustee) {
            await(app.trusteesRepository().add(Trustee.builder().name("Tom Trust").email("tom@example.com")
                    .phoneNum("+15550003333").build()));
        }
    }

    static MainActivity start() {
        MainActivity main = AppTestSupport.start(MainActivity.class);
        // Returns only once frame_purchase_bottom is shown on the new home screen.
        idleUntil(() -> main.findViewById(R.id.frame_purchase_bottom).isShown());
        return main;
    }

    static MainFragmentActivity newMessage(MainActivity main) {
        // The wizard is the next activity started from home, and it opens on NewMessageFragment.
        main.findViewById(R.id.btn_new_message).performClick();
        MainFragmentActivity wizard = next(main, MainFragmentActivity.class);
        step(wizard, NewMessageFragment.class);
        return wizard;
    }

    /** The date and time steps of a dated message (month from 0, as the picker counts). */
    static void datedOn(MainFragmentActivity wizard, int year, int month, int day, int hour, int minute) {
        // step returns the date fragment once it is current, and its picker is set directly.
        DatePicker date = step(wizard, SelectDeliveryDateFragment.class).requireView().findViewById(R.id.delivery_date_picker);
        date.updateDate(year, month, day);
        click(wizard, SelectDeliveryDateFragment.class, R.id.button_next);
        TimePicker time = step(wizard, SelectDeliveryTimeFragment.class).requireView().findViewById(R.id.delivery_time_picker);
        time.setHour(hour);
        time.setMinute(minute);
        // Next is clicked on the time step once both fields are set.
        click(wizard, SelectDeliveryTimeFragment.class, R.id.button_next);
    }

    /** Picks Bob (row 1, under the Friends header), then the media type button. */
    static void chooseBobAndType(MainFragmentActivity wizard, int typeButton) {
        step(wizard, SelectRecipientsFragment.class);
        // Waits until row 1 is bound before clicking it.
        row(wizard, R.id.recycler_recipients, 1).performClick();
        click(wizard, SelectRecipientsFragment.class, R.id.button_next);
        click(wizard, SelectMediaTypeFragment.class, typeButton);
    }

    static android.view.View row(MainFragmentActivity wizard, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet bound, so each poll lays
        // out the activity and checks both the list and the row.
        idleUntil(() -> {
            layout(wizard);
            RecyclerView list = wizard.findViewById(listId);
            return list != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        return ((RecyclerView) wizard.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment step(MainFragmentActivity wizard, Class<? extends Fragment> type) {
        // Polls until the fragment in frag_container is of the wanted class, then returns that
        // fragment.
        idleUntil(() -> type.isInstance(wizard.getSupportFragmentManager().findFragmentById(R.id.frag_container)));
        return wizard.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    static void click(MainFragmentActivity wizard, Class<? extends Fragment> type, int id) {
        // Waiting for the step first keeps the click from landing on an earlier fragment's view
        // with the same id.
        step(wizard, type).requireView().findViewById(id).performClick();
    }

    /** Types into a field of the write step. */
    static void type(MainFragmentActivity wizard, int id, String text) {
        ((TextView) step(wizard, WriteMessageFragment.class).requireView().findViewById(id)).setText(text);
    }

    /** The message of the dialog on screen, which is then closed. */
    static String dialogText() {
        // The cast fails if the latest dialog is not a MaterialDialog; dismissing it means the
        // next check reads a dialog shown later.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = dialog.getContentView().getText().toString();
        dialog.dismiss();
        return text;
    }

    static JsonObject only() {
        JsonArray all = TestRallalorApp.backend().messages(ME);
        // Fails unless the backend holds exactly one message for the account.
        assertEquals(1, all.size());
        return all.get(0).getAsJsonObject();
    }
}

/*
 * Tests that drive the recipients page (pager item 1) and the trustees page (pager item 2) of the
 * main screen through their add, edit and delete screens, then check the backend's stored JSON and
 * the rows the page shows. The setup signs the user in and keeps a controller for the MainActivity
 * that the launch screen opens. Each screen is entered with open, which pauses that main
 * controller, and is left with save or done, which wait for it to finish and resume main again, so
 * these calls must come in pairs. Validation and refusal cases read field errors and
 * MaterialDialog alerts, and alert dismisses each one it reads. The nested Contacts provider
 * answers the contact picker with one fixed person.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.nextController;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.text;
import static com.rallalor.app.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/** Recipients and trustees: from the main pager's pages through the add/edit screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecipientsTrusteesTest {
    /**
     * The signed-in user's e-mail, used as the key for the backend's recipients and trustees and
     * to provoke the self-recipient and self-trustee errors.
     */
    private static final String ME = "ann@example.com";
    /**
     * The phone-row Uri the fake contact picker returns; Contacts.query matches on it.
     */
    private static final Uri PICKED = Uri.withAppendedPath(Phone.CONTENT_URI, "7");

    private BackendStandIn backend;
    private ActivityController<MainActivity> main;

    @Before
    public void startSignedIn() {
        // The backend is fetched before signing in, and the same instance is queried by every
        // test.
        backend = TestRallalorApp.backend();
        AppTestSupport.signedInUser("Ann Owner", ME, "+12015550100", "secret123");
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // Follows the activity the launch screen started and keeps it as a controller so its
        // lifecycle can be driven by hand.
        main = nextController(launch, MainActivity.class);
    }

    @Test
    public void recipientsAddByHandAndFromContactEditHideDelete() throws Exception {
        Fragment page = page(1);
        // The empty-state text becomes visible once the page has loaded a list with no recipients.
        idleUntil(() -> page.requireView().findViewById(R.id.tv_no_recipients).isShown());

        MainFragmentActivity screen = open(page.requireView().findViewById(R.id.add_more_button));
        type(screen, R.id.edit_name, "Bob Friend");
        pickGroup(screen, R.id.tv_group_friends);
        type(screen, R.id.edit_phone, "9876543210");
        type(screen, R.id.edit_email, "bob@example.com");
        save(screen);

        screen = open(page.requireView().findViewById(R.id.add_more_button));
        // The name and e-mail are filled from the Contacts provider below; the phone comes from
        // the picked phone row.
        pickContact(screen);
        assertEquals("Carol Sister", text(screen, R.id.edit_name));
        assertEquals("carol@example.com", text(screen, R.id.edit_email));
        pickGroup(screen, R.id.tv_group_sibling);
        save(screen);

        JsonObject bob = only(backend.recipients(ME), "friends"), carol = only(backend.recipients(ME), "sibling");
        // A typed phone of ten digits is stored with a "+91" prefix, so 9876543210 becomes
        // +919876543210.
        assertEquals("bob@example.com +919876543210", bob.get("email").getAsString() + " " + bob.get("phone").getAsString());
        // The contact's number "+1 201-555-0124" is stored without its spaces and dashes, as
        // +12015550124.
        assertEquals("carol@example.com +12015550124", carol.get("email").getAsString() + " " + carol.get("phone").getAsString());
        // The list shows a group header row before each group's recipients, with the friends group
        // ahead of the siblings group.
        assertEquals(Arrays.asList("Friends", "Bob Friend", "Siblings", "Carol Sister"), rows(page, R.id.recycler_my_recipients));

        screen = open(row(page, R.id.recycler_my_recipients, "Bob Friend"));
        type(screen, R.id.edit_name, "Bob Hidden");
        // Toggling the hidden switch is saved as "hidden": true, along with the renamed full name.
        screen.findViewById(R.id.switchHidden).performClick();
        save(screen);
        bob = only(backend.recipients(ME), "friends");
        assertEquals("Bob Hidden true", bob.get("fullname").getAsString() + " " + bob.get("hidden").getAsBoolean());

        screen = open(row(page, R.id.recycler_my_recipients, "Carol Sister"));
        screen.findViewById(R.id.btn_delete).performClick();
        positive();
        done(screen);
        // After a delete the backend keeps the siblings group as an empty array rather than
        // dropping it.
        assertEquals(0, backend.recipients(ME).getAsJsonArray("sibling").size());
        assertEquals(Arrays.asList("Friends", "Bob Hidden"), rows(page, R.id.recycler_my_recipients));
    }

    @Test
    public void trusteesAddEditDelete() {
        Fragment page = page(2);
        idleUntil(() -> page.requireView().findViewById(R.id.tv_no_trustees).isShown());
        // Each trustee gets a different phone through addTrustee: the first ends in 10 and the
        // second in 11.
        addTrustee(page, "Dan Trust", "dan@example.com");
        addTrustee(page, "Eve Trust", "eve@example.com");
        assertEquals(Arrays.asList("Dan Trust", "Eve Trust"), rows(page, R.id.recycler_my_trustees));

        MainFragmentActivity screen = open(row(page, R.id.recycler_my_trustees, "Eve Trust"));
        assertEquals("eve@example.com", text(screen, R.id.edit_email));
        type(screen, R.id.edit_name, "Eve Keeper");
        type(screen, R.id.edit_phone, "9876543213");
        save(screen);
        // Trustees come back as one array in the order they were added, so index 1 is the second
        // trustee.
        JsonObject eve = backend.trustees(ME).get(1).getAsJsonObject();
        assertEquals("Eve Keeper +919876543213 eve@example.com", eve.get("fullname").getAsString() + " "
                + eve.get("phone").getAsString() + " " + eve.get("email").getAsString());
        assertEquals(Arrays.asList("Dan Trust", "Eve Keeper"), rows(page, R.id.recycler_my_trustees));

        screen = open(row(page, R.id.recycler_my_trustees, "Dan Trust"));
        screen.findViewById(R.id.btn_delete).performClick();
        positive();
        done(screen);
        assertEquals(1, backend.trustees(ME).size());
        assertEquals(Arrays.asList("Eve Keeper"), rows(page, R.id.recycler_my_trustees));
    }

    @Test
    public void recipientErrors() {
        Fragment page = page(1);
        MainFragmentActivity screen = open(page.requireView().findViewById(R.id.add_more_button));
        pickGroup(screen, R.id.tv_group_friends);
        type(screen, R.id.edit_email, "bob@");
        // The save fails validation here, so click is used instead of save, which would wait for
        // the screen to finish.
        click(screen, R.id.save_button);
        assertEquals(string(R.string.error_hint_name_empty), error(screen, R.id.edit_name));
        assertEquals(string(R.string.error_hint_invalid_email), error(screen, R.id.edit_email));
        type(screen, R.id.edit_name, "Ann Again");
        type(screen, R.id.edit_email, ME);
        // Using the user's own e-mail passes the field checks, but the save is refused with the
        // self-recipient alert and the screen stays open.
        assertEquals(string(R.string.dialog_content_self_recipient), saveFails(screen));
        type(screen, R.id.edit_name, "Bob Friend");
        type(screen, R.id.edit_email, "bob@example.com");
        type(screen, R.id.edit_phone, "9876543210");
        save(screen);

        screen = open(page.requireView().findViewById(R.id.add_more_button));
        pickGroup(screen, R.id.tv_group_friends);
        type(screen, R.id.edit_name, "Bob Twin");
        type(screen, R.id.edit_email, "bob@example.com");
        // A second recipient with an existing e-mail is refused first; once the e-mail is changed,
        // the same phone is refused next.
        assertEquals(string(R.string.dialog_content_recipient_already_exist_email), saveFails(screen));
        type(screen, R.id.edit_email, "twin@example.com");
        type(screen, R.id.edit_phone, "9876543210");
        assertEquals(string(R.string.dialog_content_recipient_already_exist_phone), saveFails(screen));
        // Back leaves without saving, and done still has to run so main is resumed.
        screen.onBackPressed();
        done(screen);

        // A message naming the friend as recipient and no trustees makes that recipient
        // undeletable.
        messageTo("[" + only(backend.recipients(ME), "friends").get("id").getAsLong() + "]", "[]");
        screen = open(row(page, R.id.recycler_my_recipients, "Bob Friend"));
        screen.findViewById(R.id.btn_delete).performClick();
        positive();
        assertEquals(string(R.string.dialog_content_recipient_has_messages), alert());
        // The helper asserts that the friends group still holds exactly one recipient, so the
        // refused delete left it in place.
        only(backend.recipients(ME), "friends");
    }

    @Test
    public void trusteeErrors() {
        Fragment page = page(2);
        MainFragmentActivity screen = open(page.requireView().findViewById(R.id.add_more_button));
        type(screen, R.id.edit_email, "dan@");
        click(screen, R.id.save_button);
        assertEquals(string(R.string.error_hint_name_empty), error(screen, R.id.edit_name));
        assertEquals(string(R.string.error_hint_invalid_email), error(screen, R.id.edit_email));
        // Unlike a recipient, a trustee with an empty phone gets a field error as well.
        assertEquals(string(R.string.error_hint_phone_empty), error(screen, R.id.edit_phone));
        type(screen, R.id.edit_name, "Ann Again");
        type(screen, R.id.edit_email, ME);
        type(screen, R.id.edit_phone, "9876543211");
        assertEquals(string(R.string.dialog_content_self_trustee), saveFails(screen));
        type(screen, R.id.edit_name, "Dan Trust");
        type(screen, R.id.edit_email, "dan@example.com");
        save(screen);

        screen = open(row(page, R.id.recycler_my_trustees, "Dan Trust"));
        screen.findViewById(R.id.btn_delete).performClick();
        positive();
        // Deleting the only trustee is refused with an alert, so the screen is backed out of
        // instead.
        assertEquals(string(R.string.dialog_content_trustee_last_in_list), alert());
        screen.onBackPressed();
        done(screen);

        screen = open(page.requireView().findViewById(R.id.add_more_button));
        type(screen, R.id.edit_name, "Dan Twin");
        type(screen, R.id.edit_email, "dan@example.com");
        type(screen, R.id.edit_phone, "9876543212");
        assertEquals(string(R.string.dialog_content_trustee_already_exist_email), saveFails(screen));
        type(screen, R.id.edit_name, "Eve Trust");
        type(screen, R.id.edit_email, "eve@example.com");
        save(screen);

        // Index 1 is the second trustee added, so the message names that trustee and no
        // recipients.
        messageTo("[]", "[" + backend.trustees(ME).get(1).getAsJsonObject().get("id").getAsLong() + "]");
        screen = open(row(page, R.id.recycler_my_trustees, "Eve Trust"));
        screen.findViewById(R.id.btn_delete).performClick();
        positive();
        assertEquals(string(R.string.dialog_content_trustee_has_messages), alert());
        // The refused delete leaves both trustees on the backend.
        assertEquals(2, backend.trustees(ME).size());
    }

    /**
     * Selects the page in the main ViewPager and uses the fragment the adapter's getItem returns
     * for that index as the page on screen.
     */
    private Fragment page(int index) {
        ViewPager pager = main.get().findViewById(R.id.view_pager_main);
        pager.setCurrentItem(index);
        return ((MainPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Clicks a view of the main screen and follows the screen it opens. */
    private MainFragmentActivity open(View view) {
        // The click starts a MainFragmentActivity; main is paused by hand because Robolectric does
        // not run its lifecycle, and the new screen is taken from the intent main started.
        view.performClick();
        main.pause();
        MainFragmentActivity screen = AppTestSupport.next(main.get(), MainFragmentActivity.class);
        // idleUntil is called with a condition that is already true, only for the idling it does
        // before the new screen is used.
        idleUntil(() -> true);
        return screen;
    }

    /** The screen closes and the main screen comes back. */
    private void done(Activity screen) {
        // Waits until the screen is finishing, then resumes main so the page refreshes and later
        // open calls can pause it again.
        idleUntil(screen::isFinishing);
        main.resume();
    }

    private void save(Activity screen) {
        click(screen, R.id.save_button);
        done(screen);
    }

    /**
     * Clicks save and returns the text of the alert it expects, leaving the screen open for
     * another attempt.
     */
    private static String saveFails(Activity screen) {
        click(screen, R.id.save_button);
        return alert();
    }

    private void addTrustee(Fragment page, String name, String email) {
        MainFragmentActivity screen = open(page.requireView().findViewById(R.id.add_more_button));
        type(screen, R.id.edit_name, name);
        // The phone ends in 10 plus the current number of trustees, so it differs for each trustee
        // added in order.
        type(screen, R.id.edit_phone, "98765432" + (10 + backend.trustees(ME).size()));
        type(screen, R.id.edit_email, email);
        save(screen);
    }

    /** A saved event message to these recipient and trustee ids, made through the app's REST API. */
    private static void messageTo(String recipientIds, String trusteeIds) {
        // The two nulls leave those parts out. The id parts are JSON-style arrays in text, such as
        // "[]" for none. blockingGet waits for the call so the message is stored before the delete
        // is tried.
        RallalorApp.appComponent().rallalorApi().addMessageT(null, part("Last words"), part("letter"), part("event"), null,
                part("my end"), part("Goodbye"), part("friends"), part(recipientIds), part(trusteeIds)).blockingGet();
    }

    private static RequestBody part(String value) {
        // Each text value is sent as a multipart form part.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Clicks a view of the screen and lets pending work run, without waiting for the screen to
     * finish.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // readable value.
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void pickGroup(Activity screen, int group) {
        // Opens the relation chooser and clicks the given group in the dialog it shows most
        // recently.
        screen.findViewById(R.id.edit_relation).performClick();
        ShadowDialog.getLatestDialog().findViewById(group).performClick();
    }

    /** The contacts picker answers with a phone row, read through the contacts provider as on a device. */
    private static void pickContact(Activity screen) throws Exception {
        // The screen reads the contacts provider after the pick, so the permission is granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ComponentName picker = new ComponentName("com.android.contacts", "com.android.contacts.Picker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK, Phone.CONTENT_TYPE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity with a filter for ACTION_PICK on phone rows, so an app that
        // resolves the intent before starting it finds a picker.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Installs the Contacts provider below at the real contacts authority, so the screen's
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        screen.findViewById(R.id.img_from_contact).performClick();
        // Takes the intent the screen started for a result and answers it with PICKED as if the
        // user chose that row.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
        idleUntil(() -> true);
    }

    /** The text of the alert that is showing, which it then closes. */
    private static String alert() {
        // Waits until a dialog is showing; because each read dismisses it, the next call waits for
        // a new alert instead of reading the old one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String text = dialog.getContentView().getText().toString();
        dialog.dismiss();
        return text;
    }

    /** Back on the main screen, the texts of the list's rows. */
    private List<String> rows(Fragment page, int list) {
        // Lays out the main screen first so the RecyclerView has bound its rows. Item rows carry
        // tv_item_title and group headers carry tv_group_title.
        layout(main.get());
        ViewGroup recycler = page.requireView().findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_item_title);
            texts.add(((TextView) (title != null ? title : row.findViewById(R.id.tv_group_title))).getText().toString());
        }
        return texts;
    }

    /**
     * Matches only item rows, not group headers, and only among the rows bound after layout. It
     * throws if no row has the text.
     */
    private View row(Fragment page, int list, String text) {
        layout(main.get());
        ViewGroup recycler = page.requireView().findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.tv_item_title);
            if (title != null && title.getText().toString().equals(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Asserts that the group holds exactly one entry and returns that entry.
     */
    private static JsonObject only(JsonObject groups, String group) {
        JsonArray list = groups.getAsJsonArray(group);
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }

    /** The device's contacts, as the app reads a picked phone row and then the contact's e-mail. */
    public static class Contacts extends AppTestSupport.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Map<String, String> row = uri.equals(PICKED)
                    ? Map.of(Phone.CONTACT_ID, "42", Phone.NUMBER, "+1 201-555-0124", Phone.DISPLAY_NAME, "Carol Sister")
                    : uri.equals(Email.CONTENT_URI) && Arrays.asList(args).equals(List.of("42"))
                    ? Map.of(Email.DATA, "carol@example.com") : Map.of();
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!row.isEmpty()) {
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }
    }
}

/*
 * Robolectric tests for Anna's stored messages. Each test signs her in, creates recipients,
 * trustees and messages through the app's repositories, opens the saved-messages list from
 * MainActivity and works the message screen that a row opens. Between UI steps the tests poll with
 * idleUntil, laying views out again so RecyclerView rows exist, and they read results back from
 * the test backend's stored JSON. Media playback is faked with Robolectric's metadata and
 * media-player shadows, keyed by the cached file's path. A gallery pick is answered by a
 * registered content provider plus a result fed back into the activity.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.click;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.text;
import static com.rallalor.app.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.audio.RxAudioPlayer;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Predicate;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** My saved and sent messages, a message and its media, editing, replacing the attachment, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String ANNA = "anna@example.com";

    @Test
    public void savedAndSentMessages() {
        signedInUser("Anna Berg", ANNA, "+15550001111", "secret12");
        Recipient bob = recipient("Bob Stone", "bob@example.com");
        // Both messages are dated. After the one-day clock jump only See you, two hours ahead, is
        // past its time, so it moves to sent, while Happy birthday, thirty days ahead, stays
        // saved.
        textMessage("Happy birthday", LocalDateTime.now().plusDays(30), bob);
        textMessage("See you", LocalDateTime.now().plusHours(2), bob);
        TestRallalorApp.backend().advanceClock(Duration.ofDays(1));

        MainActivity main = start(MainActivity.class);
        MainFragmentActivity saved = savedMessages(main);
        // rows waits for exactly one saved row.
        assertEquals("Happy birthday", title(rows(saved, 1).getChildAt(0)));

        drawer(main, R.id.nav_item_sent_messages);
        MainFragmentActivity sent = next(main, MainFragmentActivity.class);
        View row = rows(sent, 1).getChildAt(0);
        assertEquals("See you", title(row));
        // Sent rows show each recipient as first name and surname initial, so Bob Stone becomes
        // Bob S.
        assertEquals("Bob S.", ((TextView) row.findViewById(R.id.tx_recipients_seen)).getText().toString());
    }

    @Test
    public void openMessageAndItsMedia() throws Exception {
        signedInUser("Anna Berg", ANNA, "+15550001111", "secret12");
        Recipient bob = recipient("Bob Stone", "bob@example.com");
        // Created in this order, so the list shows them in reverse.
        Message photo = mediaMessage("Our house", Message.eMessageType.IMAGE, "house.jpg", bob);
        Message voice = mediaMessage("My voice", Message.eMessageType.VOICE, "voice.m4a", bob);
        Message video = mediaMessage("Holiday", Message.eMessageType.VIDEO, "holiday.mp4", bob);
        MainFragmentActivity saved = savedMessages(start(MainActivity.class));

        // newest first: video, voice, photo; each file is downloaded on a tap of the round button
        open(saved, 2);
        // Index 2 is the photo; after its download the progress circle is hidden and tapping the
        // content opens it full screen.
        download(saved, photo);
        idleUntil(() -> saved.findViewById(R.id.radial_progress).getVisibility() == View.GONE);
        click(saved.findViewById(R.id.view_content));
        layout(saved);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.frameFullscreen).getVisibility());
        // The first back press closes the full-screen view and the second leaves the message for
        // the list.
        saved.onBackPressed();
        idleUntil(() -> saved.findViewById(R.id.frameFullscreen).getVisibility() == View.GONE);
        saved.onBackPressed();

        // The shadows know nothing about this small file, so a duration is registered under its
        // cached path: 65000 ms, shown as 1:05. The player is given the same length with no
        // preparation delay.
        String voicePath = cached(saved, voice).getPath();
        ShadowMediaMetadataRetriever.addMetadata(voicePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voicePath), new ShadowMediaPlayer.MediaInfo(65000, 0));
        open(saved, 1);
        download(saved, voice);
        TextView position = saved.findViewById(R.id.tv_current_time);
        idleUntil(() -> ((TextView) saved.findViewById(R.id.tv_duration_time)).getText().toString().equals("1:05"));
        click(saved.findViewById(R.id.radial_progress));
        // Tapping the round button again starts playback, and the player is kept to check its
        // position later.
        idleUntil(() -> RxAudioPlayer.getInstance().getMediaPlayer() != null
                && shadowOf(RxAudioPlayer.getInstance().getMediaPlayer()).getState() == ShadowMediaPlayer.State.STARTED);
        MediaPlayer player = RxAudioPlayer.getInstance().getMediaPlayer();
        // Moving the main looper on two seconds advances the shadow player, so the current-time
        // label reaches 0:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> position.getText().toString().equals("0:02"));
        View bar = saved.findViewById(R.id.seek_bar);
        layout(saved);
        // A down and up at half the bar's width seeks to half of 65000 ms, which is 32500.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32500, player.getCurrentPosition());
        // One more second gives 33500 ms, which the label shows as 0:33.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> position.getText().toString().equals("0:33"));
        saved.onBackPressed();

        // Index 0 is the video; once it is downloaded the player is shown and points at the cached
        // file.
        open(saved, 0);
        download(saved, video);
        JzvdStd videoPlayer = saved.findViewById(R.id.videoplayer);
        idleUntil(() -> videoPlayer.getVisibility() == View.VISIBLE);
        assertEquals(cached(saved, video).getPath(), videoPlayer.jzDataSource.getCurrentUrl());
        layout(saved);
        // Tapping start puts the player into its preparing state, which is as far as the test
        // follows playback.
        click(videoPlayer.startButton);
        idleUntil(() -> videoPlayer.currentState == Jzvd.CURRENT_STATE_PREPARING);
        // Back on the list, all three rows are still there.
        saved.onBackPressed();
        rows(saved, 3);
    }

    @Test
    public void editAndDeleteStoredMessage() {
        signedInUser("Anna Berg", ANNA, "+15550001111", "secret12");
        Recipient bob = recipient("Bob Stone", "bob@example.com");
        recipient("Carl Dunn", "carl@example.com");
        // later is ten days past the message's first date, so the date edit shows up in the stored
        // value.
        LocalDateTime later = LocalDateTime.now().plusDays(13);
        textMessage("Old title", LocalDateTime.now().plusDays(3), bob);
        MainFragmentActivity saved = savedMessages(start(MainActivity.class));
        open(saved, 0);

        // Each edit opens a dialog screen, changes it and saves back to the message screen.
        click(saved.findViewById(R.id.btn_edit_text));
        idleUntil(() -> saved.findViewById(R.id.edit_title) != null);
        type(saved, R.id.edit_title, "New title");
        type(saved, R.id.et_message, "New text");
        save(saved);

        // Opens the date dialog; DatePicker months count from zero, so the month is passed as
        // getMonthValue() - 1.
        click(saved.findViewById(R.id.btn_edit_date_or_event));
        idleUntil(() -> saved.findViewById(R.id.date_picker) != null);
        ((DatePicker) saved.findViewById(R.id.date_picker)).updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        save(saved);

        // Hour 9 and minute 5 are stored and shown as 09:05.
        click(saved.findViewById(R.id.btn_edit_time));
        idleUntil(() -> saved.findViewById(R.id.time_picker) != null);
        ((TimePicker) saved.findViewById(R.id.time_picker)).setHour(9);
        ((TimePicker) saved.findViewById(R.id.time_picker)).setMinute(5);
        save(saved);

        // the dialog lists the group title, Bob (ticked, as he is the recipient now) and Carl
        click(saved.findViewById(R.id.btn_edit_recipients));
        // The dialog list has three rows; the first tap unticks Bob and the second ticks Carl.
        RecyclerView choices = list(saved, R.id.recycler_recipients, 3);
        click(choices.getChildAt(1));
        click(choices.getChildAt(2));
        save(saved);
        assertEquals("New title", text(saved, R.id.tv_message_title));
        assertEquals("09:05", text(saved, R.id.tv_delivery_time));

        // The message screen's own save sends the edits and returns to the list.
        click(saved.findViewById(R.id.button_save));
        assertEquals("New title", title(rows(saved, 1).getChildAt(0)));
        // The backend keeps the date and time in dd.MM.yyyy and HH:mm form under its own field
        // names, and only Carl remains a recipient.
        JsonObject stored = TestRallalorApp.backend().messages(ANNA).get(0).getAsJsonObject();
        assertEquals("New text", stored.get("message").getAsString());
        assertEquals(later.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), stored.get("delivery_date_formatted").getAsString());
        assertEquals("09:05", stored.get("delivery_time_formatted").getAsString());
        JsonArray recipients = stored.getAsJsonArray("recipients");
        assertEquals(1, recipients.size());
        assertEquals("Carl Dunn", recipients.get(0).getAsJsonObject().get("fullname").getAsString());

        // Deleting asks for confirmation; after positive() the list shows its empty label and the
        // backend holds no messages.
        open(saved, 0);
        click(saved.findViewById(R.id.btn_delete));
        positive();
        idleUntil(() -> {
            TextView none = saved.findViewById(R.id.tv_no_messages);
            return none != null && none.getVisibility() == View.VISIBLE;
        });
        assertEquals(0, TestRallalorApp.backend().messages(ANNA).size());
    }

    /** What an edit sends for an event message: the event name, and the trustees it had with one added. */
    @Test
    public void editEventNameAndTrustees() {
        signedInUser("Anna Berg", ANNA, "+15550001111", "secret12");
        Recipient bob = recipient("Bob Stone", "bob@example.com");
        Trustee tom = trustee("Tom Hill", "tom@example.com", "+15550003333");
        trustee("Uma Vance", "uma@example.com", "+15550004444");
        // Tom is the only trustee at creation; Uma exists but is not attached.
        await(RallalorApp.appComponent().myMessagesRepository().addMessage(Message.builder().title("Letter")
                .text("Read it").messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.EVENT)
                .eventName("My funeral").trusteeIds("[" + tom._id() + "]")
                .recipientIds(Collections.singleton(bob._id())).build(), null));
        MainFragmentActivity saved = savedMessages(start(MainActivity.class));
        open(saved, 0);

        // For an event message the date-or-event button opens the event-name editor.
        click(saved.findViewById(R.id.btn_edit_date_or_event));
        idleUntil(() -> saved.findViewById(R.id.edit_event_name) != null);
        type(saved, R.id.edit_event_name, "My wedding");
        save(saved);
        click(saved.findViewById(R.id.btn_edit_trustees));
        // The trustee dialog lists Tom and Uma, and tapping the second row adds Uma.
        click(list(saved, R.id.recycler_trustees, 2).getChildAt(1));
        save(saved);
        click(saved.findViewById(R.id.button_save));
        // Waiting for the single row makes sure the save has come back to the list before the
        // backend is read.
        rows(saved, 1);

        JsonObject stored = TestRallalorApp.backend().messages(ANNA).get(0).getAsJsonObject();
        assertEquals("My wedding", stored.get("event_name").getAsString());
        JsonArray trustees = stored.getAsJsonArray("trustees");
        // The stored list keeps Tom first and Uma after him.
        assertEquals(2, trustees.size());
        assertEquals("Tom Hill", trustees.get(0).getAsJsonObject().get("fullname").getAsString());
        assertEquals("Uma Vance", trustees.get(1).getAsJsonObject().get("fullname").getAsString());
    }

    /** A new photo from the gallery replaces the attachment; a file beyond the free storage is refused with an alert. */
    @Test
    public void replaceAttachment() throws Exception {
        signedInUser("Anna Berg", ANNA, "+15550001111", "secret12");
        mediaMessage("Our house", Message.eMessageType.IMAGE, "house.jpg", recipient("Bob Stone", "bob@example.com"));
        // The picked file sits in app storage with known text, so the upload can be checked byte
        // for byte.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "garden.jpg");
        Files.write(picked.toPath(), "the garden".getBytes(StandardCharsets.UTF_8));
        Uri uri = galleryItem(picked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFragmentActivity saved = savedMessages(start(MainActivity.class));
        open(saved, 0);
        click(saved.findViewById(R.id.btn_edit_content));
        // The content editor is a dialog; the test waits until the latest dialog holds the
        // choose-media option and keeps it for both attempts.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseMedia) != null);
        Dialog content = ShadowDialog.getLatestDialog();

        // Setting used storage equal to the total leaves no free space, so the picked file is
        // refused with the out-of-storage alert.
        SettingsStorage settings = RallalorApp.appComponent().settingsStorage();
        settings.setUsedStorage(settings.getTotalStorage());
        pickFromGallery(saved, content, uri);
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(saved.getString(R.string.dialog_content_out_of_storage), alert.getContentView().getText().toString());
        positive();

        // With nothing used the same pick is accepted, and saving the dialog and then the message
        // uploads it.
        settings.setUsedStorage(0);
        pickFromGallery(saved, content, uri);
        click(content.findViewById(R.id.tvSave));
        idleUntil(() -> !content.isShowing());
        click(saved.findViewById(R.id.button_save));
        rows(saved, 1);
        // The backend's file_url is opened and must return the picked file's text.
        String url = TestRallalorApp.backend().messages(ANNA).get(0).getAsJsonObject().get("file_url").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("the garden", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Adds a friend-group recipient with an empty phone and waits for the stored result, whose _id
     * the messages use.
     */
    static Recipient recipient(String name, String email) {
        return await(RallalorApp.appComponent().recipientsRepository().add(Recipient.builder().name(name).email(email)
                .phone("").relation(GroupNew.eGroups.GROUP_FRIENDS).build()));
    }

    /**
     * Adds a text message due at the given time, using the same dd.MM.yyyy and HH:mm patterns that
     * the backend assertions expect.
     */
    static Message textMessage(String title, LocalDateTime at, Recipient to) {
        return await(RallalorApp.appComponent().myMessagesRepository().addMessage(Message.builder().title(title)
                .text("Text of " + title).messageType(Message.eMessageType.TEXT).deliveryType(Message.eEventType.DATE)
                .deliveryDate(at.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                .deliveryTime(at.format(DateTimeFormatter.ofPattern("HH:mm")))
                .recipientIds(Collections.singleton(to._id())).build(), null));
    }

    private static Trustee trustee(String name, String email, String phone) {
        return await(RallalorApp.appComponent().trusteesRepository().add(Trustee.builder().name(name).email(email).phoneNum(phone).build()));
    }

    /**
     * Writes a small file under the given name into app files, then adds a message that attaches
     * it by absolute path, with a trusteeless delivery type and a fixed event name.
     */
    private static Message mediaMessage(String title, Message.eMessageType type, String name, Recipient to) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return await(RallalorApp.appComponent().myMessagesRepository().addMessage(Message.builder().title(title)
                .text("Text of " + title).messageType(type).deliveryType(Message.eEventType.TRUSTEELESS)
                .eventName("When I am gone").attachFileName(file.getAbsolutePath())
                .recipientIds(Collections.singleton(to._id())).build(), null));
    }

    /**
     * Taps the saved-messages button on home and returns the MainFragmentActivity it starts.
     */
    private static MainFragmentActivity savedMessages(MainActivity main) {
        click(main.findViewById(R.id.btn_saved_messages));
        return next(main, MainFragmentActivity.class);
    }

    private static RecyclerView rows(Activity activity, int count) {
        return list(activity, R.id.recycler_stored_messages, count);
    }

    static RecyclerView list(Activity activity, int id, int count) {
        return list(activity, id, list -> list.getChildCount() == count);
    }

    /**
     * Each poll lays the activity out again, because RecyclerView adds child views only during
     * layout; the list is looked up again after the wait.
     */
    private static RecyclerView list(Activity activity, int id, Predicate<RecyclerView> ready) {
        idleUntil(() -> {
            layout(activity);
            RecyclerView list = activity.findViewById(id);
            return list != null && ready.test(list);
        });
        return activity.findViewById(id);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens the message in this row of the list (after a back press that leaves a message, too). */
    private static void open(Activity activity, int row) {
        // Waits for more than row children so getChildAt(row) exists, taps that row, then waits
        // for the message screen's save button. The final layout lets later finds and clicks see
        // measured views.
        click(list(activity, R.id.recycler_stored_messages, list -> list.getChildCount() > row).getChildAt(row));
        idleUntil(() -> activity.findViewById(R.id.button_save) != null);
        layout(activity);
    }

    private static void download(Activity activity, Message message) {
        // Tapping the round button starts the download, which counts as done once the cached file
        // exists.
        click(activity.findViewById(R.id.radial_progress));
        idleUntil(cached(activity, message)::exists);
    }

    /**
     * A downloaded attachment lands in files/ under the cache dir, under the message's file name.
     */
    private static File cached(Activity activity, Message message) {
        return new File(activity.getCacheDir(), "files/" + message.fileName());
    }

    /** Saves a dialog screen and waits for the message screen it returns to. */
    private static void save(Activity activity) {
        // tv_save is the dialog screen's save; button_save coming back marks the message screen.
        click(activity.findViewById(R.id.tv_save));
        idleUntil(() -> activity.findViewById(R.id.button_save) != null);
    }

    /** A media store entry whose DATA column is the file, as the gallery answers. */
    private static Uri galleryItem(File file) {
        // A fixed media URI whose authority gets a test provider.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowContentResolver.registerProviderInternal(uri.getAuthority(), new AppTestSupport.QueryProvider() {
            // Each query returns one row holding the file path as a single value, which fits a
            // one-column projection.
            public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{file.getPath()});
                return cursor;
            }

            public String getType(Uri u) {
                return "image/jpeg";
            }
        });
        return uri;
    }

    private static void pickFromGallery(Activity activity, Dialog content, Uri uri) {
        // Opens the media chooser, finds the gallery option by its text in the newest dialog and
        // taps the first match.
        click(content.findViewById(R.id.tvChooseMedia));
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, activity.getString(R.string.ChooseFromGallery), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        // The tap must have started a pick for a result; the test answers it with RESULT_OK and
        // the gallery URI, then idles the main looper so the activity handles the result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

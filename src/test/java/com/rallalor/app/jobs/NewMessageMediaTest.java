/*
 * Drives the new-message wizard under Robolectric to attach three kinds of media: a camera photo,
 * a gallery video and a recorded voice clip. It also checks the size and storage refusals. Each
 * test reaches the attach step through attachStep, supplies a file through choose and pick or
 * through record, and then send fills the title and waits for the wizard to close. Assertions read
 * the backend's last upload and download the stored file to compare it. Two static fields link the
 * test to its helpers: Gallery.path is the row every media-store query returns, and
 * Microphone.path is where the app told MediaRecorder to write. pick sets Gallery.path before the
 * result is delivered, and record fills the file only after the button is released.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.jobs.NewMessageTest.ME;
import static com.rallalor.app.jobs.NewMessageTest.chooseBobAndType;
import static com.rallalor.app.jobs.NewMessageTest.click;
import static com.rallalor.app.jobs.NewMessageTest.datedOn;
import static com.rallalor.app.jobs.NewMessageTest.dialogText;
import static com.rallalor.app.jobs.NewMessageTest.home;
import static com.rallalor.app.jobs.NewMessageTest.newMessage;
import static com.rallalor.app.jobs.NewMessageTest.only;
import static com.rallalor.app.jobs.NewMessageTest.start;
import static com.rallalor.app.jobs.NewMessageTest.step;
import static com.rallalor.app.jobs.NewMessageTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.R;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.network.exceptions.PayloadTooLargeException;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.fragments.AttachContentFragment;
import com.rallalor.app.ui.fragments.NewMessageFragment;
import com.rallalor.app.ui.fragments.WriteMessageFragment;
import com.rallalor.app.video.JZExoPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Dated messages with a photo, a video and a voice recording, uploaded with their files; payload and storage checks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewMessageMediaTest.Microphone.class)
public class NewMessageMediaTest {

    @Test
    public void photoFromTheCamera() throws IOException {
        // Camera permission is granted before the option is chosen, so this test follows the path
        // where access is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainFragmentActivity wizard = attachStep(home(), R.id.btn_image_media_type);
        Intent camera = choose(wizard, R.string.CapturePictureFromCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes where the provider's uri points (external_files is the app's external files root)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.rallalor.app.provider", output.getAuthority());
        // Stripping the "/external_files/" prefix from the uri path leaves a path relative to
        // getExternalFilesDir(null). For example, a uri path "/external_files/x.jpg" becomes the
        // file x.jpg in that directory, which is where the app will look for the capture.
        Files.copy(jpeg().toPath(), new File(wizard.getExternalFilesDir(null),
                output.getPath().substring("/external_files/".length())).toPath());
        // The capture result carries no data intent, so the photo can reach the upload only
        // through the file at the EXTRA_OUTPUT uri.
        shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, null);
        send(wizard, "Our house");

        JsonObject m = only();
        // Type and uploaded doc name are joined so one assertion checks both; the upload is named
        // attach.jpg whatever the captured file was called.
        assertEquals("photo attach.jpg", m.get("type").getAsString() + " " + TestRallalorApp.backend().lastUpload().get("doc"));
        // Only non-empty content is checked here, while the video and voice tests compare exact
        // bytes.
        assertTrue(download(m).length > 0);
    }

    @Test
    public void videoFromTheGallery() throws IOException {
        MainFragmentActivity wizard = attachStep(home(), R.id.btn_video_media_type);
        // The bytes are not a real video; they only need to survive the upload unchanged for the
        // final comparison.
        File video = file("holiday.mp4", "not really a movie".getBytes());
        pick(wizard, video, R.string.ChooseFromGallery);
        JzvdStd player = wizard.findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The preview's data source is the absolute path that the Gallery provider returned in its
        // DATA column.
        assertEquals(video.getAbsolutePath(), player.jzDataSource.getCurrentUrl().toString());
        // Confirms that the media engine in use is JZExoPlayer, since the error expected below
        // comes from ExoPlayer reading the file.
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayer);
        // play in the preview: Robolectric draws no TextureView, so its surface is handed over by hand; ExoPlayer then
        // reads the file, which is no real video, and the player shows the error it reports
        player.startButton.performClick();
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Each poll advances the main looper by 100 ms so the player's posted callbacks can run,
        // and it stops once the player reaches CURRENT_STATE_ERROR.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return player.currentState == Jzvd.CURRENT_STATE_ERROR;
        });
        send(wizard, "Holiday");

        JsonObject m = only();
        assertEquals("video attach.mp4", m.get("type").getAsString() + " " + TestRallalorApp.backend().lastUpload().get("doc"));
        // Downloaded bytes must equal the picked file byte for byte, so the file went up
        // unaltered.
        assertArrayEquals(Files.readAllBytes(video.toPath()), download(m));
    }

    @Test
    public void voiceRecordedListenedToAndRecordedAgain() throws IOException {
        MainFragmentActivity wizard = attachStep(home(), R.id.btn_voice_media_type);
        View record = wizard.findViewById(R.id.button_record);
        TextView timer = wizard.findViewById(R.id.tv_record_timer);

        // After the first take is released, the timer view switches from the elapsed time to the
        // play label.
        String first = record(record, "first take");
        assertEquals(wizard.getString(R.string.action_play), timer.getText().toString());
        // ShadowMediaPlayer plays only data sources it has media info for; this gives the first
        // take a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        timer.performClick();
        idleUntil(() -> timer.getText().toString().equals(wizard.getString(R.string.action_stop)));
        // Four seconds of looper time passes the 3000 ms duration, so playback completes and the
        // label goes back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleUntil(() -> timer.getText().toString().equals(wizard.getString(R.string.action_play)));

        String second = record(record, "second take");
        // Recording again gets a new output path and deletes the first file, so only one take is
        // kept.
        assertNotEquals(first, second);
        assertFalse(new File(first).exists());
        send(wizard, "My voice");

        JsonObject m = only();
        assertEquals("voice attach.m4a", m.get("type").getAsString() + " " + TestRallalorApp.backend().lastUpload().get("doc"));
        // The upload holds the second take's bytes, not the first.
        assertArrayEquals("second take".getBytes(), download(m));
    }

    @Test
    public void payloadAndStorageLimitsAreCheckedOnPickAndOnSend() throws IOException {
        // Sets up the user and recipient without starting the home screen, so the storage total
        // below is in place before MainActivity loads.
        home(false);
        TestRallalorApp.backend().setTotalStorage(ME, 10);
        MainFragmentActivity wizard = attachStep(start(), R.id.btn_image_media_type);
        // A file one byte over PayloadTooLargeException.SIZE_LIMIT is refused as too large as soon
        // as it is picked.
        pick(wizard, sparse("huge.jpg", PayloadTooLargeException.SIZE_LIMIT + 1), R.string.ChooseFromGallery);
        assertEquals(wizard.getString(R.string.dialog_content_payload_too_large), dialogText());
        // 65L << 20 is 68,157,440 bytes (65 MiB). It passes the size check here, but it is refused
        // for storage at pick time because it is more than the 64 MiB allowed beyond the total.
        pick(wizard, sparse("big.jpg", 65L << 20), R.string.ChooseFromGallery);
        assertEquals(wizard.getString(R.string.dialog_content_out_of_storage), dialogText());
        // a photo the gallery no longer holds gives no row
        pick(wizard, null, R.string.ChooseFromGallery);
        assertEquals(wizard.getString(R.string.dialog_content_choose_local_file), dialogText());
        // None of the three refused picks left a file attached, so Next asks for a photo.
        click(wizard, AttachContentFragment.class, R.id.button_next);
        assertEquals(wizard.getString(R.string.dialog_content_file_not_selected_photo), dialogText());

        // within the 64 MiB the app allows beyond the total: the stand-in refuses it when sent
        pick(wizard, jpeg(), R.string.ChooseFromGallery);
        click(wizard, AttachContentFragment.class, R.id.button_next);
        type(wizard, R.id.edit_title, "Too much");
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // The refusal arrives after an asynchronous upload attempt, so the test waits for the
        // dialog to be showing before reading it.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(wizard.getString(R.string.dialog_content_out_of_storage), dialogText());
        // A refused send stores no message.
        assertEquals(0, TestRallalorApp.backend().messages(ME).size());
    }

    /** From home through the date, time, recipient and media type steps to the attach step. */
    private static MainFragmentActivity attachStep(MainActivity main, int typeButton) {
        MainFragmentActivity wizard = newMessage(main);
        click(wizard, NewMessageFragment.class, R.id.button_custom_message);
        // Month 4 counts from 0, as the picker does.
        datedOn(wizard, 2031, 4, 17, 9, 5);
        chooseBobAndType(wizard, typeButton);
        // Returns only once the attach fragment is in the container, so callers can click its
        // views at once.
        step(wizard, AttachContentFragment.class);
        return wizard;
    }

    /** Taps "choose", then the option of the bottom sheet; returns the intent the app started for its result. */
    private static Intent choose(MainFragmentActivity wizard, int option) {
        click(wizard, AttachContentFragment.class, R.id.tv_choose_media);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the sheet views tagged 1 and 2 are searched; each one's text is compared with the
        // wanted option and only the match is clicked.
        for (int tag = 1; tag <= 2; tag++) {
            TextView button = sheet.findViewWithTag(tag);
            if (button.getText().toString().equals(wizard.getString(option))) {
                button.performClick();
            }
        }
        // Runs the work the click posted before reading the intent the activity started for a
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(wizard).getNextStartedActivityForResult().intent;
    }

    /** Picks the file in the gallery the app opens. */
    private static void pick(MainFragmentActivity wizard, File file, int option) {
        Intent gallery = choose(wizard, option);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Set before the result is delivered, because the app queries the provider while handling
        // it; null makes the next query return no row.
        Gallery.path = file == null ? null : file.getAbsolutePath();
        // Registers Gallery under the MediaStore authority, so the app's query on the returned uri
        // reaches it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The picked item is the gallery intent's data uri with "/1" appended; Gallery ignores the
        // id and answers every uri alike.
        shadowOf(wizard).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(gallery.getData(), "1")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attach step Next, then the title, then Next to send; waits for the wizard to close. */
    private static void send(MainFragmentActivity wizard, String title) {
        click(wizard, AttachContentFragment.class, R.id.button_next);
        type(wizard, R.id.edit_title, title);
        click(wizard, WriteMessageFragment.class, R.id.button_next);
        // Steps the looper until the wizard activity is finishing, which ends each successful
        // send.
        idleUntil(wizard::isFinishing);
    }

    /** Holds the record button for two seconds; the microphone's file then holds the sound. */
    private static String record(View button, String sound) throws IOException {
        // Both touch events share downtime t; the up event's time of t + 2000 matches the two
        // seconds idled between them.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Written only after release, because the shadowed recorder creates no file;
        // Microphone.path was captured when the app called setOutputFile.
        Files.write(new File(Microphone.path).toPath(), sound.getBytes());
        return Microphone.path;
    }

    private static byte[] download(JsonObject message) throws IOException {
        // Fetches file_url from the message JSON; try-with-resources closes the stream after
        // readAllBytes.
        try (InputStream in = new URL(message.get("file_url").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File file(String name, byte[] data) throws IOException {
        // Written in the app's cache dir; an existing file of the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static File jpeg() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // An all-black 64x48 RGB image encoded as JPEG, written to photo.jpg in the cache dir and
        // overwritten on each call.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** A file of this length that takes no disk space. */
    private static File sparse(String name, long length) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength extends the file without writing its bytes, so length() reports the
            // requested size.
            raf.setLength(length);
        }
        return f;
    }

    /** The device's media store: every item is the file last put in the gallery. */
    public static class Gallery extends AppTestSupport.QueryProvider {
        /**
         * Static because Robolectric builds the provider from its class; the value set by the
         * latest pick applies to every later query.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has just the DATA column, whatever projection was asked for, and either
            // one row or none.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
    }

    /** Robolectric's recorder writes no file: this one remembers where the recording goes, for the test to fill. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static so record can read the path the app chose through the shadow instance that
         * Robolectric creates.
         */
        static String path;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            // Calling super keeps the shadow's own record of the output file.
            super.setOutputFile(path);
            Microphone.path = path;
        }
    }
}

/*
 * Exercises the My account screen, opened from the drawer, and the drawer's profile picture,
 * checking results in the backend and in local settings. openMyAccount signs in a fresh user,
 * starts MainActivity, opens My account from the drawer and waits until the name field shows the
 * loaded name, so every form test starts from filled fields. Saves and menu actions are confirmed
 * with positive(). Tests then poll with idleUntil, because the backend's answers arrive
 * asynchronously. The nested Gallery provider returns a DATA row for one uri only, which lets the
 * avatar test cover both an unknown photo and a successful upload.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.await;
import static com.rallalor.app.AppTestSupport.click;
import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.menu;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.positive;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.start;
import static com.rallalor.app.AppTestSupport.text;
import static com.rallalor.app.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.rallalor.app.AppTestSupport;
import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.BackendStandIn;

/** My account screen (edit, verify phone, my data, delete) and the drawer's profile picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String EMAIL = "ann@example.com", PHONE = "+14155550101", PASSWORD = "secret1";

    @Test
    public void editProfile() {
        MainFragmentActivity screen = openMyAccount();
        type(screen, R.id.edit_name, "Ann Marie Lee");
        // The number is typed without a country code and is stored as "+14155550199".
        type(screen, R.id.edit_phone, "4155550199");
        click(screen.findViewById(R.id.edit_birthday));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((DatePicker) sheet.findViewById(R.id.date_picker)).updateDate(1980, 4, 17);
        click(sheet.findViewById(R.id.btn_ok));
        click(screen.findViewById(R.id.edit_period));
        // The period option is found by tag 45, and the same value is saved as inactive_period.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(45));
        click(screen.findViewById(R.id.edit_password));
        // The password dialog's input is filled and confirmed before saving.
        latestDialog().getInputEditText().setText("newsecret");
        positive();
        click(screen.findViewById(R.id.btn_save));
        // The second positive() confirms the save itself.
        positive();

        idleUntil(screen::isFinishing);
        JsonObject user = backend().user(EMAIL);
        assertEquals("Ann Marie Lee", user.get("name").getAsString());
        assertEquals("+14155550199", user.get("phone").getAsString());
        assertEquals("17.05.1980", user.get("birthday").getAsString());
        assertEquals(45, user.get("inactive_period").getAsInt());
        // Logging in with the new password must succeed, so the password change reached the
        // backend.
        await(RallalorApp.appComponent().accountModel().login(EMAIL, "newsecret"));
    }

    @Test
    public void profileErrorsChangeNothing() {
        // A second account is created first, holding the phone number typed later, before
        // openMyAccount signs in the account under test.
        signedInUser("Bob Ray", "bob@example.com", "+14155550188", PASSWORD);
        MainFragmentActivity screen = openMyAccount();
        type(screen, R.id.edit_name, "");
        type(screen, R.id.edit_phone, "41");
        click(screen.findViewById(R.id.btn_save));
        // An empty name and a two-digit phone each get a field error, and nothing is sent.
        positive();
        assertEquals(screen.getString(R.string.error_hint_name_empty), error(screen, R.id.edit_name));
        assertEquals(screen.getString(R.string.error_hint_phone_format), error(screen, R.id.edit_phone));

        type(screen, R.id.edit_name, "Ann Lee");
        type(screen, R.id.edit_phone, "4155550188");
        click(screen.findViewById(R.id.btn_save));
        positive();
        // Reusing the other account's number is refused by the backend, and the stored phone stays
        // as it was.
        idleUntil(() -> content(R.string.dialog_content_phone_in_use));
        assertEquals(PHONE, backend().user(EMAIL).get("phone").getAsString());
    }

    @Test
    public void verifyPhoneAndResendCode() {
        MainFragmentActivity screen = openMyAccount();
        click(screen.findViewById(R.id.btn_verify_phone));
        // Waits until a code has been sent and the resend button is disabled.
        idleUntil(() -> backend().lastCode(PHONE) != null && !screen.findViewById(R.id.button_resend).isEnabled());
        View resend = screen.findViewById(R.id.button_resend);
        String first = backend().lastCode(PHONE);

        // After two minutes of looper time the resend button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(resend.isEnabled());
        click(resend);
        // Resending disables the button again and issues a code different from the first.
        idleUntil(() -> !resend.isEnabled() && !first.equals(backend().lastCode(PHONE)));
        // Only the latest code is typed, and activation then succeeds.
        type(screen, R.id.edit_code, backend().lastCode(PHONE));
        click(screen.findViewById(R.id.button_activate));

        idleUntil(screen::isFinishing);
        assertTrue(backend().user(EMAIL).get("phone_verified").getAsBoolean());
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        MainFragmentActivity screen = openMyAccount();
        click(screen.findViewById(R.id.btn_verify_phone));
        idleUntil(() -> backend().lastCode(PHONE) != null);
        // Types whichever of the two codes differs from the one sent, so the code is always wrong.
        type(screen, R.id.edit_code, backend().lastCode(PHONE).equals("123456") ? "654321" : "123456");
        click(screen.findViewById(R.id.button_activate));

        idleUntil(() -> screen.getString(R.string.error_hint_invalid_code).equals(error(screen, R.id.edit_code)));
        assertFalse(backend().user(EMAIL).get("phone_verified").getAsBoolean());
    }

    @Test
    public void askForMyData() throws IOException {
        MainFragmentActivity screen = openMyAccount();
        menu(screen, R.string.action_download_my_data);
        idleUntil(() -> content(R.string.dialog_content_we_will_send_you_email_once_it_is_ready));
        // The download link is read from the backend, and its content must include the account
        // email.
        try (InputStream in = new URL(backend().dataDownload(EMAIL)).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(EMAIL));
        }
    }

    @Test
    public void deleteMyAccount() {
        MainFragmentActivity screen = openMyAccount();
        menu(screen, R.string.action_delete_my_account);
        // Confirms deletion; the second positive() below dismisses the account-deleted dialog.
        positive();
        idleUntil(() -> content(R.string.dialog_content_account_deleted));
        positive();

        // Waits until an activity has been started, which must be LoginActivity.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, LoginActivity.class);
        assertNull(backend().user(EMAIL));
        // The account is gone from the backend and local settings no longer mark the user as
        // logged in.
        assertFalse(RallalorApp.appComponent().settingsStorage().getLoggedIn());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's circle crop draws real pixels
    public void changeProfilePicture() throws IOException {
        MainActivity main = mainScreen();
        View header = ((NavigationView) main.findViewById(R.id.main_nav_view)).getHeaderView(0);
        click(header.findViewById(R.id.frame_avatar));
        // The first tap only asks for storage permission and starts no picker.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, the same tap opens the gallery pick intent.
        click(header.findViewById(R.id.frame_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the gallery answers with a media uri whose DATA column is the picked photo's file
        File image = new File(main.getExternalFilesDir(null), "IMG_0001.jpg");
        // A solid red 640x480 photo, so the uploaded and displayed images can be checked at their
        // center pixel.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Registers Gallery for the media-store authority, so the app's query on the picked uri
        // reaches it.
        ShadowContentResolver.registerProviderInternal(uri.getAuthority(), new Gallery(uri, image));
        // a photo the gallery no longer holds gives no row: the app asks for a local file
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")));
        // Item 2 gives an empty cursor, so the app shows a toast asking for a local file and
        // uploads nothing.
        assertEquals(main.getString(R.string.dialog_content_choose_local_file), ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Polls until the backend has set avatar_url after the upload.
        idleUntil(() -> !backend().user(EMAIL).get("avatar_url").isJsonNull());
        try (InputStream in = new URL(backend().user(EMAIL).get("avatar_url").getAsString()).openStream()) {
            // The uploaded image, decoded from avatar_url, is still red at its center.
            assertTrue(isRed(BitmapFactory.decodeStream(in)));
        }
        ImageView picture = header.findViewById(R.id.profile_picture);
        // Waits for the header to show a bitmap that is red at its center, once the image has
        // loaded.
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) picture.getDrawable()).getBitmap()));
    }

    private static BackendStandIn backend() {
        return TestRallalorApp.backend();
    }

    /** A new account signed in, the app started: the main screen. */
    private static MainActivity mainScreen() {
        signedInUser("Ann Lee", EMAIL, PHONE, PASSWORD);
        return start(MainActivity.class);
    }

    /** My account, opened from the main screen's drawer, once the account is shown. */
    private static MainFragmentActivity openMyAccount() {
        MainActivity main = mainScreen();
        drawer(main, R.id.nav_item_my_account);
        MainFragmentActivity screen = next(main, MainFragmentActivity.class);
        idleUntil(() -> "Ann Lee".equals(text(screen, R.id.edit_name)));
        return screen;
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into the text "null", which never matches an
        // expected hint.
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean content(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each condition is checked before the text is compared, so polling returns false rather
        // than failing while the dialog is absent or has no content view.
        return dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                && RuntimeEnvironment.getApplication().getString(text).contentEquals(((MaterialDialog) dialog).getContentView().getText());
    }

    private static boolean isRed(Bitmap bitmap) {
        // Only the center pixel is tested; the thresholds allow for JPEG colour drift.
        int center = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(center) > 200 && Color.green(center) < 60 && Color.blue(center) < 60;
    }

    /** The media store as a gallery app leaves it: one picked image, its file path in the DATA column. */
    private static final class Gallery extends AppTestSupport.QueryProvider {
        private final Uri uri;
        private final File image;

        Gallery(Uri uri, File image) {
            this.uri = uri;
            this.image = image;
        }

        @Override
        public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection but each row holds one value, the file path;
            // any uri other than the stored one gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (u.equals(uri)) {
                cursor.addRow(new Object[]{image.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri u) {
            // Every uri is typed as image/jpeg.
            return "image/jpeg";
        }
    }
}

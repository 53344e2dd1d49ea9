/*
 * Receives Firebase Cloud Messaging callbacks and turns data pushes into system notifications. A
 * new registration token is uploaded through the account model only while the user is logged in,
 * and that upload's subscription is disposed when the service is destroyed. Incoming data messages
 * must pass, in order, a logged-in check, a non-empty data check, the notifications-on setting and
 * a match between the push's auth_key_id and the last eight Base64 characters of the stored auth
 * header before sendNotification runs. sendNotification chooses the screen a tap opens from the
 * click action, ensures the channel on Android O and later, and posts under a random ID.
 * settingsStorage is fetched in onCreate, which must run before the other callbacks read it.
 */
package com.rallalor.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Random;

import timber.log.Timber;

public class FCMService extends FirebaseMessagingService {

    /**
     * Click action used for the deleted-messages notification; sendNotification routes it to
     * LaunchActivity like the fixed notification actions.
     */
    private static final String ACTION_MESSAGE_DELETED = "action_deleted_open_main";

    /**
     * Draws notification IDs in 0 to 999; two notifications that draw the same ID replace one
     * another in the shade.
     */
    private final Random notificationIdRandomizer = new Random();
    private SettingsStorage settingsStorage;
    /**
     * Subscription of the token upload started in onNewToken, kept so onDestroy can dispose it.
     */
    private Disposable sendTokenDisposable;

    @Override
    public void onDestroy() {
        // Stays null if onNewToken never ran or returned early, hence the check.
        if (sendTokenDisposable != null) {
            sendTokenDisposable.dispose();
            sendTokenDisposable = null;
        }

        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Every later callback reads settingsStorage, so it must be set here before messages or
        // tokens arrive.
        settingsStorage = RallalorApp.appComponent().settingsStorage();
    }

    @Override
    public void onNewToken(final String s) {
        super.onNewToken(s);

        Timber.d("NEW_TOKEN = %s", s);

        // While logged out the new token is only logged, not uploaded.
        if (!settingsStorage.getLoggedIn()) {
            return;
        }

        // Outcome is reported only through logs; a failed upload is not retried here.
        sendTokenDisposable = RallalorApp.appComponent().accountModel().sendDeviceToken(s)
                .subscribe(
                        () -> Timber.d("Token was sent = %s", s),
                        e -> Timber.e(e, "Error sending token = %s", s)
                );
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        // Tells the user some pushes were dropped server-side; with ACTION_MESSAGE_DELETED a tap
        // opens LaunchActivity.
        sendNotification("Rallalor", getString(R.string.notification_title_open_app), ACTION_MESSAGE_DELETED);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Map<String, String> fcmData = remoteMessage.getData();

        Timber.d("Message data payload: %s", fcmData);

        if (!settingsStorage.getLoggedIn() || fcmData.isEmpty()) {
            // getLoggedIn is read again only to pick which reason to log.
            Timber.d("Skipping push message, because %s", settingsStorage.getLoggedIn() ? "empty data" : "not logged in");
            return;
        }

        // Pushes are not shown while the user has switched notifications off in the settings.
        if (!settingsStorage.isNotificationsOn()) {
            Timber.d("Skipping push message, because notifications are off");
            return;
        }

        // Key sent with the push, compared below with one derived from the stored credentials.
        String pushAuthKeyId = fcmData.get("auth_key_id");
        String authType = settingsStorage.getAuthType();
        String authToken = settingsStorage.getAuthToken();

        // TextUtils.isEmpty treats null and "" alike, so a missing payload key or stored value
        // drops the push.
        if (TextUtils.isEmpty(pushAuthKeyId) || TextUtils.isEmpty(authToken) || TextUtils.isEmpty(authType)) {
            Timber.d("some of strings is empty");
            return;
        }

        // The push carries the last 8 characters of the Base64-encoded auth header
        String authKeyId = Base64.encodeToString((authType + " " + authToken).getBytes(), Base64.NO_WRAP);
        // Keeps the last eight characters; for an encoded length of 24, substring(16) keeps
        // characters 16 through 23.
        authKeyId = authKeyId.substring(authKeyId.length() - 8);

        // A push whose key does not match the currently stored credentials is dropped.
        if (!pushAuthKeyId.equals(authKeyId)) {
            Timber.d("no equals authKeyId");
            return;
        }

        // Any of these keys may be absent and yield null; a null click action leaves the
        // notification without a tap target.
        String body = fcmData.get("body");
        String title = fcmData.get("title");
        String clickAction = fcmData.get("click_action");

        Timber.d("Message Title: %s", title);
        Timber.d("Message Body: %s", body);
        Timber.d("Message Click Action: %s", clickAction);

        sendNotification(title, body, clickAction);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String body, String clickAction) {
        // Builds and posts the notification with the given title and body; clickAction decides
        // what a tap opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Remains null when clickAction is null or empty, and then no content intent is set below.
        PendingIntent pendingIntent = null;
        if (!TextUtils.isEmpty(clickAction)) {

            switch (clickAction) {
                // These three fixed actions and ACTION_MESSAGE_DELETED open LaunchActivity without
                // carrying the action.
                case "com.rallalor.app.ACTION_FIRST_NOTIFICATION":
                case "com.rallalor.app.ACTION_SECOND_NOTIFICATION":
                case "com.rallalor.app.ACTION_FINAL_NOTIFICATION":
                case ACTION_MESSAGE_DELETED:
                    Intent mainIntent = LaunchActivity.getStartIntent(this);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes notifications with matching
                    // intents share one PendingIntent, updated by the latest.
                    pendingIntent = PendingIntent.getActivity(this, 0, mainIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                default:
                    // Any other action opens MainFragmentActivity with clickAction set as the
                    // intent action, so that activity receives it.
                    Intent intent = MainFragmentActivity.getStartIntent(this);
                    intent.setAction(clickAction);
                    pendingIntent = PendingIntent.getActivity(this, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }
        }

        String channelId = getString(R.string.default_notification_channel_id);

        // Android O and later require a channel; creating one with an existing ID does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle lets a long body expand beyond one line, and setAutoCancel removes the
        // notification once tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_status_bar_logo)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

        // Without a content intent, tapping the notification opens nothing.
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        // The random ID from notificationIdRandomizer lets several notifications coexist instead
        // of each replacing the last.
        notificationManager.notify(notificationIdRandomizer.nextInt(1000), notificationBuilder.build());
    }
}

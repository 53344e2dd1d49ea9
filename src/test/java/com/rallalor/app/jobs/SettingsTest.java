/*
 * Tests of the settings screen under Robolectric: setting, changing, asking for and removing a
 * passcode, and changing the language and notifications. openSettings signs in, starts the launch
 * screen, and follows it to the main screen and then to settings. Each controller is added to
 * screens, and follow always starts from the last one added. comeBack uses that list to stop every
 * screen and bring the top one back, as when the app returns from the background. Digits and list
 * items are found by their text with the recursive find, so the helpers depend on the shown labels
 * rather than on view ids.
 */
package com.rallalor.app.jobs;

import static com.rallalor.app.AppTestSupport.drawer;
import static com.rallalor.app.AppTestSupport.idleUntil;
import static com.rallalor.app.AppTestSupport.layout;
import static com.rallalor.app.AppTestSupport.next;
import static com.rallalor.app.AppTestSupport.nextController;
import static com.rallalor.app.AppTestSupport.signedInUser;
import static com.rallalor.app.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallalor.app.R;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.TestRallalorApp;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.PasscodeView;
import com.rallalor.app.ui.components.TextCheckCell;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Passcode and language and notifications, in the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The signed-in user's e-mail, used to read that user back from the backend.
     */
    private static final String ME = "anna@example.com";
    /** The launch, home and settings screens, as the app opened them. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void passcodeIsSetChangedAskedOnReturnAndRemoved() {
        MainFragmentActivity settings = openSettings();
        TextCheckCell lock = settings.findViewById(R.id.check_lock);
        assertFalse(lock.isChecked());
        // With the lock off, the entry for changing the passcode is disabled.
        assertFalse(settings.findViewById(R.id.tx_set_pin).isEnabled());

        lock.performClick();
        // A confirmation that differs from the first code is rejected with a toast; after that a
        // single further 1234 finishes setting the passcode.
        enter(settings, "1234", "9999");
        assertEquals(settings.getString(R.string.toast_passcodes_not_match), ShadowToast.getTextOfLatestToast());
        enter(settings, "1234");
        idleUntil(() -> ((TextCheckCell) settings.findViewById(R.id.check_lock)).isChecked());

        settings.findViewById(R.id.tx_set_pin).performClick();
        // Changing the passcode takes the current code and then the new one twice.
        enter(settings, "1234", "5678", "5678");

        // the app goes to the background and comes back: the lock screen refuses the old passcode, takes the new one
        comeBack();
        // The lock screen is taken as the last child added to the content view.
        PasscodeView lockScreen = lockScreen(settings);
        assertEquals(View.VISIBLE, lockScreen.getVisibility());
        // The old code leaves the lock screen showing, and only the new code hides it.
        type(lockScreen, "1234");
        assertEquals(View.VISIBLE, lockScreen.getVisibility());
        type(lockScreen, "5678");
        assertEquals(View.GONE, lockScreen.getVisibility());

        settings.findViewById(R.id.check_lock).performClick();
        // Turning the lock off asks for the current code, after which a return from the background
        // shows no lock screen.
        enter(settings, "5678");
        idleUntil(() -> !((TextCheckCell) settings.findViewById(R.id.check_lock)).isChecked());
        comeBack();
        assertEquals(View.GONE, lockScreen.getVisibility());
    }

    @Test
    public void languageIsAppliedAndSentAndNotificationsTurnedOff() {
        MainFragmentActivity settings = openSettings();
        assertEquals("English", text(settings, R.id.edit_language));
        assertTrue(((TextCheckCell) settings.findViewById(R.id.sb_notifications)).isChecked());

        settings.findViewById(R.id.edit_language).performClick();
        // The dialog is measured and laid out at 1080 by 1920 so its list builds the rows that
        // find searches; the parent of the matching text is the clickable row.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, 1080, 1920);
        ((View) find(dialog, "Русский").getParent()).performClick();
        settings.findViewById(R.id.sb_notifications).performClick();
        settings.findViewById(R.id.save_button).performClick();

        // Saving leaves settings for a new MainActivity.
        MainActivity main = next(settings, MainActivity.class);
        // The new locale is checked both on the new activity and on the application context.
        assertEquals("ru", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ru", RallalorApp.applicationContext.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The language is also sent to the backend, and the test waits until the user's stored
        // locale there is "ru".
        idleUntil(() -> "ru".equals(TestRallalorApp.backend().user(ME).get("locale").getAsString()));

        drawer(main, R.id.nav_item_settings);
        ActivityController<MainFragmentActivity> again = nextController(main, MainFragmentActivity.class);
        assertEquals("Русский", text(again.get(), R.id.edit_language));
        // The save button's label in the new language shows the screen was built with the new
        // locale.
        assertEquals("Сохранить", text(again.get(), R.id.save_button));
        assertFalse(((TextCheckCell) again.get().findViewById(R.id.sb_notifications)).isChecked());
        assertFalse(RallalorApp.appComponent().settingsStorage().isNotificationsOn());

        // rotated, the device's configuration comes back, and the recreated screen keeps the chosen language
        RuntimeEnvironment.setQualifiers("+land");
        again.configurationChange();
        assertEquals("Сохранить", text(again.get(), R.id.save_button));
    }

    /** Signs in, starts the app and opens settings from the drawer. */
    private MainFragmentActivity openSettings() {
        signedInUser("Anna Berg", ME, "+15550001111", "secret12");
        screens.add(Robolectric.buildActivity(LaunchActivity.class).setup());
        MainActivity main = follow(MainActivity.class);
        drawer(main, R.id.nav_item_settings);
        return follow(MainFragmentActivity.class);
    }

    /**
     * Follows the activity that the last screen in the list started, and adds its controller to
     * the list.
     */
    private <T extends Activity> T follow(Class<T> type) {
        ActivityController<T> next = nextController(screens.get(screens.size() - 1).get(), type);
        screens.add(next);
        return next.get();
    }

    /** Every screen stops, then the top one comes back. */
    private void comeBack() {
        // Every screen is paused and stopped first, and only the top one is restarted and resumed.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        screens.get(screens.size() - 1).restart().resume();
    }

    /** Types each code on the passcode screen opened from settings. */
    private static void enter(Activity activity, String... codes) {
        // Before each code the test waits for the passcode view, since the pad is looked up again
        // between codes. The main looper is idled at the end so the result of the last code is
        // applied.
        for (String code : codes) {
            idleUntil(() -> activity.findViewById(R.id.passcode) != null);
            type(activity.findViewById(R.id.passcode), code);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the key whose text is each digit, in order.
     */
    private static void type(View pad, String code) {
        for (char c : code.toCharArray()) {
            find(pad, String.valueOf(c)).performClick();
        }
    }

    private static PasscodeView lockScreen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (PasscodeView) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given text, or
     * null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

package com.rallalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.components.menu.ActionBarMenu;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import io.reactivex.Completable;
import io.reactivex.Single;
import standin.backend.BackendStandIn;

/** Shared steps of the job tests: wait on the main looper, and make an account through the app's own AccountModel. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's results arrive there from its io threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a Single of the app (delivered on the main thread) and returns its value. */
    public static <T> T await(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        idleUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    public static void await(Completable completable) {
        await(completable.toSingleDefault(Boolean.TRUE));
    }

    /** Registers and activates an account on the stand-in through the app's AccountModel; activating logs it in. */
    public static void signedInUser(String name, String email, String phone, String password) {
        BackendStandIn backend = TestRallalorApp.backend();
        await(RallalorApp.appComponent().accountModel().register(name, email, password, phone, null, "en"));
        await(RallalorApp.appComponent().accountModel().activate(email, password, backend.lastCode(email)));
    }

    /** Starts the activity that the given one started last (checking its class), as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, but gives the controller, for tests that drive the screen's lifecycle (recreation, resume). */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the app from LaunchActivity and returns the screen it routes to (checking its class). */
    public static <T extends Activity> T start(Class<T> firstScreen) {
        return startController(firstScreen).get();
    }

    /** As start, but gives the controller, for tests that drive the screen's lifecycle. */
    public static <T extends Activity> ActivityController<T> startController(Class<T> firstScreen) {
        return nextController(Robolectric.buildActivity(LaunchActivity.class).setup().get(), firstScreen);
    }

    /** Measures and lays out the window, which Robolectric does not do by itself (RecyclerView rows need it). */
    public static void layout(Activity activity) {
        // Idled first, not after: a traversal that the looper runs lays the window out again at
        // Robolectric's own, smaller screen size, which leaves the lower rows of a list unbound.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Clicks a row of the main screen's drawer. It is looked up on the window laid out at full size and clicked with no
     * idle between: an idle may lay the drawer out again at a smaller size, or rebind the row to another item.
     */
    public static void drawer(Activity main, int item) {
        layout(main);
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user would, after the clicks before it have settled, and lets this one settle. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the toolbar's overflow menu and picks the item with this title. */
    public static void menu(Activity screen, int title) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionBarMenu) {
                ((ViewGroup) toolbar.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(screen.getString(title))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }

    /** Taps the positive button of the latest dialog, as click does. */
    public static void positive() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A test's stand-in for a device provider: it only answers queries. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

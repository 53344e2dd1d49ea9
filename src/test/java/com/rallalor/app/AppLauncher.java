/*
 * Runs the app under Robolectric from its launcher intent, following each routing activity that
 * finishes to the screen it started. The final screen is laid out at 1080x1920, and its class name
 * and visible texts are printed. Its window is then drawn into a PNG at
 * build.dir/screenshots/start.png, with build.dir defaulting to "target". If drawing fails, a
 * message is printed and the run still passes.
 */
package com.rallalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallalor.app.api.RallalorRestApi;
import com.rallalor.app.other.SharedPrefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (tools/start.sh; not a test): the app from the manifest's launcher activity, against the
 * backend at -Dbackend.url; prints the visible texts of the screen that opens and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Shows which backend the app will call, read from the same storage that TestRallalorApp
        // writes the endpoint into.
        System.out.println("Backend: " + new SharedPrefStorage(app).getEndpoint(RallalorRestApi.URL_BASE));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // a routing activity finishes once it has started the next screen: follow it as the system would
        while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(intent);
        }
        // Needed before drawing: without it the decor keeps zero size, and the bitmap below could
        // not be created.
        AppTestSupport.layout(activity);
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(decor);

        File png = new File(System.getProperty("build.dir", "target"), "screenshots/start.png");
        try {
            // Sized from the layout above, 1080x1920 pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: Robolectric's native graphics cannot draw here (" + e + ")");
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Builds the activity class that the intent names; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, as the system would on
        // launch.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // A TextView that lies outside the window has no visible rectangle and is left out.
        // TextView subclasses such as buttons count as texts and are not descended into.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Newlines become spaces, so each view prints on one line.
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

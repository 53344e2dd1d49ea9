/*
 * Checks LaunchActivity's routing across three starts within one app instance. A first start goes
 * to IntroActivity; a start carrying "fromIntro" goes to LoginActivity; and a later plain start
 * also goes to login, so the first start's outcome is remembered.
 */
package com.rallalor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallalor.app.ui.activities.IntroActivity;
import com.rallalor.app.ui.activities.LaunchActivity;
import com.rallalor.app.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Routing at the start: the first start opens the intro; a start after the intro opens login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartOpensIntroThenLogin() {
        // Fresh app state, so this is the first start.
        LaunchActivity first = Robolectric.setupActivity(LaunchActivity.class);
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        // Stands in for the intro returning to LaunchActivity when it is done.
        Intent fromIntro = new Intent(first, LaunchActivity.class).putExtra("fromIntro", true);
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class, fromIntro).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // No extra here: login, not the intro, shows the state set by the earlier starts persists.
        LaunchActivity third = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}

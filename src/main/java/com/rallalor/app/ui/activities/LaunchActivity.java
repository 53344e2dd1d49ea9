/*
 * Routes each launch to IntroActivity, MainActivity or LoginActivity, based on the logged-in and
 * intro-seen flags in SettingsStorage. It finishes itself after starting the next screen.
 */
package com.rallalor.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.other.SettingsStorage;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsStorage settings = RallalorApp.appComponent().settingsStorage();
        // A logged-out user who has not seen the intro is forwarded to IntroActivity along with
        // the incoming data URI. When IntroActivity comes back with fromIntro set, the intro is
        // marked as seen and routing continues below.
        if (!settings.getLoggedIn() && !settings.introSeen()) {
            Intent intent = getIntent();
            if (intent != null) {
                boolean fromIntro = intent.getBooleanExtra("fromIntro", false);
                if (!fromIntro) {
                    Intent newIntent = new Intent(this, IntroActivity.class);
                    newIntent.setData(intent.getData());
                    startActivity(newIntent);
                    finish();
                    return;
                } else {
                    settings.introSeen(true);
                }
            }
        }
        // A logged-in user goes to MainActivity; everyone else lands on LoginActivity.
        if (settings.getLoggedIn()) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            startActivity(mainActivityIntent);
        } else {
            Intent loginActivityIntent = LoginActivity.getStartIntent(this);
            startActivity(loginActivityIntent);
        }
        finish();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LaunchActivity.class);
    }
}

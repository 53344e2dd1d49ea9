package com.rallalor.app.ui.presenters;

import android.content.Context;
import android.content.Intent;

import com.rallalor.app.LocaleManager;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.views.SettingsView;

import java.util.Locale;

// Settings Screen

public class SettingsPresenter extends Presenter<SettingsView> {

  private final SettingsStorage settingsStorage;

  public SettingsPresenter(SettingsStorage settingsStorage) {
    this.settingsStorage = settingsStorage;
  }

  public boolean isNotificationsOn() {
    return settingsStorage.isNotificationsOn();
  }

  public boolean isChanged(Locale locale, boolean notificationsOn) {
    return isLanguageChanged(locale) || notificationsOn != settingsStorage.isNotificationsOn();
  }

  /**
   * A new language is stored, marked for sending to the server and applied by restarting the
   * main screen, so every screen is drawn in it.
   */
  public void saveSettings(Locale locale, boolean notificationsOn) {
    settingsStorage.setNotificationsOnOff(notificationsOn);
    if (!isLanguageChanged(locale)) {
      return;
    }

    final Context context = getViewOrThrow().context();
    LocaleManager.setNewLocale(context.getApplicationContext(), locale.getLanguage());
    settingsStorage.shouldSendLocale(true);

    final Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  /**
   * Compared with the language the screens are shown in.
   */
  private boolean isLanguageChanged(Locale locale) {
    final Locale current = LocaleManager.getLocale(getViewOrThrow().context().getResources());
    return !locale.getLanguage().equals(current.getLanguage());
  }
}

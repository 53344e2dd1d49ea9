/*
 * Runs the settings screen, where the user picks the app language, switches notifications and
 * manages the passcode. On view creation it fills the controls from the current resources locale,
 * the injected presenter and the stored passcode hash. The chosen Locale is kept in the language
 * field's tag; save and back-press read it from there together with the notification check. The
 * passcode controls open the passcode screen with an action code in a bundle. Injection in
 * onCreate must run before onViewCreated, which uses mPresenter at once.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.rallalor.app.Constants;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.TextCell;
import com.rallalor.app.ui.components.TextCheckCell;
import com.rallalor.app.ui.presenters.SettingsPresenter;
import com.rallalor.app.ui.views.SettingsView;
import com.rallalor.app.utils.LockUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SettingsFragment extends BaseFragmentNew implements SettingsView {

    @BindView(R.id.edit_language)
    MaterialEditText et_language;
    @BindView(R.id.sb_notifications)
    TextCheckCell checkNotifications;
    @BindView(R.id.check_lock)
    TextCheckCell checkLock;
    @BindView(R.id.tx_set_pin)
    TextCell txChangePin;
    @BindView(R.id.save_button)
    Button save_button;

    @Inject
    SettingsPresenter mPresenter;

    /**
     * Set only by the exit dialog's positive button, so a later onBackPressed returns true without
     * asking again; reset whenever the view is created.
     */
    private boolean forceClose = false;

    /**
     * The language dialog maps a clicked position straight to this list, so its order is the order
     * of the dialog's items.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Arrays.asList(
            new Locale("en"),
            new Locale("ru"),
            new Locale("tr")
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RallalorApp.appComponent().plus(new SettingsModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forceClose = false;
        bindViews(view);
        mPresenter.bindView(this);
        MainFragmentActivity.showWizardProgress(false);
        // язык:
        Locale currentLocale = LocaleManager.getLocale(getResources());
        String langName = currentLocale.getDisplayLanguage();
        // Capitalises the first letter only, e.g. "русский" becomes "Русский".
        langName = langName.substring(0, 1).toUpperCase() + langName.substring(1);
        et_language.setText(langName);
        // The tag, not the text, carries the Locale that save and onBackPressed use.
        et_language.setTag(currentLocale);

        // уведомления:
        checkNotifications.setTextAndCheck(getString(R.string.switch_notifications),
                mPresenter.isNotificationsOn(), true);
        // The check state is toggled here by hand on each click.
        checkNotifications.setOnClickListener(v -> checkNotifications.setChecked(!checkNotifications.isChecked()));

        // Локали:
        String[] langNames = new String[SUPPORTED_LOCALES.size()];
        for (int i = 0; i < langNames.length; i++) {
            // Each locale is named in its own language, so "tr" reads "Türkçe" whatever the
            // current UI language is.
            String name = SUPPORTED_LOCALES.get(i).getDisplayName(SUPPORTED_LOCALES.get(i));
            langNames[i] = name.substring(0, 1).toUpperCase() + name.substring(1);
        }

        et_language.setOnClickListener(v -> newDialog()
                .cancelable(true)
                .title(R.string.dialog_title_language)
                .items(langNames)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // langNames was built in SUPPORTED_LOCALES order, so the clicked position
                    // picks the matching Locale.
                    et_language.setTag(SUPPORTED_LOCALES.get(position));
                    et_language.setText(text);
                }).show());

        // сохранить настройки:
        save_button.setOnClickListener(v -> {
            // The tag is set above and by the dialog, so it always holds a Locale here.
            mPresenter.saveSettings((Locale) et_language.getTag(), checkNotifications.isChecked());
        });

        // настройки блокировки
        final boolean isLockOn = LockUtils.passcodeHash.length() != 0;
        checkLock.setTextAndCheck(getString(R.string.action_switch_passcode), isLockOn, true);
        txChangePin.setText(getString(R.string.action_change_passcode), false);

        // action 1 disables an existing passcode, 0 sets a new one
        checkLock.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            // The hash is read again at click time rather than using isLockOn, so the action
            // follows the current state: a stored hash gives delete, an empty one gives set.
            bundle.putInt("com.rallalor.app.passcode_action",
                    (LockUtils.passcodeHash.length() != 0) ? Constants.PASSCODE_DELETE : Constants.PASSCODE_SET);
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_PASSCODE, getFragmentManager(), true, bundle);
        });

        // isLockOn is fixed when the view is built, so the change-passcode item stays wired or
        // disabled until the view is created again.
        if (isLockOn) {
            // action 2 changes the passcode
            txChangePin.setOnClickListener(view1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("com.rallalor.app.passcode_action", Constants.PASSCODE_CHANGE);
                MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_PASSCODE, getFragmentManager(), true,
                    bundle);
            });
        } else {
            // Greyed out and disabled while no passcode exists.
            txChangePin.setTextColor(0xffbbbbbb);
            txChangePin.setEnabled(false);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Replaces the restored check state with the live hash state, e.g. after a passcode was
        // set or removed on the passcode screen.
        checkLock.setChecked(LockUtils.passcodeHash.length() != 0);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears the view down.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        final Locale currentLocale = (Locale) et_language.getTag();
        final boolean notifications = checkNotifications.isChecked();
        // The dialog is shown only when the presenter reports a difference from the saved settings
        // and the user has not already confirmed; it returns false while the dialog is up, true
        // otherwise.
        if (!forceClose && mPresenter.isChanged(currentLocale, notifications)) {
            newDialog()
                    .positiveText(R.string.action_yes)
                    .negativeText(R.string.action_cancel)
                    .onPositive((dialog, which) -> {
                        forceClose = true;
                        closeFragment();
                    })
                    .content(R.string.dialog_content_exit_save)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the presenter from the SettingsStorage supplied by the parent graph.
     */
    @Module
    public static class SettingsModule {
        @Provides
        public SettingsPresenter providesSettingsPresenter(SettingsStorage settingsStorage) {
            return new SettingsPresenter(settingsStorage);
        }
    }

    /**
     * Reached through appComponent().plus(new SettingsModule()) in onCreate.
     */
    @Subcomponent(modules = SettingsModule.class)
    public interface SettingsComponent {
        void inject(SettingsFragment settingsFragment);
    }
}

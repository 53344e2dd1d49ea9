/*
 * Shows and edits the signed-in user's account: name, read-only email, phone with country code,
 * birthday, a period in days and a new password. The fragment is the view for MyAccountPresenter,
 * which is injected in onCreate, bound in onViewCreated and unbound in onDestroyView. The
 * presenter pushes data in through updateViewFromModel and the error callbacks, and the fragment
 * reads field values back when saving or leaving. The birthday and period fields keep their real
 * values as view tags (a Date and an Integer), and their text only renders those values. A toolbar
 * overflow menu offers data download, account deletion and sign-out, each behind a dialog.
 */
package com.rallalor.app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbb20.CountryCodePicker;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.Date;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.components.Help;
import com.rallalor.app.ui.components.menu.ActionBarMenu;
import com.rallalor.app.ui.components.menu.ActionBarMenuItem;
import com.rallalor.app.ui.dialog.DatePickerBottomSheet;
import com.rallalor.app.ui.presenters.MyAccountPresenter;
import com.rallalor.app.ui.views.MyAccountView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MyAccountFragment extends BaseFragmentNew implements MyAccountView {
    /**
     * Bundle key for the pending new password; it is written in onSaveInstanceState and read back
     * in onViewStateRestored.
     */
    private static final String PASSWORD_SAVED_STRING = "account_new_password_saved_string";
    /**
     * Sub-item ids for the overflow menu. The overflow item itself is added with id 0, which the
     * click switch in onViewCreated ignores.
     */
    private static final int MENU_DOWNLOAD = 1;
    private static final int MENU_DELETE = 2;
    private static final int MENU_LOGOUT = 3;
    @BindView(R.id.edit_name)
    MaterialEditText et_name;
    @BindView(R.id.edit_email)
    MaterialEditText et_email;
    @BindView(R.id.country_code_picker)
    CountryCodePicker ccp;
    @BindView(R.id.edit_phone)
    MaterialEditText et_phone;
    @BindView(R.id.edit_password)
    MaterialEditText et_password;
    @BindView(R.id.edit_birthday)
    MaterialEditText et_birthday;
    @BindView(R.id.edit_period)
    MaterialEditText et_period;
    @BindView(R.id.help_phone_not_verified)
    Help helpPhoneNotVerified;
    @BindView(R.id.tx_help_period)
    Help helpPeriod;
    @BindView(R.id.btn_verify_phone)
    Button btnVerifyPhone;
    @BindView(R.id.img_verify_phone_guide)
    ImageView imgVerifyPhoneGuide;
    @Inject
    MyAccountPresenter mPresenter;
    /**
     * Password typed in the password dialog but not yet sent; null or empty means no change. It is
     * passed to the presenter on save, and a non-empty value counts as an unsaved change in
     * onBackPressed.
     */
    private String newPassword;
    /**
     * Toolbar menu; hidden while loading, and after a load error that left no account.
     */
    private ActionBarMenu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to be done before onViewCreated, because that method calls
        // mPresenter.bindView.
        RallalorApp.appComponent()
                .plus(new MyAccountModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view already held by the fragment if there is one; otherwise it inflates the
        // layout without attaching it.
        return getView() != null ? getView() : inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first so that every field exists before the presenter gets this fragment
        // as its view.
        bindViews(view);
        mPresenter.bindView(this);
        contentView = view.findViewById(R.id.frame_content);

        Context context = view.getContext();

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The menu sits at the end of the toolbar and takes the toolbar's full height.
        menu = new ActionBarMenu(context, toolbar);
        Toolbar.LayoutParams p_menu = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        toolbar.addView(menu, p_menu);
        menu.setMenuItemOnClick(id -> {
            switch (id) {
                case MENU_DOWNLOAD:
                    downloadClicked();
                    break;
                case MENU_DELETE:
                    deleteClicked();
                    break;
                case MENU_LOGOUT:
                    logoutClicked();
                    break;
                default:
            }
        });
        ActionBarMenuItem moreItem = menu.addItem(0, AppCompatResources.getDrawable(context, R.drawable.ic_more_vert_24dp));
        moreItem.addSubItem(MENU_DOWNLOAD, 0, getString(R.string.action_download_my_data));
        moreItem.addSubItem(MENU_DELETE, 0, getString(R.string.action_delete_my_account));
        moreItem.addSubItem(MENU_LOGOUT, 0, getString(R.string.action_sign_out));

        // Links the phone edit text to the picker, so getFullNumber and isValidFullNumber combine
        // its text with the chosen country code.
        ccp.registerCarrierNumberEditText(et_phone);
        // Email is displayed but can never be edited on this screen.
        et_email.setEnabled(false);

        // The current birthday Date in the tag is the picker's initial selection, or null when
        // unset. The range runs from 0 to today's time in millis, so a future date cannot be
        // picked. A picked date updates the tag, the text and the presenter together.
        et_birthday.setOnClickListener(v -> {
            AndroidUtilities.hideSoftKeyboard(requireActivity());
            long maxDate = AndroidUtilities.getTodayTimeInMillis();
            DatePickerBottomSheet bottomSheetDialog = new DatePickerBottomSheet(requireContext(), date -> {
                et_birthday.setTag(date);
                et_birthday.setText(date.toString());
                this.mPresenter.setAccountBirthDay(date);
            }, (Date) et_birthday.getTag(), 0, maxDate);
            bottomSheetDialog.show();
        });

        // On first creation the account is loaded. After recreation the presenter restores its
        // state in onViewStateRestored instead.
        if (savedInstanceState == null) {
            this.mPresenter.reloadData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending password is stored under PASSWORD_SAVED_STRING next to the presenter's own
        // saved state.
        outState.putString(PASSWORD_SAVED_STRING, newPassword);
        mPresenter.saveViewState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            newPassword = savedInstanceState.getString(PASSWORD_SAVED_STRING);
        }
        // This also runs on first creation, when the bundle is null, and the presenter receives
        // that null.
        mPresenter.restoreViewState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unbound before super, so it no longer holds this fragment once the
        // views are torn down.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_verify_phone)
    void verifyPhoneOnClick() {
        // Only an account with an unverified phone leads to the verification screen; with no
        // account loaded, nothing happens.
        Account currentAccount = mPresenter.getAccountInfo();
        if (currentAccount != null && !currentAccount.phoneVerified()) {
            Bundle args = new Bundle();
            String phone = this.mPresenter.getAccountInfo().phone();
            // Example: a stored phone of "123" is passed as "+123"; an empty phone is passed
            // unchanged.
            if (phone.length() > 0 && phone.charAt(0) != '+') {
                //Добавляем недостающий плюс
                phone = "+" + phone;
            }
            args.putString("rallalor.arg.phone_number", phone);
            // Switches to the phone verification fragment and puts the number in its arguments.
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_VERIFY_PHONE, getFragmentManager(), false, args);
        }
    }

    private void downloadClicked() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        // Only asks the presenter to prepare the data. The confirmation dialog for success is in
        // showPrepareProfileDataToDownloadSuccess.
        this.mPresenter.prepareProfileDataToDownload();
    }

    private void deleteClicked() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        // Deletion starts only after the user confirms; the completed deletion is shown by
        // onDeleteAccountCompleted.
        newDialog()
                .title(R.string.dialog_title_attention)
                .content(R.string.dialog_content_deleting_account_will_delete_everything)
                .positiveText(R.string.action_yes)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> mPresenter.deleteMyAccount())
                .show();
    }

    private void logoutClicked() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        newDialog()
                .title(R.string.dialog_title_sign_out)
                .content(R.string.dialog_content_sign_out)
                .positiveText(R.string.action_yes)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> {
                    // Local data is cleared before the login screen starts. The flags open it as a
                    // new task and clear the old one, so Back cannot return to this screen.
                    Intent intent = LoginActivity.getStartIntent(requireContext());
                    this.mPresenter.clearLocalData();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void resetErrors() {
        et_name.setError(null);
        et_email.setError(null);
        et_phone.setError(null);
        et_password.setError(null);
        et_birthday.setError(null);
    }

    @Override
    public void setUserNameError(int errorResId) {
        // Every error id is resolved with getString, so it must be a string resource id.
        et_name.setError(getString(errorResId));
    }

    @Override
    public void setEmailError(int errorResId) {
        et_email.setError(getString(errorResId));
    }

    @Override
    public void setPhoneError(int errorResId) {
        et_phone.setError(getString(errorResId));
    }

    @Override
    public void setBirthDayError(int errorResId) {
        et_birthday.setError(getString(errorResId));
    }

    @Override
    public void shakeView(int viewId) {
        // Maps the presenter's field codes: 3 is name, 2 is email, 1 is phone and 0 is birthday;
        // any other code does nothing. The chosen field takes focus before it shakes.
        View view = null;
        switch (viewId) {
            case 3:
                view = et_name;
                break;
            case 2:
                view = et_email;
                break;
            case 1:
                view = et_phone;
                break;
            case 0:
                view = et_birthday;
                break;
        }
        if (view != null) {
            view.requestFocus();
            AndroidUtilities.shakeView(view, 2, 0);
        }
    }

    @Override
    public void closeView() {
        closeFragment();
    }

    @Override
    public void updateViewFromModel(Account modelAccount) {
        // An unverified account shows the verify button and a guide icon. The icon closes the
        // period help first and then toggles the phone help, so only one help panel is open at a
        // time.
        if (!modelAccount.phoneVerified()) {
            btnVerifyPhone.setVisibility(View.VISIBLE);
            imgVerifyPhoneGuide.setVisibility(View.VISIBLE);
            imgVerifyPhoneGuide.setOnClickListener(v -> {
                if (helpPeriod.getVisibility() == View.VISIBLE) {
                    helpPeriod.hide();
                }
                if (helpPhoneNotVerified.getVisibility() == View.VISIBLE) {
                    helpPhoneNotVerified.hide();
                } else {
                    helpPhoneNotVerified.show();
                }
            });
        } else {
            btnVerifyPhone.setVisibility(View.GONE);
            imgVerifyPhoneGuide.setVisibility(View.GONE);
        }
        et_name.setText(modelAccount.name());
        et_email.setText(modelAccount.email());
        // setFullNumber lets the picker split the stored number into its country code and local
        // part.
        ccp.setFullNumber(modelAccount.phone());
        String bDay = modelAccount.birthDay();
        // A null or empty birthday string clears the tag, so saving sends a null Date. Otherwise
        // the string is parsed into a Date, which is kept in the tag.
        if (!TextUtils.isEmpty(bDay)) {
            Date date = Date.fromString(bDay);
            et_birthday.setTag(date);
            et_birthday.setText(date.toString());
        } else {
            et_birthday.setTag(null);
            et_birthday.setText(R.string.BirthDayNotSet);
        }
        // The day count is kept in the tag for reading back and shown as plural text; the quantity
        // picks the plural form, as with 1 against 7.
        et_period.setTag(modelAccount.period());
        int days = modelAccount.period();
        et_period.setText(getResources().getQuantityString(R.plurals.period_days, days, days));
    }

    @Override
    public void setBirthDayFieldText(String text) {
        et_birthday.setText(text);
    }

    @Override
    public boolean isPhoneValid() {
        // Validity is judged by the country code picker for the currently selected country.
        return ccp.isValidFullNumber();
    }

    @Override
    public void showPrepareProfileDataToDownloadSuccess() {
        newDialog()
                .title(R.string.dialog_title_attention)
                .content(R.string.dialog_content_we_will_send_you_email_once_it_is_ready)
                .positiveText(R.string.action_ok)
                .show();
    }

    @Override
    public void onDeleteAccountCompleted() {
        newDialog()
                .title(R.string.dialog_title_attention)
                .content(R.string.dialog_content_account_deleted)
                .positiveText(R.string.action_ok)
                .dismissListener(dialog -> {
                    // Navigation happens on dismiss, so closing the dialog in any way leads to the
                    // login screen with the task cleared.
                    Intent intent = LoginActivity.getStartIntent(requireContext());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .show();
    }

    /**
     * Makes the form read-only after a failed load that left no account. The text fields lose
     * focus and cursor, and the country picker stops reacting. The password, birthday and period
     * fields lose the click listeners that open their dialogs.
     */
    private void blockEditing() {
        et_name.setClickable(false);
        et_name.setCursorVisible(false);
        et_name.setFocusable(false);
        et_name.setFocusableInTouchMode(false);

        et_email.setClickable(false);
        et_email.setCursorVisible(false);
        et_email.setFocusable(false);
        et_email.setFocusableInTouchMode(false);

        ccp.setCcpClickable(false);

        et_phone.setClickable(false);
        et_phone.setCursorVisible(false);
        et_phone.setFocusable(false);
        et_phone.setFocusableInTouchMode(false);

        et_password.setOnClickListener(null);
        et_birthday.setOnClickListener(null);
        et_period.setOnClickListener(null);
    }

    @OnClick(R.id.edit_password)
    void editPassword() {
        // Input must be 5 to 21 characters long, and lengths outside that range use the error
        // colour. The input callback does nothing: the value is taken only on OK. The dialog is
        // not cancelable, so it closes only through its buttons.
        newDialog2()
                .negativeText(R.string.action_cancel)
                .positiveText(R.string.action_ok)
                .title(R.string.dialog_content_new_pass)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .inputRangeRes(5, 21, R.color.colorError)

                .input(R.string.hint_new_password, 0, (dialog, input) -> {
                })
                .onPositive((dialog, which) -> {
                    if (dialog.getInputEditText() != null) {
                        // An empty entry is stored as it is; onBackPressed and the presenter see
                        // an empty value as no password change.
                        newPassword = TextValidator.safeGetText(dialog.getInputEditText());
                    }
                })
                .cancelable(false)
                .show();
    }

    @OnClick(R.id.edit_period)
    void editPeriodOnClick() {
        Context context = context();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        final View.OnClickListener periodItemClickListener = view -> {
            // Each row's tag holds its day count, so one listener serves all rows and writes that
            // count into the period field's tag.
            int days = (int) view.getTag();
            et_period.setTag(days);
            et_period.setText(getResources().getQuantityString(R.plurals.period_days, days, days));
            bottomSheetDialog.dismiss();
        };

        // 12dp converted to pixels for this screen; for example, 24 px at density 2.0.
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        Typeface typeface = TypefaceUtils.load(context.getAssets(), "fonts/roboto_condensed-light.ttf");
        int periodItemTitleColor = ResourcesCompat.getColor(getResources(), R.color.colorGroupsList, context.getTheme());

        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, dp12, 0, dp12);
        // Builds 90 rows for periods of 1 to 90 days. Each row is tagged with its count and shows
        // the plural text for it.
        for (int y = 0; y < 90; y++) {
            int days = y + 1;
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setTypeface(typeface);
            textView.setTextColor(periodItemTitleColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setPadding(dp12, dp12, dp12, dp12);
            textView.setTag(days);
            textView.setOnClickListener(periodItemClickListener);
            textView.setText(getResources().getQuantityString(R.plurals.period_days, days, days));
            // The theme's selectable background is looked up for each row, and the TypedArray is
            // recycled right after, as obtainStyledAttributes requires.
            TypedArray attrs = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            int backgroundResId = attrs.getResourceId(0, 0);
            textView.setBackgroundResource(backgroundResId);
            attrs.recycle();
            linearLayout.addView(textView, y);
        }
        scrollView.addView(linearLayout);

        bottomSheetDialog.setContentView(scrollView);
        bottomSheetDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // A back press with a help panel open only closes the panels.
        if (helpPeriod.getVisibility() == View.VISIBLE || helpPhoneNotVerified.getVisibility() == View.VISIBLE) {
            helpPhoneNotVerified.hide();
            helpPeriod.hide();
            return false;
        }

        String name = TextValidator.safeGetText(et_name);
        String email = TextValidator.safeGetText(et_email);
        String phoneNumber = ccp.getFullNumber();
        Date bDay = (Date) et_birthday.getTag();
        // A missing period tag is read as 0.
        int period = et_period.getTag() != null ? (int) et_period.getTag() : 0;
        Account currentAccount = this.mPresenter.getAccountInfo();
        // With no account info loaded there is nothing to compare against, so the fragment leaves
        // at once.
        if (currentAccount == null) {
            return true;
        } else if (!this.mPresenter.checkIfChanged(name, email, phoneNumber, bDay, period) && TextUtils.isEmpty(newPassword)) {
            return true;
        }
        // Otherwise asks for confirmation. Yes drops the pending password, calls forceClose on the
        // presenter and closes the fragment; Cancel stays on the screen.
        newDialog()
                .positiveText(R.string.action_yes)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> {
                    newPassword = null;
                    mPresenter.forceClose();
                    closeView();
                })
                .content(R.string.dialog_content_exit_save)
                .show();
        return false;
    }

    @Override
    public void showLoadingUi(boolean isLoading) {
        super.showLoadingUi(isLoading);
        // The menu is hidden while loading, so no other action can start then.
        menu.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (loadingView != null) {
            loadingView.requestFocus();
        }
    }

    @Override
    public void showErrorUi(Throwable t) {
        super.showErrorUi(t);
        // If the failure left no account loaded, the menu is hidden and the form is made
        // read-only, so no action runs on missing data.
        if (this.mPresenter.getAccountInfo() == null) {
            menu.setVisibility(View.GONE);
            blockEditing();
        }
        showNetworkErrorDialog(t);
    }

    @OnClick(R.id.btn_save)
    void saveOnClick() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        newDialog()
                .title(R.string.dialog_title_save)
                .content(R.string.dialog_title_save_changes)
                .positiveText(R.string.action_yes)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> {
                    // Values are read only after the user confirms. An empty phone field sends an
                    // empty string; otherwise the number with a leading plus is sent, unlike the
                    // plain getFullNumber that onBackPressed compares. The birthday may be null,
                    // and a missing period becomes 0.
                    String name = TextValidator.safeGetText(et_name);
                    String email = TextValidator.safeGetText(et_email);
                    Date bDay = (Date) et_birthday.getTag();
                    String phoneNumber = TextUtils.isEmpty(et_phone.getText()) ? "" : ccp.getFullNumberWithPlus();
                    int period = et_period.getTag() != null ? (int) et_period.getTag() : 0;

                    // Validation is done in the presenter. This fragment provides resetErrors, the
                    // set…Error methods and shakeView to show its results.
                    this.mPresenter.validateAndSendInfo(name, email, phoneNumber, bDay, newPassword, period);
                })
                .show();
    }

    @OnClick(R.id.help_period_guide)
    void periodGuideOnClick() {
        // Works like the guide icon listener in updateViewFromModel: it closes the phone help,
        // then toggles the period help.
        if (helpPhoneNotVerified.getVisibility() == View.VISIBLE) {
            helpPhoneNotVerified.hide();
        }
        if (helpPeriod.getVisibility() != View.VISIBLE) {
            helpPeriod.show();
        } else {
            helpPeriod.hide();
        }
    }

    @SuppressWarnings("WeakerAccess")
    @dagger.Module
    public static class MyAccountModule {

        public MyAccountModule() {
        }

        @Provides
        public MyAccountPresenter provideMyAccountPresenter(AccountModel accountModel, SettingsStorage settingsStorage, MessagesRepository messagesRepository, RecipientsRepository recipientsRepository, TrusteesRepository trusteesRepository) {
            return new MyAccountPresenter(accountModel, settingsStorage, messagesRepository, recipientsRepository, trusteesRepository);
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Subcomponent(modules = MyAccountModule.class)
    public interface MyAccountComponent {
        void inject(MyAccountFragment fragment);
    }
}

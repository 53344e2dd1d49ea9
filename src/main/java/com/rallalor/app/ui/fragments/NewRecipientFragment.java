/*
 * Runs the screen for adding a recipient or, when a recipient comes in the arguments, for viewing,
 * updating or deleting it. onViewCreated binds the views, attaches the presenter and prefills the
 * form from either a group index argument or a recipient argument. From then on, argRecipient
 * decides everywhere whether the form is in create or edit mode. Save runs checkFields and hands a
 * built Recipient to the presenter's create or update, while delete asks for confirmation first.
 * Importing from contacts needs READ_CONTACTS, asks for it if missing and retries after a grant,
 * then reads the name, number and one email into the form.
 */
package com.rallalor.app.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.model.GroupNew;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.dialog.SelectGroupBottomSheet;
import com.rallalor.app.ui.presenters.NewRecipientPresenter;
import com.rallalor.app.ui.views.NewRecipientView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Implements NewRecipientView so the presenter can report failures through showErrorUi and end the
 * flow through closeView.
 */
public class NewRecipientFragment extends BaseFragmentNew implements NewRecipientView {

    /**
     * Filled by the inject call in onCreate, which has to run before onViewCreated calls bindView
     * on it.
     */
    @Inject
    NewRecipientPresenter mPresenter;

    // region Views

    private static final int REQUEST_SELECT_PHONE_NUMBER = 1525;
    /**
     * Request codes tag the contact picker and the permission request, so their callbacks can be
     * told apart from other results reaching this fragment.
     */
    private static final int REQUEST_PERMISSION_READ_CONTACTS = 5488;

    @BindView(R.id.edit_email)
    MaterialEditText et_email;
    @BindView(R.id.edit_relation)
    MaterialEditText et_relation;
    @BindView(R.id.edit_name)
    MaterialEditText et_name;
    @BindView(R.id.edit_phone)
    MaterialEditText et_phone;
    @BindView(R.id.switchHidden)
    CheckBox switchHidden;
    @BindView(R.id.country_code_picker)
    CountryCodePicker ccp;

    // endregion

    // region Properties

    private Recipient argRecipient;

    // endregion

    // region Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, ahead of view creation, so mPresenter is set by the time
        // onViewCreated uses it. A new NewRecipientModule is passed each time, and it builds the
        // presenter from the repository.
        RallalorApp.appComponent().plus(new NewRecipientModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_recipient, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cleared on every view creation, so edit mode depends only on the arguments read below.
        argRecipient = null;
        bindViews(view);
        mPresenter.bindView(this);
        MainFragmentActivity.showWizardProgress(false);
        contentView = view.findViewById(R.id.frame_content);

        // Links the picker to the phone field, so getFullNumberWithPlus and isValidFullNumber
        // combine the typed digits with the selected country code, and setFullNumber writes back
        // into et_phone.
        ccp.registerCarrierNumberEditText(et_phone);

        // The relation field works as a picker rather than a text input. The chosen enum is kept
        // in the view's tag, which saveOnClick reads, while the shown title is what checkFields
        // tests for emptiness. The current tag is passed to the sheet as the preselection.
        et_relation.setOnClickListener(v -> {
            AndroidUtilities.hideSoftKeyboard(requireActivity());
            new SelectGroupBottomSheet(requireContext(), groups -> {
                et_relation.setTag(groups);
                et_relation.setText(GroupNew.getTitleRes(groups));
            }, (GroupNew.eGroups) et_relation.getTag()).show();
        });

        if (getArguments() != null) {
            // A missing key gives -1. A non-negative value is used as an ordinal, so 2 selects the
            // third constant of eGroups. The recipient argument is only read when no group index
            // is given.
            int group_id = getArguments().getInt("rallalor.arg.group_id", -1);
            if (group_id >= 0) {
                GroupNew.eGroups groups = GroupNew.eGroups.values()[group_id];
                et_relation.setText(GroupNew.getTitleRes(groups));
                et_relation.setTag(groups);
            } else {
                argRecipient = getArguments().getParcelable("rallalor.arg.recipient");
                if (argRecipient != null) {
                    // Edit mode hides contact import and removes the name padding that was left
                    // for the import button, then relabels the title and save button and shows
                    // delete and the hidden switch.
                    view.findViewById(R.id.img_from_contact).setVisibility(View.GONE);
                    et_name.setPaddings(0, 0, 0, 0);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.title_fragment_view_recipient));
                    et_name.setText(argRecipient.name());
                    if (!TextUtils.isEmpty(argRecipient.phone()))
                        ccp.setFullNumber(argRecipient.phone());
                    // When the recipient has no email, the field is hidden instead of left empty,
                    // so an email can't be added while editing.
                    if (TextUtils.isEmpty(argRecipient.email()))
                        et_email.setVisibility(View.GONE);
                    else
                        et_email.setText(argRecipient.email());
                    switchHidden.setVisibility(View.VISIBLE);
                    switchHidden.setChecked(argRecipient.isHidden());
                    et_relation.setText(GroupNew.getTitleRes(argRecipient.relation()));
                    et_relation.setTag(argRecipient.relation());
                    (view.findViewById(R.id.btn_delete)).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.save_button)).setText(R.string.action_update);
                }
            }
        }

        if (argRecipient != null) {
            // In edit mode the email is locked. checkFields also skips its format check and
            // setPersonInfo leaves it untouched in this mode.
            et_email.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super tears down the view, so it stops calling back
        // into views being destroyed.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    // endregion

    // region Actions

    @OnClick(R.id.btn_delete)
    void deleteOnClick() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        // Deletion runs only from the positive button, passing the recipient loaded from the
        // arguments.
        newDialog().title(R.string.dialog_title_delete_recipient)
                .content(R.string.dialog_content_delete_recipient_confirm)
                .positiveText(R.string.action_yes)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> mPresenter.deleteRecipient(argRecipient))
                .show();
    }

    @OnClick(R.id.save_button)
    void saveOnClick() {
        AndroidUtilities.hideSoftKeyboard(requireActivity());
        if (checkFields()) {
            // The relation is taken from the enum in the tag, not from the displayed text.
            Recipient.Builder builder = Recipient.builder()
                    .name(TextValidator.safeGetText(et_name))
                    .relation((GroupNew.eGroups) et_relation.getTag());
            // Optional fields are set only when non-empty. The phone is sent as the picker's full
            // number with a leading plus and country code, not as the raw digits typed.
            if (!TextUtils.isEmpty(et_email.getText().toString()))
                builder.email(TextValidator.safeGetText(et_email));
            if (!TextUtils.isEmpty(et_phone.getText().toString()))
                builder.phone(ccp.getFullNumberWithPlus());
            // The hidden flag is only sent when editing, matching the switch being made visible
            // only in that mode.
            if (argRecipient != null)
                builder.isHidden(switchHidden.isChecked());

            if (argRecipient == null) {
                mPresenter.createRecipient(builder.build());
            } else {
                // An update reuses the original _id, so the presenter targets the existing record
                // rather than creating one.
                builder._id(argRecipient._id());
                mPresenter.updateRecipient(builder.build());
            }
        }
    }

    /**
     * Every failing check sets its own error, so several fields can be flagged at once. Checks run
     * in the order relation, phone/email, email format, name, and focusView keeps only the last
     * failure. For example, an empty relation and an empty name flag both fields, but focus goes
     * to the name.
     */
    private boolean checkFields() {
        et_name.setError(null);
        et_phone.setError(null);
        et_email.setError(null);
        et_relation.setError(null);

        String name = TextValidator.safeGetText(et_name);
        String phone = TextValidator.safeGetText(et_phone);
        String email = TextValidator.safeGetText(et_email);
        String relation = TextValidator.safeGetText(et_relation);
        View focusView = null;
        boolean cancel = false;

        if (!isRelationValid(relation)) {
            et_relation.setError(getString(R.string.error_hint_relation_empty));
            focusView = et_relation;
            cancel = true;
        }

        // check email & phone num :
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) ) {
            if(argRecipient == null)
                et_email.setError(getString(R.string.error_hint_email_empty));
            et_phone.setError(getString(R.string.error_hint_phone_format));
            focusView = et_phone;
            cancel = true;
        }
        if (!TextUtils.isEmpty(phone) && !ccp.isValidFullNumber()) {
            et_phone.setError(getString(R.string.error_hint_phone_format));
            focusView = et_phone;
            cancel = true;
        }
        // The email format is checked only when creating, because an edited recipient's email
        // can't be changed.
        if(argRecipient == null && !TextUtils.isEmpty(email) && !TextValidator.isEmailValid(email)) {
            et_email.setError(getString(R.string.error_hint_invalid_email));
            focusView = et_email;
            cancel = true;
        }


        // check name :
        if (TextUtils.isEmpty(name)) {
            et_name.setError(getString(R.string.error_hint_name_empty));
            focusView = et_name;
            cancel = true;
        } else if (!TextValidator.isNameValid(name)) {
            et_name.setError(getString(R.string.error_hint_name_short));
            focusView = et_name;
            cancel = true;
        }

        // focusView is non-null here, because every branch that sets cancel also sets it.
        if (cancel) {
            // focus and shake the last invalid field
            focusView.requestFocus();
            AndroidUtilities.shakeView(focusView, 2, 0);
        }

        return !cancel;
    }

    private boolean isRelationValid(String relation) {
        return !TextUtils.isEmpty(relation);
    }

    @OnClick(R.id.img_from_contact)
    void selectContact() {
        // With the permission granted, this opens a picker over phone rows; if no app can handle
        // the intent, nothing happens. Without it, permission is requested and
        // onRequestPermissionsResult calls this method again after a grant.
        if (AndroidUtilities.isPermissionEnabled(requireContext(), Manifest.permission.READ_CONTACTS)) {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/phone_v2");
            if (intent.resolveActivity(requireContext().getPackageManager()) != null)
                startActivityForResult(intent, REQUEST_SELECT_PHONE_NUMBER);

        } else
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_PERMISSION_READ_CONTACTS);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_READ_CONTACTS) {
            // An empty grantResults array, as when the request is interrupted, is handled the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectContact();
            } else {
                Toast.makeText(requireContext(), R.string.toast_grant_permissions_for_contact,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_PHONE_NUMBER && resultCode == Activity.RESULT_OK) {

            // The picker returns the content URI of the chosen phone row. Without it there is
            // nothing to query.
            if (data.getData() == null)
                return;
            // getData() method will have the Content Uri of the selected contact
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Contactables.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
            ContentResolver resolver = requireContext().getContentResolver();
            // The first query reads the picked row's contact id, number and display name; the id
            // then keys the email lookup.
            Cursor cur = resolver.query(data.getData(), projection, null, null, null);

            if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
                int idxContactId = cur.getColumnIndex(ContactsContract.CommonDataKinds.Contactables.CONTACT_ID);
                int idxName = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int idxNumber = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                String id = cur.getString(idxContactId);
                String name = cur.getString(idxName);
                String phone = cur.getString(idxNumber);
                // Closed before the variable is reused for the email query.
                cur.close();

                // Stays empty when the contact has no email row, which clears the email field in
                // create mode.
                String email = "";
                projection = new String[]{ContactsContract.CommonDataKinds.Email.DATA};
                // The contact id is bound through a selection argument rather than joined into the
                // selection string.
                String selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
                String[] selectionArgs = {id};
                cur = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null);

                if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
                    int idxEmail = cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    email = cur.getString(idxEmail);
                }
                if (cur != null)
                    cur.close();

                setPersonInfo(name, phone, email);
            }
        }

    }

    /**
     * Fills the form from a picked contact. The email is written only when creating, since in edit
     * mode the field is locked to the stored value.
     */
    private void setPersonInfo(String name, String phone, String email) {
        et_name.setText(name);
        ccp.setFullNumber(phone);
        if (argRecipient == null)
            et_email.setText(email);

    }

    @Override
    public void showErrorUi(Throwable err) {
        super.showErrorUi(err);
        // Network errors are shown as a dialog on top of the base error handling.
        showNetworkErrorDialog(err);
    }

    @Override
    public void closeView() {
        closeFragment();
    }

    // endregion

    // region Sub Components

    @Subcomponent(modules = NewRecipientModule.class)
    public interface NewRecipientComponent {
        /**
         * Sets mPresenter on the given fragment. onCreate calls it through the app component's
         * plus.
         */
        void inject(NewRecipientFragment fragment);
    }

    @dagger.Module
    public static class NewRecipientModule {
        /**
         * Builds a new presenter for each request, using the repository supplied by the enclosing
         * graph.
         */
        @Provides
        public NewRecipientPresenter provideNewRecipientPresenter(RecipientsRepository repository) {
            return new NewRecipientPresenter(repository);
        }
    }

    // endregion

}

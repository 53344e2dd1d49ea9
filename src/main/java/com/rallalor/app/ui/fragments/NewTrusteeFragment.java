/*
 * Lets the user enter or edit a trustee's name, phone and email, checks them, and passes the
 * result to an injected presenter to create, update or delete. onCreate injects the presenter
 * through a subcomponent built with NewTrusteeModule. onViewCreated binds the views and the
 * presenter, and fills the form when a Trustee argument is present. The argTrustee field sets the
 * mode: null means create, where email is required and editable; non-null means update, where
 * email is locked and the id is carried over. A picked contact can fill the form once
 * READ_CONTACTS is granted.
 */
package com.rallalor.app.ui.fragments;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.presenters.NewTrusteePresenter;
import com.rallalor.app.ui.views.NewTrusteeView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

/**
 * Screen for adding a trustee, or for viewing and updating one passed in the
 * "rallalor.arg.trustee" argument. That argument sets the title, the save button text, whether
 * delete is shown and whether email can be edited.
 */
public class NewTrusteeFragment extends BaseFragmentNew implements NewTrusteeView {
	/**
	 * Request code matched in onRequestPermissionsResult, so only the contacts permission answer
	 * reopens the picker.
	 */
	private static final int REQUEST_PERMISSION_READ_CONTACTS = 5487;
	/**
	 * Request code matched in onActivityResult, so only the contact picker's result fills the
	 * form.
	 */
	private static final int REQUEST_SELECT_PHONE_NUMBER = 1524;

	@BindView(R.id.edit_name) MaterialEditText et_name;
	@BindView(R.id.edit_phone) MaterialEditText et_phone;
	@BindView(R.id.edit_email) MaterialEditText et_email;
	@BindView(R.id.country_code_picker) CountryCodePicker ccp;

	@Inject
	NewTrusteePresenter mPresenter;
	/**
	 * Trustee being edited, or null in create mode; saveOnClick, checkFields, setPersonInfo and
	 * the delete dialog all read it to choose their behaviour.
	 */
	private Trustee argTrustee;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen here, before onViewCreated calls mPresenter.bindView, or
		// mPresenter would still be null there.
		RallalorApp.appComponent().plus(new NewTrusteeModule()).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_new_trustee, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reset so a recreated view starts in create mode unless the arguments carry a trustee
		// again.
		argTrustee = null;
		bindViews(view);
		mPresenter.bindView(this);
		MainFragmentActivity.showWizardProgress(false);
		contentView = view.findViewById(R.id.frame_content);
		// Links the phone field to the picker, so the picker's full-number and validity calls read
		// the digits in et_phone together with the chosen country code.
		ccp.registerCarrierNumberEditText(et_phone);

		if (getArguments() != null) {
			argTrustee = getArguments().getParcelable("rallalor.arg.trustee");
			if (argTrustee != null) {
				// In edit mode the form can't be filled from contacts, so the contact button is
				// hidden.
				view.findViewById(R.id.img_from_contact).setVisibility(View.GONE);
				et_name.setPaddings(0, 0, 0, 0);
				((TextView)view.findViewById(R.id.tv_title)).setText(R.string.title_fragment_view_trustee);

				et_name.setText(argTrustee.name());
				// setFullNumber lets the picker split the stored number into its country code and
				// local part.
				ccp.setFullNumber(argTrustee.phoneNum());
				et_email.setText(argTrustee.email());
				view.findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.save_button)).setText(R.string.action_update);
			}
		}
		if (argTrustee != null) {
			// Email can't change for an existing trustee, which is also why checkFields validates
			// email only in create mode.
			et_email.setEnabled(false);
		}

	}

	@Override
	public void onDestroyView() {
		mPresenter.unbindView(this);
		super.onDestroyView();
	}

	@OnClick(R.id.btn_delete)
	void deleteOnClick() {
		AndroidUtilities.hideSoftKeyboard(requireActivity());
		// Deletion waits for the user to confirm. argTrustee is non-null here because the delete
		// button is made visible only in edit mode.
		newDialog()
				.title(R.string.dialog_title_delete_trustee)
				.content(R.string.dialog_content_delete_trustee_confirm)
				.positiveText(R.string.action_yes)
				.negativeText(R.string.action_cancel)
				.onPositive((dialog, which) -> {
					mPresenter.deleteTrustee(argTrustee);
				})
				.show();

	}

	@OnClick(R.id.save_button)
	void saveOnClick() {
		AndroidUtilities.hideSoftKeyboard(requireActivity());
		// checkFields shows its own errors, so an invalid form returns here without calling the
		// presenter.
		if (!checkFields())
			return;

		// The phone number comes from the picker with a plus and country code, not from the raw
		// text of et_phone.
		Trustee.Builder builder = Trustee.builder()
				.name(TextValidator.safeGetText(et_name))
				.email(TextValidator.safeGetText(et_email))
				.phoneNum(ccp.getFullNumberWithPlus());
		if (argTrustee == null) {
			mPresenter.createTrustee(builder.build());
		} else {
			// Keeping the original _id makes the built Trustee point at the existing record for
			// the update.
			builder._id(argTrustee._id());
			mPresenter.updateTrustee(builder.build());
		}
	}

	/**
	 * Clears old errors, checks each field, marks every failing one and returns true only when all
	 * pass. Checks run email, then phone, then name, and each failure overwrites focusView, so
	 * name takes focus over phone and phone over email. For example, an empty name plus a bad
	 * email shows both errors, but focus and the shake go to the name field.
	 */
	private boolean checkFields() {
		// Reset errors.
		et_name.setError(null);
		et_phone.setError(null);
		et_email.setError(null);

		// Store values at the time of the save attempt.
		String name = TextValidator.safeGetText(et_name);
		String phone = TextValidator.safeGetText(et_phone);
		String email = TextValidator.safeGetText(et_email);

		boolean cancel = false;
		View focusView = null;

		// Email is checked only in create mode, because in edit mode the field is disabled and
		// keeps the argument's value.
		if (argTrustee == null) {
			// Check for a valid email address.
			if (TextUtils.isEmpty(email)) {
				et_email.setError(getString(R.string.error_hint_email_empty));
				focusView = et_email;
				cancel = true;
			} else if (!TextValidator.isEmailValid(email)) {
				et_email.setError(getString(R.string.error_hint_invalid_email));
				focusView = et_email;
				cancel = true;
			}
		}

		// Check for a valid phone number.
		if (TextUtils.isEmpty(phone)) {
			et_phone.setError(getString(R.string.error_hint_phone_empty));
			focusView = et_phone;
			cancel = true;
		} else if (!ccp.isValidFullNumber()) {
			et_phone.setError(getString(R.string.error_hint_phone_format));
			focusView = et_phone;
			cancel = true;
		}

		// Check for a valid name.
		if (TextUtils.isEmpty(name)) {
			et_name.setError(getString(R.string.error_hint_name_empty));
			focusView = et_name;
			cancel = true;
		} else if (!TextValidator.isNameValid(name)) {
			et_name.setError(getString(R.string.error_hint_name_short));
			focusView = et_name;
			cancel = true;
		}

		// focusView is non-null whenever cancel is true, since every branch that sets cancel also
		// sets focusView.
		if (cancel) {
			// There was an error; don't save and focus the first
			// form field with an error.
			focusView.requestFocus();
			AndroidUtilities.shakeView(focusView, 2, 0);
		}
		return !cancel;
	}

	@OnClick(R.id.img_from_contact)
	void selectContact() {
		// Without READ_CONTACTS the picker isn't opened. The answer arrives in
		// onRequestPermissionsResult, which calls this method again if the permission was granted.
		if (!AndroidUtilities.isPermissionEnabled(requireContext(), android.Manifest.permission.READ_CONTACTS)) {
			requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_READ_CONTACTS);
			return;
		}

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		// The pick starts only if some activity can handle it; if none can, the tap does nothing.
		if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_SELECT_PHONE_NUMBER);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION_READ_CONTACTS) {
			// An empty grantResults array, as from an interrupted request, counts as a denial and
			// shows the toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				selectContact();
			} else {
				Toast.makeText(requireContext(), R.string.toast_grant_permissions_for_contact, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if (requestCode == REQUEST_SELECT_PHONE_NUMBER && resultCode == Activity.RESULT_OK) {
			if (data.getData() == null) {
				return;
			}

			String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
			ContentResolver contentResolver = requireContext().getContentResolver();
			// The returned URI points at one phone row, so the first row gives the contact id,
			// number and display name.
			Cursor cursor = contentResolver.query(data.getData(), projection, null, null, null);

			// retrieve the result in a cursor
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int contactIdIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
				int contactDisplayNameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				int contactPhoneNumberIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				// get the contact's information
				String contactId = cursor.getString(contactIdIdx);
				String name = cursor.getString(contactDisplayNameIdx);
				String phoneNumber = cursor.getString(contactPhoneNumberIdx);
				// get the user's email address
				cursor.close();
				String email;
				String[] emailProjection = {ContactsContract.CommonDataKinds.Email.DATA};
				// Looks up email rows for the same contact id. Only the first row is used, and no
				// rows gives an empty string.
				Cursor emailCur = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { contactId },
						null);

				if (emailCur != null && emailCur.getCount() > 0 && emailCur.moveToFirst()) {
					int columnIndex = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
					email = emailCur.getString(columnIndex);
					emailCur.close();
				} else {
					email = "";
					if (emailCur != null)
						emailCur.close();
				}

				setPersonInfo(name, phoneNumber, email);
			} else if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Fills the form from a picked contact. Email is left alone in edit mode, where the field is
	 * disabled.
	 */
	private void setPersonInfo(String name, String phoneNumber, String email) {
		et_name.setText(name);
		ccp.setFullNumber(phoneNumber);
		if (argTrustee == null)
			et_email.setText(email);
	}

	@Override
	public void closeView() {
		super.closeFragment();
	}

	@Override
	public void showErrorUi(Throwable error) {
		super.showErrorUi(error);
		// Every error also opens the network error dialog, on top of the base class handling.
		showNetworkErrorDialog(error);
	}

	/**
	 * Builds the presenter around the trustees repository for this screen's subcomponent.
	 */
	@dagger.Module
	public static class NewTrusteeModule {
		@Provides
		public NewTrusteePresenter provideNewTrusteePresenter(TrusteesRepository repository) {
			return new NewTrusteePresenter(repository);
		}
	}

	@Subcomponent(modules = {NewTrusteeModule.class})
	public interface NewTrusteeComponent {
		void inject(NewTrusteeFragment fragment);
	}
}

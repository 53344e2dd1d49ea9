/*
 * Drives the account screen: it loads the account from AccountModel once and caches it in
 * accountInfo, validates edited fields before sending an update, and compares form input with the
 * cached copy to detect edits. It also runs the profile-download and account-deletion requests.
 * Every network call first passes checkConnection, sets a loading message and hands its
 * subscription to unsubscribeOnUnbindView, and callbacks re-read view() and skip UI work when it
 * is null. clearLocalData wipes the app lock, FCM id, locale, cache, the three repositories and
 * SettingsStorage, and deleteMyAccount calls it only after the server confirms the deletion.
 */
package com.rallalor.app.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rallalor.app.Date;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Account;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.views.MyAccountView;
import com.rallalor.app.utils.CacheUtils;
import com.rallalor.app.utils.LockUtils;
import com.rallalor.app.utils.TextValidator;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class MyAccountPresenter extends Presenter<MyAccountView> {

	private final AccountModel accountModel;
	private final SettingsStorage settingsStorage;
	private final MessagesRepository messagesRepository;
	private final RecipientsRepository recipientsRepository;
	private final TrusteesRepository trusteesRepository;

	/**
	 * Account from the last getInfo call; null until loaded and reset by forceClose, so reloadData
	 * fetches again after a save.
	 */
	private Account accountInfo;
	/**
	 * Birth date handed in through setAccountBirthDay and written back into the field by
	 * restoreViewState.
	 */
	private Date accountBirthDay;

	public MyAccountPresenter(AccountModel accountModel, SettingsStorage settingsStorage,
                              MessagesRepository messagesRepository,
                              RecipientsRepository recipientsRepository,
                              TrusteesRepository trusteesRepository) {
		this.accountModel = accountModel;
		this.settingsStorage = settingsStorage;
		this.messagesRepository = messagesRepository;
		this.recipientsRepository = recipientsRepository;
		this.trusteesRepository = trusteesRepository;
	}

	public void reloadData() {
		// A cached account is shown at once, with no request and no loading message.
		if (accountInfo != null) {
			getViewOrThrow().updateViewFromModel(accountInfo);
			return;
		}

		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_default);
		unsubscribeOnUnbindView(accountModel.getInfo().subscribe(info -> {
			// Stored before the view check, so a later reloadData can reuse it even if the view
			// was gone when the response arrived.
			accountInfo = info;
			MyAccountView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.updateViewFromModel(info);
			}
		}, this::onNetworkError));
	}

	public void validateAndSendInfo(String userName, String userEmail, String userPhone,
	                                Date date, String lastName, int period) {
		MyAccountView v = getViewOrThrow();

		// Each failing field gets its own error, but viewToShakeId is overwritten in check order,
		// so the last failing field is the one shaken: with phone and name both invalid, id 3
		// (name) wins over 1 (phone); email is 2.
		boolean hasAnyError = false;
		int viewToShakeId = -1;

		if (TextUtils.isEmpty(userPhone)) {
			v.setPhoneError(R.string.error_hint_phone_empty);
			hasAnyError = true;
			viewToShakeId = 1;
		} else if (!v.isPhoneValid()) {
			v.setPhoneError(R.string.error_hint_phone_format);
			hasAnyError = true;
			viewToShakeId = 1;
		}

		if (TextUtils.isEmpty(userEmail)) {
			v.setEmailError(R.string.error_hint_email_empty);
			hasAnyError = true;
			viewToShakeId = 2;
		} else if (!TextValidator.isEmailValid(userEmail)) {
			v.setEmailError(R.string.error_hint_invalid_email);
			hasAnyError = true;
			viewToShakeId = 2;
		}

		if (TextUtils.isEmpty(userName)) {
			v.setUserNameError(R.string.error_hint_name_empty);
			hasAnyError = true;
			viewToShakeId = 3;
		} else if (!TextValidator.isNameValid(userName)) {
			v.setUserNameError(R.string.error_hint_name_short);
			hasAnyError = true;
			viewToShakeId = 3;
		}

		if (hasAnyError) {
			v.shakeView(viewToShakeId);
			return;
		}

		saveAccountInfo(userName, userEmail, userPhone, date, lastName, period);
	}

	private void saveAccountInfo(String name, String email, String phone, Date birthDate,
	                             String lastName, int period) {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_updating_account);
		// check if period has default value
		if (period <= 0) {
			// Zero or negative means unset and falls back to the cached account's period, or to 30
			// when nothing is cached, e.g. period 0 with accountInfo null sends 30.
			period = accountInfo != null ? accountInfo.period() : 30;
		}
		// Any '/' in the date's text becomes '.' before sending; a null date stays null in the
		// Account.
		String date = birthDate != null ? birthDate.toString().replace('/', '.') : null;
		Account account = Account.create(period, name, email, phone, date, lastName);

		unsubscribeOnUnbindView(accountModel.updateInfo(account).subscribe(acc -> {
			// The name returned by the server is saved locally, and forceClose drops the cached
			// account so the next reloadData fetches the updated one.
			settingsStorage.setName(acc.name());
			forceClose();
			MyAccountView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.closeView();
			}
		}, this::onNetworkError));
	}

	public boolean checkIfChanged(String name, String email, String phone, Date birthDate, int period) {
		// With nothing loaded there is no baseline, so no change is reported.
		if (accountInfo == null) return false;

		// An empty field counts as unchanged, as does a period below 1; only a non-empty value
		// that differs from the cached one marks a change.
		boolean isNameSame = TextUtils.isEmpty(name) || accountInfo.name().equals(name);
		boolean isEmailSame = TextUtils.isEmpty(email) || accountInfo.email().equals(email);
		boolean isPhoneSame = TextUtils.isEmpty(phone) || accountInfo.phone().equals(phone);
		boolean isPeriodSame = period < 1 || accountInfo.period() == period;
		// The cached birthday string is parsed with Date.fromString and compared by equals; when
		// the account has no birthday, only a null date counts as the same.
		boolean isDateSame = accountInfo.birthDay() != null ?
				Date.fromString(accountInfo.birthDay()).equals(birthDate) : birthDate == null;

		// True when at least one field differs from the cached account.
		return !(isNameSame & isEmailSame & isPhoneSame & isPeriodSame & isDateSame);
	}

	public void forceClose() {
		accountInfo = null;
	}

	public void saveViewState(Bundle state) {}

	public void restoreViewState(Bundle state) {
		MyAccountView v = view();
		// Only a date set through setAccountBirthDay is restored, and only while a view is bound.
		if (v != null && accountBirthDay != null) {
			v.setBirthDayFieldText(accountBirthDay.toString());
		}
	}

	public void setAccountBirthDay(Date date) {
		accountBirthDay = date;
	}

	public Account getAccountInfo() {
		return accountInfo;
	}

	public void prepareProfileDataToDownload() {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_default);
		unsubscribeOnUnbindView(accountModel.prepareProfileDataToDownload().subscribe(() -> {
			MyAccountView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.showPrepareProfileDataToDownloadSuccess();
			}
		}, this::onNetworkError));
	}

	public void clearLocalData() {
		// clear app lock
		LockUtils.clearLock();
		// The FCM instance id is deleted on the io scheduler without waiting, so clearLocalData
		// returns before that deletion finishes.
		Completable.create(e -> {
			// clear google fcm token
			FirebaseInstanceId.getInstance().deleteInstanceId();
			e.onComplete();
		}).subscribeOn(Schedulers.io()).subscribe(() -> {}, e -> {});
		// set default language instead, cause SettingsStorage will be cleaned below
		LocaleManager.clear();
		LocaleManager.setLocale(getViewOrThrow().context().getApplicationContext());
		// clear cached data
		CacheUtils.clear();
		// clear all models
		messagesRepository.clearLocalData();
		recipientsRepository.clearLocalData();
		trusteesRepository.clearLocalData();
		// clear storage from user credentials and settings
		settingsStorage.clear();
	}

	public void deleteMyAccount() {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_default);
		unsubscribeOnUnbindView(accountModel.deleteMyAccount().subscribe(() -> {
			// Local data is wiped only after the server confirms the deletion, and before the view
			// is told, so the view reacts with nothing of the old account left.
			clearLocalData();
			MyAccountView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.onDeleteAccountCompleted();
			}
		}, this::onNetworkError));
	}
}

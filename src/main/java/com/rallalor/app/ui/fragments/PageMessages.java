/*
 * Shows the messages home page: a message counter kept up to date through an injected presenter,
 * buttons for a new message or saved messages, and a purchase banner that depends on premium
 * state. Each onResume refreshes the counter and calls checkPremium, which asks MainActivity for
 * the status asynchronously. The answer is stored in premiumStatus, and inProgress stays set until
 * it arrives. The click handlers read both fields: a new message needs trial or premium, an
 * expired trial leads to purchase, and an unknown state starts another check.
 */
package com.rallalor.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.PremiumObserver;
import com.rallalor.app.R;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.activities.MainActivity;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.activities.PurchaseActivity;
import com.rallalor.app.ui.components.RadialProgressView;
import com.rallalor.app.ui.presenters.PageMessagesPresenter;
import com.rallalor.app.ui.views.PageMessagesView;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

public class PageMessages extends BaseFragmentNew implements PageMessagesView, PremiumObserver {
	@BindView(R.id.trial_label) TextView trialLabel;
	@BindView(R.id.frame_purchase_bottom) View frame_purchase_bottom;
	@BindView(R.id.tv_message_counter) TextView tv_counter;
	@BindView(R.id.counter_progress) RadialProgressView counter_progress;

	@Inject PageMessagesPresenter mPresenter;

	/**
	 * Set from the start of checkPremium until its callback runs; newMessageOnClick ignores taps
	 * during that time.
	 */
	private boolean inProgress;
	// 0 = unknown, 1 = trial expired, 2 = trial, 3 = premium
	private int premiumStatus = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RallalorApp.appComponent().plus(new PageMessagesModule()).inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_page_messages, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		mPresenter.bindView(this);

		frame_purchase_bottom.setVisibility(View.GONE);
		// The whole bottom banner behaves like the purchase button.
		frame_purchase_bottom.setOnClickListener(v -> purchaseOnClick());
		// Tapping the counter asks the presenter to refresh it again.
		tv_counter.setOnClickListener(v -> mPresenter.updateMessagesCounter());
		// 0xffffffff is opaque white in ARGB, so the progress ring is drawn white.
		counter_progress.setProgressColor(0xffffffff);
		counter_progress.setStrokeWidth(2);
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.updateMessagesCounter();
		checkPremium();
	}

	@Override
	public void checkPremium() {
		// requireActivity would throw if the fragment weren't attached, so a detached fragment
		// skips the check.
		if (!isAdded())
			return;
		inProgress = true;
		// Status resets to unknown and the banner hides until the new answer arrives, so an old
		// status is never acted on.
		premiumStatus = 0;
		frame_purchase_bottom.setVisibility(View.GONE);
		((MainActivity)requireActivity()).isPremium(response -> {
			inProgress = false;
			premiumStatus = response.status();
			// Status values other than 1, 2 and 3 leave the banner hidden.
			if (premiumStatus == 1) {
				trialLabel.setText(getString(R.string.label_trial_expired));
				frame_purchase_bottom.setVisibility(View.VISIBLE);
			} else if (premiumStatus == 3) {
				frame_purchase_bottom.setVisibility(View.GONE);
			} else if (premiumStatus == 2) {
				int days = response.daysLeft();
				// getQuantityString chooses the plural form from days and also formats days into
				// the text; for example, days = 1 uses the singular form.
				trialLabel.setText(getResources().getQuantityString(R.plurals.label_trial, days, days));
				frame_purchase_bottom.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onDestroyView() {
		mPresenter.unbindView(this);
		super.onDestroyView();
	}

	@OnClick(R.id.btn_new_message)
	void newMessageOnClick() {
		if (inProgress)
			return;

		// Premium and trial users can both write a message.
		if (premiumStatus == 3 ||
				premiumStatus == 2) {
			startActivity(new Intent(requireContext(), MainFragmentActivity.class)
					.putExtra("rallalor.arg.fragment_type", FragmentType.FRAGMENT_TYPE_NEW_MESSAGE));
		} else if (premiumStatus == 1) {
			startActivity(PurchaseActivity.getStartIntent(requireContext()));
		} else {
			// For an unknown status, the tap starts a new check; it opens nothing.
			checkPremium();
		}
	}

	@OnClick(R.id.btn_saved_messages)
	void savedMessagesOnClick() {
		startActivity(new Intent(requireContext(), MainFragmentActivity.class)
				.putExtra("rallalor.arg.fragment_type", FragmentType.FRAGMENT_TYPE_SAVED_MESSAGES));
	}

	@OnClick(R.id.btn_purchase)
	void purchaseOnClick() {
		// For premium (3) or unknown (0) status, purchase taps do nothing.
		if (premiumStatus == 2 ||
				premiumStatus == 1) {
			startActivity(new Intent(requireContext(), PurchaseActivity.class));
		}
	}

	@Override
	public void showCounterProgress(boolean show) {
		counter_progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setCounterText(String cnt) {
		tv_counter.setText(cnt);
	}

	@dagger.Module
	public static class PageMessagesModule {
		@Provides
		public PageMessagesPresenter providePageMessagesPresenter(MessagesRepository repository) {
			return new PageMessagesPresenter(repository);
		}
	}

	@Subcomponent(modules = {PageMessagesModule.class})
	public interface PageMessagesComponent {
		void inject(PageMessages fragment);
	}
}

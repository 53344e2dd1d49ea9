/*
 * Sends add, update and delete requests for a single Recipient through RecipientsRepository. Each
 * action checks the connection and shows its own loading message. On success it hides loading,
 * toasts the matching confirmation and closes the view, while failures go to onNetworkError.
 * Callbacks fetch view() afresh and skip all UI work if it is null.
 */
package com.rallalor.app.ui.presenters;

import android.widget.Toast;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.views.NewRecipientView;

public class NewRecipientPresenter extends Presenter<NewRecipientView> {

	private final RecipientsRepository recipientsRepository;

	public NewRecipientPresenter(RecipientsRepository recipientsRepository) {
		this.recipientsRepository = recipientsRepository;
	}

	public void deleteRecipient(Recipient recipient) {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_deleting_recipient);
		unsubscribeOnUnbindView(recipientsRepository.delete(recipient).subscribe(() -> {
			NewRecipientView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				// The toast uses the view's context, so it is shown only while the view is still
				// bound.
				Toast.makeText(v.context(), R.string.toast_recipient_deleted,
						Toast.LENGTH_SHORT).show();
				v.closeView();
			}
		}, this::onNetworkError));
	}

	public void createRecipient(Recipient recipient) {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_adding_recipient);
		unsubscribeOnUnbindView(recipientsRepository.add(recipient).subscribe(recipient1 -> {
			NewRecipientView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				Toast.makeText(v.context(), R.string.toast_recipient_added, Toast.LENGTH_SHORT).show();
				v.closeView();
			}
		}, this::onNetworkError));
	}

	public void updateRecipient(Recipient recipient) {
		if (!checkConnection()) return;
		getViewOrThrow().setLoadingMessage(R.string.loading_updating_recipient);
		// The update call sends the fixed 0L first argument with the recipient, and the returned
		// value is not used.
		unsubscribeOnUnbindView(recipientsRepository.update(0L, recipient).subscribe(r -> {
			NewRecipientView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				Toast.makeText(v.context(), R.string.toast_recipient_updated, Toast.LENGTH_SHORT).show();
				v.closeView();
			}
		}, this::onNetworkError));
	}
}

/*
 * Supplies the recipient picker with recipients built by createWithGroups(false), from the local
 * copy unless forced and otherwise from getAllWithGroups. It also exposes the NewMessageBuilder
 * passed to its constructor.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.SelectRecipientsView;

public class SelectRecipientsPresenter extends Presenter<SelectRecipientsView> {

	private final RecipientsRepository recipientsRepository;
	private final NewMessageBuilder messageBuilder;

	public SelectRecipientsPresenter(RecipientsRepository recipientsRepository,
	                                 NewMessageBuilder builder) {
		this.recipientsRepository = recipientsRepository;
		this.messageBuilder = builder;
	}

	public void reloadData(boolean force) {
		if (!force) {
			Recipients localData = recipientsRepository.getLocalRecipients();
			if (localData != null) {
				// Local and network results both go through createWithGroups(false), while
				// PageRecipientsPresenter uses the no-argument form.
				getViewOrThrow().updateUi(localData.createWithGroups(false));
				return;
			}
		}

		// Forced or uncached reloads reach this point, and the fetch is skipped when
		// checkConnection fails.
		getViewOrThrow().showErrorUi(NoErrorException.create());

		if (!checkConnection()) return;
		unsubscribeOnUnbindView(recipientsRepository.getAllWithGroups().subscribe(recipients -> {
			SelectRecipientsView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.updateUi(recipients.createWithGroups(false));
			}
		}, this::onNetworkError));
	}

	public NewMessageBuilder messageBuilder() {
		return messageBuilder;
	}
}

/*
 * Fills the messages tab counter: it shows progress while the count is fetched, then the number,
 * or "!" when offline or when the request fails.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.views.PageMessagesView;

public class PageMessagesPresenter extends Presenter<PageMessagesView> {

	private final MessagesRepository messagesRepository;

	public PageMessagesPresenter(MessagesRepository messagesRepository) {
		this.messagesRepository = messagesRepository;
	}

	public void updateMessagesCounter() {
		PageMessagesView v = getViewOrThrow();
		// A blank space clears the old count while progress is shown.
		v.setCounterText(" ");
		v.showCounterProgress(true);
		// Uses AndroidUtilities.isNetworkOnline rather than checkConnection, so being offline only
		// marks the counter with "!".
		if (!AndroidUtilities.isNetworkOnline()) {
			v.showCounterProgress(false);
			v.setCounterText("!");
			return;
		}

		unsubscribeOnUnbindView(messagesRepository.getMyMessagesCount().subscribe(amount -> {
			int count = amount.count();
			PageMessagesView view = view();
			if (view != null) {
				view.showCounterProgress(false);
				view.setCounterText(String.valueOf(count));
			}
		}, throwable -> {
			PageMessagesView view = view();
			if (view != null) {
				view.showCounterProgress(false);
				view.setCounterText("!");
			}
		}));
	}
}

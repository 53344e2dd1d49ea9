/*
 * Lists received messages, showing the repository's local list when present and not forced, and
 * otherwise fetching them over the network.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.ReceivedMessagesView;

import java.util.List;

public class ReceivedMessagesPresenter extends Presenter<ReceivedMessagesView> {

	private final MessagesRepository messagesRepository;

	public ReceivedMessagesPresenter(MessagesRepository messagesRepository) {
		this.messagesRepository = messagesRepository;
	}

	public void reloadData(boolean force) {
		List<Message> localData = null;
		if (!force) {
			localData = messagesRepository.getLocalReceivedMessages();
		}
		// A non-forced call with no local list falls through to the fetch just as a forced one
		// does, after the view receives a NoErrorException through showErrorUi.
		if (localData != null) {
			getViewOrThrow().updateUi(localData);
			return;
		}


		getViewOrThrow().showErrorUi(NoErrorException.create());

		if (!checkConnection()) return;
		unsubscribeOnUnbindView(messagesRepository.getReceivedMessages().subscribe(messages -> {
			ReceivedMessagesView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.updateUi(messages);
			}
		}, this::onNetworkError));
	}
}

/*
 * Loads either saved or sent messages into the list screen, chosen by mode, preferring the
 * repository's local copy and falling back to a network fetch.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.MyMessagesView;

import java.util.List;

public class MyMessagesPresenter extends Presenter<MyMessagesView> {

	private final MessagesRepository messagesRepository;
	/**
	 * Holds MESSAGES_MODE_SAVED or MESSAGES_MODE_SENT and must be set before reloadData; any value
	 * other than MESSAGES_MODE_SAVED loads sent messages.
	 */
	private int mode;

	public static final int MESSAGES_MODE_SAVED = 0;
	public static final int MESSAGES_MODE_SENT = 1;

	public MyMessagesPresenter(MessagesRepository messagesRepository) {
		this.messagesRepository = messagesRepository;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void reloadData(boolean force) {
		List<Message> localData = null;
		// A forced reload skips the local copy; a null local list also leads to the fetch, before
		// which the view gets a NoErrorException through showErrorUi.
		if (!force) {
			localData = mode == MESSAGES_MODE_SAVED ? messagesRepository.getLocalSavedMessages() : messagesRepository.getLocalSentMessages();
		}
		if (localData != null) {
			getViewOrThrow().updateUi(localData);
			return;
		}


		getViewOrThrow().showErrorUi(NoErrorException.create());

		if (!checkConnection()) return;
		unsubscribeOnUnbindView((mode == MESSAGES_MODE_SAVED ? messagesRepository.getSavedMessages()
				: messagesRepository.getSentMessages()).subscribe(messages -> {
			MyMessagesView v = view();
			if (v != null) {
				v.showLoadingUi(false);
				v.updateUi(messages);
			}
		}, this::onNetworkError));
	}
}

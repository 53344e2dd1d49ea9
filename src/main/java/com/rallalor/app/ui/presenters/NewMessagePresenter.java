/*
 * Holds the NewMessageBuilder passed to its constructor and hands that same instance to its view,
 * so screens given the same builder work on one shared object.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.views.NewMessageView;

public class NewMessagePresenter extends Presenter<NewMessageView> {

	private final NewMessageBuilder messageBuilder;

	public NewMessagePresenter(NewMessageBuilder messageBuilder) {
		this.messageBuilder = messageBuilder;
	}

	public NewMessageBuilder messageBuilder() {
		return messageBuilder;
	}
}

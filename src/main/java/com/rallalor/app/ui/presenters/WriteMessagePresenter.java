package com.rallalor.app.ui.presenters;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.ui.views.WriteMessageView;

// Write Message Screen

public class WriteMessagePresenter extends Presenter<WriteMessageView> {

  private final MessagesRepository messagesRepository;
  private final NewMessageBuilder messageBuilder;

  public WriteMessagePresenter(MessagesRepository messagesRepository,
                               NewMessageBuilder messageBuilder) {
    this.messagesRepository = messagesRepository;
    this.messageBuilder = messageBuilder;
  }

  public NewMessageBuilder messageBuilder() {
    return messageBuilder;
  }

  /**
   * Uploads the message, reporting the attachment's upload percent, and closes the wizard once
   * the server has stored it.
   */
  public void sendMessage(Message message) {
    if (!checkConnection()) {
      return;
    }
    final WriteMessageView view = getViewOrThrow();
    view.setLoadingMessage(R.string.loading_sending_message);
    // A text message has no file, so no percent is shown for it.
    view.setPercent(message.messageType() == Message.eMessageType.TEXT ? -1 : 0);

    unsubscribeOnUnbindView(messagesRepository.addMessage(message, percent -> {
      final WriteMessageView v = view();
      if (v != null) {
        v.setPercent(percent);
      }
    }).subscribe(newMessage -> {
      messageBuilder.reset();
      final WriteMessageView v = view();
      if (v != null) {
        v.showLoadingUi(false);
        v.finishActivity();
      }
    }, this::onNetworkError));
  }
}

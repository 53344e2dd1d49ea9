/*
 * Drives the trustee-selection step of writing a message. reloadData fills the list from the cache
 * or the server and keeps it for getTrustees. sendMessage uploads the built message, then resets
 * the NewMessageBuilder and closes the screen on success. Both requests are tied to the bound view
 * through unsubscribeOnUnbindView and send failures to onNetworkError. Both need a bound view when
 * called.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.views.SelectTrusteesView;

import java.util.Collections;
import java.util.List;

// Select Trustees Screen

public class SelectTrusteesPresenter extends Presenter<SelectTrusteesView> {

  private final TrusteesRepository trusteesRepository;
  private final MessagesRepository messagesRepository;
  /**
   * Reset only after a successful upload, so a failed send keeps what was entered.
   */
  private final NewMessageBuilder messageBuilder;

  /**
   * The list last shown, so the view's selected positions index into it.
   */
  private List<Trustee> trustees = Collections.emptyList();

  public SelectTrusteesPresenter(TrusteesRepository trusteesRepository,
                                 MessagesRepository messagesRepository,
                                 NewMessageBuilder messageBuilder) {
    this.trusteesRepository = trusteesRepository;
    this.messagesRepository = messagesRepository;
    this.messageBuilder = messageBuilder;
  }

  public NewMessageBuilder messageBuilder() {
    return messageBuilder;
  }

  public List<Trustee> getTrustees() {
    return trustees;
  }

  /**
   * Shows the cached trustees when there are any, otherwise fetches them.
   */
  public void reloadData() {
    final List<Trustee> local = trusteesRepository.getLocalTrustees();
    // An empty cached list still counts as cached, so no request is made; only null leads to a
    // fetch.
    if (local != null) {
      trustees = local;
      getViewOrThrow().updateUi(local);
      return;
    }

    if (!checkConnection()) {
      return;
    }
    // Set after checkConnection has already shown the loading UI.
    getViewOrThrow().setLoadingMessage(R.string.loading_default);

    unsubscribeOnUnbindView(trusteesRepository.getAll()
        .subscribe(list -> {
          // Stored before the view check, so the positions the view selects index this list.
          trustees = list;
          final SelectTrusteesView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.updateUi(list);
          }
        }, this::onNetworkError));
  }

  /**
   * Uploads the message with the chosen trustees, reporting the attachment's upload percent, and
   * closes the wizard once the server has stored it.
   */
  public void sendMessage(Message message) {
    if (!checkConnection()) {
      return;
    }
    final SelectTrusteesView view = getViewOrThrow();
    view.setLoadingMessage(R.string.loading_sending_message);
    // A text message gets -1 and any other type starts at 0, which the upload callbacks then
    // raise.
    view.setPercent(message.messageType() == Message.eMessageType.TEXT ? -1 : 0);

    // Each progress report reaches the screen only while a view is bound.
    unsubscribeOnUnbindView(messagesRepository.addMessage(message, percent -> {
      final SelectTrusteesView v = view();
      if (v != null) {
        v.setPercent(percent);
      }
    }).subscribe(newMessage -> {
      // Runs whether or not a view is bound, so the next message starts from a reset builder.
      messageBuilder.reset();
      final SelectTrusteesView v = view();
      if (v != null) {
        v.showLoadingUi(false);
        v.finishActivity();
      }
    }, this::onNetworkError));
  }
}

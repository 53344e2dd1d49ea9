/*
 * Shows trusted messages split into accepted and pending lists, and lets the user release, accept
 * or decline one through MessagesRepository. reloadData prefers the local copy unless forced. The
 * per-item actions check connectivity with AndroidUtilities.isNetworkOnline rather than
 * checkConnection and identify the row by its position. Callbacks read view(), so nothing is drawn
 * once it returns null.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.api.entities.TrustedMessages;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.network.exceptions.NoConnectivityException;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.network.exceptions.ToastException;
import com.rallalor.app.ui.views.EntrustedMessagesView;

// Trust Messages Screen

public class EntrustedMessagesPresenter extends Presenter<EntrustedMessagesView> {

  private final MessagesRepository messagesRepository;

  public EntrustedMessagesPresenter(MessagesRepository messagesRepository) {
    this.messagesRepository = messagesRepository;
  }

  /**
   * Same order as the death reports screen: the local copy unless forced, then a NoErrorException
   * to the view, then the connection check and the network load.
   */
  public void reloadData(boolean forceLoad) {
    if (!forceLoad) {
      TrustedMessages trustedMessages = messagesRepository.getLocalTrustedMessages();

      if (trustedMessages != null) {
        getViewOrThrow().updateContentUi(trustedMessages.getAccepted(), trustedMessages.getPending());
        return;
      }
    }

    getViewOrThrow().showErrorUi(NoErrorException.create());

    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(messagesRepository.getTrustedMessages()
        .subscribe(messages -> {
          final EntrustedMessagesView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.updateContentUi(messages.getAccepted(), messages.getPending());
          }
        }, this::onNetworkError));
  }

  /**
   * A small spinner on the row is shown during the release and cleared on success or error alike;
   * the delivery response and any error are otherwise dropped.
   */
  public void releaseMessage(int position, TrustedMessage message) {
    final EntrustedMessagesView view = getViewOrThrow();

    if (!AndroidUtilities.isNetworkOnline()) {
      // Being offline is reported here with a plain NoConnectivityException, while accept and
      // decline wrap it in a ToastException.
      view.showErrorUi(new NoConnectivityException());
      return;
    }

    view.showSmallProgress(position, true);

    unsubscribeOnUnbindView(messagesRepository.releaseTrustedMessage(message)
        .subscribe(deliveryResponse -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.showSmallProgress(position, false);
          }
        }, e -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.showSmallProgress(position, false);
          }
        }));
  }

  /**
   * Accept and decline share acceptOrDeclineTrustedMessage and differ only in the boolean, which
   * is also passed to acceptOrDeclineItem for the row at position.
   */
  public void acceptMessage(TrustedMessage message, int position) {
    final EntrustedMessagesView view = getViewOrThrow();

    if (!AndroidUtilities.isNetworkOnline()) {
      view.showErrorUi(ToastException.create(NoConnectivityException.create()));
      return;
    }

    unsubscribeOnUnbindView(messagesRepository.acceptOrDeclineTrustedMessage(message, true)
        .subscribe(() -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.acceptOrDeclineItem(position, true);
          }
        }, e -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.showErrorUi(ToastException.create(e));
          }
        }));
  }

  public void declineMessage(TrustedMessage message, int position) {
    final EntrustedMessagesView view = getViewOrThrow();

    if (!AndroidUtilities.isNetworkOnline()) {
      view.showErrorUi(ToastException.create(NoConnectivityException.create()));
      return;
    }

    unsubscribeOnUnbindView(messagesRepository.acceptOrDeclineTrustedMessage(message, false)
        .subscribe(() -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.acceptOrDeclineItem(position, false);
          }
        }, e -> {
          final EntrustedMessagesView v = view();
          if (v != null) {
            v.showErrorUi(ToastException.create(e));
          }
        }));
  }

}

/*
 * Screen contract that shows the list of received messages.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.Message;

import java.util.List;

public interface ReceivedMessagesView extends IView {

    void updateUi(List<Message> messages);
}

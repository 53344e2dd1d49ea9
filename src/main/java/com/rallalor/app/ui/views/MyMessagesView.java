/*
 * Screen contract that shows a list of the user's messages.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.Message;

import java.util.List;

public interface MyMessagesView extends IView {

    void updateUi(List<Message> data);
}

/*
 * Screen contract listing accepted and pending trusted messages, with per-row progress and
 * accept-or-decline updates by position.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.TrustedMessage;

import java.util.List;

public interface EntrustedMessagesView extends IView {

    void updateContentUi(List<TrustedMessage> accepted, List<TrustedMessage> pending);

    void showSmallProgress(int position, boolean show);

    void acceptOrDeclineItem(int position, boolean accepted);
}

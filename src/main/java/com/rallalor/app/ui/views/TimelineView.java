/*
 * Screen contract for the timeline: replace or append items, and show a loader under the list.
 */
package com.rallalor.app.ui.views;

import com.rallalor.app.api.entities.TimelineAction;

import java.util.List;

public interface TimelineView extends IView {

    void updateUi(List<TimelineAction> items);

    void addItems(List<TimelineAction> items);

    void showBottomLoading(boolean show);
}

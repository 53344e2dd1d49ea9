package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.TimelineView;

import java.util.List;

import timber.log.Timber;

// Timeline Screen

public class TimelinePresenter extends Presenter<TimelineView> {

  private static final int PAGE_SIZE = 20;

  private final AccountModel accountModel;

  /**
   * The last page shown and the server's page count. A page request in flight blocks further
   * ones, so pages are appended in order.
   */
  private int page;
  private int pagesCount;
  private boolean loadingMore;

  public TimelinePresenter(AccountModel accountModel) {
    this.accountModel = accountModel;
  }

  /**
   * Unless forced, a cached feed is shown without a request; its page count is unknown, so the
   * next page is still asked for when the end of the list is reached.
   */
  public void reloadData(boolean forceLoad) {
    if (!forceLoad) {
      List<TimelineAction> local = accountModel.getLocalTimeline();
      if (local != null) {
        page = (local.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        pagesCount = Integer.MAX_VALUE;
        getViewOrThrow().updateUi(local);
        return;
      }
    }

    getViewOrThrow().showErrorUi(NoErrorException.create());

    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(accountModel.getTimeline(PAGE_SIZE, 1)
        .subscribe(response -> {
          page = 1;
          pagesCount = response.getPagesCount();
          final TimelineView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.updateUi(response.getTimelineActions());
          }
        }, this::onNetworkError));
  }

  public boolean isEndReached() {
    return page >= pagesCount;
  }

  /**
   * A failed page only hides the bottom loader, so scrolling to the end tries it again.
   */
  public void loadMoreData() {
    if (loadingMore || page == 0 || isEndReached()) {
      return;
    }
    loadingMore = true;
    getViewOrThrow().showBottomLoading(true);

    unsubscribeOnUnbindView(accountModel.getTimeline(PAGE_SIZE, page + 1)
        .doFinally(() -> loadingMore = false)
        .subscribe(response -> {
          page++;
          pagesCount = response.getPagesCount();
          final TimelineView view = view();
          if (view != null) {
            view.showBottomLoading(false);
            view.addItems(response.getTimelineActions());
          }
        }, e -> {
          Timber.w(e);
          final TimelineView view = view();
          if (view != null) {
            view.showBottomLoading(false);
          }
        }));
  }
}

/*
 * Lists death reports and sends confirmations through DeathReportsModel, showing a cached local
 * list when one exists and otherwise loading from the network.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.models.DeathReportsModel;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.network.exceptions.ToastException;
import com.rallalor.app.ui.views.DeathReportsView;

import java.util.List;

public class DeathReportsPresenter extends Presenter<DeathReportsView> {

  private final DeathReportsModel deathReportsModel;

  public DeathReportsPresenter(DeathReportsModel deathReportsModel) {
    this.deathReportsModel = deathReportsModel;
  }

  /**
   * On success the row at position is removed, so position must still refer to the same item when
   * the call returns; errors are shown as a toast.
   */
  public void confirmDeathReport(DeathReport report, boolean status, int position) {
    if (!checkConnection()) {
      return;
    }
    unsubscribeOnUnbindView(deathReportsModel.confirm(report, status)
        .subscribe(() -> {
          final DeathReportsView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.removeItem(position);
          }
        }, e -> {
          final DeathReportsView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.showErrorUi(ToastException.create(e));
          }
        }));
  }

  /**
   * Without forceLoad, a non-null local list is shown with no network call. A forced reload or a
   * missing cache first passes a NoErrorException to showErrorUi, which happens even when
   * checkConnection then stops the load.
   */
  public void reloadData(boolean forceLoad) {
    if (!forceLoad) {
      List<DeathReport> deathReports = deathReportsModel.getLocalReports();
      if (deathReports != null) {
        getViewOrThrow().updateUi(deathReports);
        return;
      }
    }

    getViewOrThrow().showErrorUi(NoErrorException.create());

    if (!checkConnection()) {
      return;
    }

    unsubscribeOnUnbindView(deathReportsModel.getAll()
        .subscribe(list -> {
          final DeathReportsView view = view();
          if (view != null) {
            view.showLoadingUi(false);
            view.updateUi(list);
          }
        }, this::onNetworkError));
  }

}

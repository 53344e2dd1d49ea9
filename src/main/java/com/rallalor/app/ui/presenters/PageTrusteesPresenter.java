/*
 * Shows the trustee list, using TrusteesRepository's local list unless the reload is forced, and
 * otherwise fetching all trustees when checkConnection allows.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.PageTrusteesView;

import java.util.List;

public class PageTrusteesPresenter extends Presenter<PageTrusteesView> {

	private final TrusteesRepository trusteesRepository;

	public PageTrusteesPresenter(TrusteesRepository trusteesRepository) {
		this.trusteesRepository = trusteesRepository;
	}

	public void reloadData(boolean force) {
		List<Trustee> list = null;
		if (!force) {
			list = trusteesRepository.getLocalTrustees();
			// Only a null list means nothing is cached; an empty list is still shown without any
			// fetch.
			if (list != null) {
				getViewOrThrow().setData(list);
				return;
			}
		}

		// Before fetching, the view is handed a NoErrorException through showErrorUi.
		getViewOrThrow().showErrorUi(NoErrorException.create());

		if (!checkConnection()) return;
		unsubscribeOnUnbindView(trusteesRepository.getAll().subscribe(trustees -> {
			PageTrusteesView view = view();
			if (view != null) {
				view.showLoadingUi(false);
				view.setData(trustees);
			}
		}, this::onNetworkError));
	}
}

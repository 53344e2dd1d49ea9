/*
 * Feeds the recipients tab a list of BaseModel items built by Recipients.createWithGroups, taken
 * from the local copy unless a reload is forced, and otherwise fetched with getAllWithGroups.
 */
package com.rallalor.app.ui.presenters;

import com.rallalor.app.api.entities.Recipients;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.views.PageRecipientsView;

import java.util.List;

public class PageRecipientsPresenter extends Presenter<PageRecipientsView> {

	private final RecipientsRepository recipientsRepository;

	public PageRecipientsPresenter(RecipientsRepository recipientsRepository) {
		this.recipientsRepository = recipientsRepository;
	}

	public void reloadData(boolean force) {
		if (!force) {
			Recipients localData = recipientsRepository.getLocalRecipients();
			if (localData != null) {
				List<BaseModel> list = localData.createWithGroups();
				getViewOrThrow().setData(list);
				return;
			}
		}

		// Reached on a forced reload or when no local copy exists; the view gets a
		// NoErrorException through showErrorUi, and the fetch is skipped if checkConnection fails.
		getViewOrThrow().showErrorUi(NoErrorException.create());

		if (!checkConnection()) return;

		unsubscribeOnUnbindView(recipientsRepository.getAllWithGroups().subscribe(recipients -> {
			// Network results go through the same createWithGroups conversion as the local copy,
			// so both paths give the view the same kind of list.
			List<BaseModel> list = recipients.createWithGroups();
			PageRecipientsView view = view();
			if (view != null) {
				view.showLoadingUi(false);
				view.setData(list);
			}
		}, this::onNetworkError));
	}
}

/*
 * Mirrors the recipient editor for trustees: add, update and delete requests go through
 * TrusteesRepository, each guarded by checkConnection and given its own loading message. On
 * success the loading UI is hidden, a confirmation toast is shown and the view is closed, and
 * errors are routed to onNetworkError. Every subscription is handed to unsubscribeOnUnbindView,
 * and callbacks null-check view() because the response can arrive after the screen is gone.
 */
package com.rallalor.app.ui.presenters;

import android.widget.Toast;

import com.rallalor.app.R;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.views.NewTrusteeView;

public class NewTrusteePresenter extends Presenter<NewTrusteeView> {

    private final TrusteesRepository trusteesRepository;

    public NewTrusteePresenter(TrusteesRepository trusteesRepository) {
        this.trusteesRepository = trusteesRepository;
    }

    public void deleteTrustee(Trustee trustee) {
        if (!checkConnection()) return;
        getViewOrThrow().setLoadingMessage(R.string.loading_deleting_trustee);
        // The delete Completable carries no value, so completion alone triggers the toast and
        // close.
        unsubscribeOnUnbindView(trusteesRepository.delete(trustee).subscribe(() -> {
            NewTrusteeView v = view();
            if (v != null) {
                v.showLoadingUi(false);
                Toast.makeText(v.context(), R.string.toast_trustee_deleted,
                        Toast.LENGTH_SHORT).show();
                v.closeView();
            }
        }, this::onNetworkError));
    }

    public void createTrustee(Trustee trustee) {
        if (!checkConnection()) return;
        getViewOrThrow().setLoadingMessage(R.string.loading_adding_trustee);
        unsubscribeOnUnbindView(trusteesRepository.add(trustee).subscribe(trustee1 -> {
            NewTrusteeView v = view();
            if (v != null) {
                v.showLoadingUi(false);
                Toast.makeText(v.context(), R.string.toast_trustee_added, Toast.LENGTH_SHORT).show();
                v.closeView();
            }
        }, this::onNetworkError));
    }

    public void updateTrustee(Trustee trustee) {
        if (!checkConnection()) return;
        getViewOrThrow().setLoadingMessage(R.string.loading_updating_trustee);
        // The trustee returned by the update is ignored; only success matters here.
        unsubscribeOnUnbindView(trusteesRepository.update(0L, trustee).subscribe(t -> {
            NewTrusteeView v = view();
            if (v != null) {
                v.showLoadingUi(false);
                Toast.makeText(v.context(), R.string.toast_trustee_updated, Toast.LENGTH_SHORT).show();
                v.closeView();
            }
        }, this::onNetworkError));
    }
}

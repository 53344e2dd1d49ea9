/*
 * Shares view binding and request cleanup across the screen presenters. A screen binds itself, and
 * subscriptions handed to unsubscribeOnUnbindView are cleared when it unbinds. checkConnection and
 * onNetworkError move the view between its loading and error states around a request.
 */
package com.rallalor.app.ui.presenters;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.rallalor.app.ui.views.IView;
import com.rallalor.app.utils.ConnectivityUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds the bound view and disposes the subscriptions it was given when that view
 * is unbound.
 */
public abstract class Presenter<V extends IView> {

    /**
     * clear() is used rather than dispose(), so the container stays usable and the presenter can
     * bind again and collect new subscriptions.
     */
    private final CompositeDisposable disposablesToDisposeOnUnbindView = new CompositeDisposable();

    @Nullable
    private volatile V view;

    @CallSuper
    public void bindView(V view) {
        this.view = view;
    }

    @CallSuper
    public void unbindView(V view) {
        // Only the bound view is forgotten, so a late unbind from an old view does not drop a
        // newer one. Subscriptions are cleared either way.
        if (this.view == view) {
            this.view = null;
        }
        disposablesToDisposeOnUnbindView.clear();
    }

    @Nullable
    protected V view() {
        return view;
    }

    protected V getViewOrThrow() {
        final V v = view;
        if (v == null) {
            throw new IllegalStateException("View is not bound to " + getClass().getSimpleName());
        }
        return v;
    }

    protected final void unsubscribeOnUnbindView(Disposable disposable) {
        disposablesToDisposeOnUnbindView.add(disposable);
    }

    /**
     * Offline, shows NoConnectivityException and returns false; online, shows the loading UI that
     * the request's result hides again.
     */
    protected boolean checkConnection() {
        final V v = getViewOrThrow();
        // blockingGet on a Completable returns its error or null, and it blocks the calling thread
        // while the check runs.
        final Throwable error = ConnectivityUtils.checkNetwork().blockingGet();
        if (error != null) {
            v.showErrorUi(error);
            return false;
        }
        v.showLoadingUi(true);
        return true;
    }

    protected void onNetworkError(Throwable error) {
        // Uses view() rather than getViewOrThrow, so an error that arrives with no view bound is
        // dropped instead of thrown.
        final V v = view();
        if (v != null) {
            v.showLoadingUi(false);
            v.showErrorUi(error);
        }
    }
}

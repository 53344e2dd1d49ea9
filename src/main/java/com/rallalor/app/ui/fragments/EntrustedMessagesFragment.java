/*
 * A presenter-driven screen: onCreate injects the presenter through a Dagger subcomponent,
 * onViewCreated binds views and attaches the fragment to the presenter, and onDestroyView detaches
 * it. The presenter reloads on every resume and pull-to-refresh. It calls back through the
 * EntrustedMessagesView methods to show loading, errors, the two lists, per-item progress and
 * accept or decline results. Adapters are created on the first content update after each view
 * creation and afterwards only receive new data.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.TrustedMessage;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.ui.adapter.TrustedMessagesAdapter;
import com.rallalor.app.ui.adapter.TrusteeRequestsAdapter;
import com.rallalor.app.ui.presenters.EntrustedMessagesPresenter;
import com.rallalor.app.ui.views.EntrustedMessagesView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Messages other users entrusted to me: pending requests to accept or decline, and accepted
 * messages I can release.
 */
public class EntrustedMessagesFragment extends BaseFragmentNew implements EntrustedMessagesView {
    /**
     * Injected in onCreate, before any view callback uses it.
     */
    @Inject
    EntrustedMessagesPresenter mPresenter;

    private SwipeRefreshLayout swipeRefresh;
    private View emptyView;
    private View pendingTitle;
    private View acceptedTitle;
    private RecyclerView recyclerPending;
    private RecyclerView recyclerAccepted;
    private TrusteeRequestsAdapter pendingAdapter;
    private TrustedMessagesAdapter acceptedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module builds a new presenter on each provide call, so every injection gets its own
        // presenter.
        RallalorApp.appComponent().plus(new EntrustedMessagesModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrusted_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        mPresenter.bindView(this);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty_view);
        // contentView is not declared here, so it comes from the base class.
        contentView = view.findViewById(R.id.frame_content);
        pendingTitle = view.findViewById(R.id.tv_pending_title);
        acceptedTitle = view.findViewById(R.id.tv_accepted_title);
        recyclerPending = view.findViewById(R.id.recycler_pending);
        recyclerAccepted = view.findViewById(R.id.recycler_accepted);

        // The swipe spinner stops at once and a forced reload follows; the callback runs only
        // through the base class's runOnUiThreadIfFragmentAlive.
        swipeRefresh.setOnRefreshListener(() -> runOnUiThreadIfFragmentAlive(() -> {
            swipeRefresh.setRefreshing(false);
            mPresenter.reloadData(true);
        }));

        recyclerPending.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerPending.setNestedScrollingEnabled(false);
        recyclerAccepted.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerAccepted.setNestedScrollingEnabled(false);
        // Adapters belong to the old views once the view is recreated.
        pendingAdapter = null;
        acceptedAdapter = null;
    }

    @Override
    public void onDestroyView() {
        // Unbound before the views are torn down so the presenter no longer calls into them.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is unforced here, unlike the forced one from pull-to-refresh.
        mPresenter.reloadData(false);
    }

    @Override
    public void showLoadingUi(boolean isLoading) {
        super.showLoadingUi(isLoading);
        // Disabling the swipe while loading keeps a pull from starting a second load.
        swipeRefresh.setEnabled(!isLoading);
    }

    @Override
    public void showErrorUi(Throwable error) {
        super.showErrorUi(error);
        // Re-enabled after an error so the user can pull to try again.
        swipeRefresh.setEnabled(true);

        showErrorViewOrToast(error);
    }

    /**
     * The lists are the repository's cached ones, which it updates itself on accept, decline and
     * release.
     */
    @Override
    public void updateContentUi(List<TrustedMessage> accepted, List<TrustedMessage> pending) {
        // Null after every view creation, so the first update builds adapters for the new
        // RecyclerViews and later ones only pass data.
        if (pendingAdapter == null) {
            // Decline marks the item before the shared click listener is called.
            pendingAdapter = new TrusteeRequestsAdapter(pending, (position, item) -> {
                // A decline click reaches here with the item marked; any other click is treated as
                // accept.
                if (item.getAndSetDecline(false)) {
                    mPresenter.declineMessage(item, position);
                } else {
                    mPresenter.acceptMessage(item, position);
                }
            });
            recyclerPending.setAdapter(pendingAdapter);
        } else {
            pendingAdapter.setData(pending);
        }

        if (acceptedAdapter == null) {
            // Release asks for confirmation first; the dialog shows the item's title, and only the
            // positive button calls releaseMessage.
            acceptedAdapter = new TrustedMessagesAdapter(accepted, (position, item) -> newDialog()
                    .content(R.string.entrusted_release_confirm, item.title())
                    .positiveText(R.string.action_yes)
                    .negativeText(R.string.action_cancel)
                    .onPositive((dialog, which) -> mPresenter.releaseMessage(position, item))
                    .show());
            recyclerAccepted.setAdapter(acceptedAdapter);
        } else {
            acceptedAdapter.setData(accepted, false);
        }

        // Each section hides as a whole when its list is empty, and the empty view shows only when
        // both are; e.g. one pending and no accepted messages show only the pending section.
        pendingTitle.setVisibility(pending.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerPending.setVisibility(pending.isEmpty() ? View.GONE : View.VISIBLE);
        acceptedTitle.setVisibility(accepted.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerAccepted.setVisibility(accepted.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(pending.isEmpty() && accepted.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSmallProgress(int position, boolean show) {
        // Positions refer to the accepted list; a position past its end is ignored.
        if (acceptedAdapter != null && position < acceptedAdapter.getItemCount()) {
            acceptedAdapter.showSmallProgress(position, show);
        }
    }

    /**
     * The repository has already moved the request to the accepted list or dropped it, so the
     * cached lists are shown again.
     */
    @Override
    public void acceptOrDeclineItem(int position, boolean accepted) {
        mPresenter.reloadData(false);
    }

    // Dagger

    @Subcomponent(modules = EntrustedMessagesModule.class)
    public interface EntrustedMessagesComponent {
        /**
         * Called from onCreate to fill mPresenter.
         */
        void inject(EntrustedMessagesFragment fragment);
    }

    @dagger.Module
    public static class EntrustedMessagesModule {
        @Provides
        public EntrustedMessagesPresenter provideEntrustedMessagesPresenter(MessagesRepository messagesRepository) {
            // Built around the MessagesRepository the app component supplies.
            return new EntrustedMessagesPresenter(messagesRepository);
        }
    }
}

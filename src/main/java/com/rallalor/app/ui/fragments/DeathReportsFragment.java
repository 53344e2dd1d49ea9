/*
 * Shows a list of death reports and lets the user confirm or decline each one, while a presenter
 * does the loading and confirming. onCreate injects the presenter through a Dagger subcomponent,
 * and onViewCreated binds the fragment to it as its view. The presenter then calls back into
 * showLoadingUi, showErrorUi, updateUi and removeItem. Data is reloaded on every resume and on
 * each pull-to-refresh, and the binding is dropped in onDestroyView.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.DeathReport;
import com.rallalor.app.models.DeathReportsModel;
import com.rallalor.app.ui.adapter.DeathReportsAdapter;
import com.rallalor.app.ui.presenters.DeathReportsPresenter;
import com.rallalor.app.ui.views.DeathReportsView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

public class DeathReportsFragment extends BaseFragmentNew implements DeathReportsView {
    @Inject
    DeathReportsPresenter mPresenter;

    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Created on the first non-empty updateUi and reused after that; it stays null until then.
     */
    private DeathReportsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which calls bindView on the injected presenter; the
        // subcomponent built with DeathReportsModule supplies it.
        RallalorApp.appComponent().plus(new DeathReportsModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Returns the existing root if one is already set, otherwise inflates without attaching to
        // container, because the fragment manager adds the view itself.
        return getView() != null ? getView() : inflater.inflate(R.layout.fragment_death_reports, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        mPresenter.bindView(this);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty_view);
        // contentView is not declared in this class, so it is a field inherited from
        // BaseFragmentNew.
        contentView = view.findViewById(R.id.frame_content);

        // The spinner is hidden at once, and the reload asks with true, where onResume passes
        // false.
        swipeRefresh.setOnRefreshListener(() -> runOnUiThreadIfFragmentAlive(() -> {
            swipeRefresh.setRefreshing(false);
            mPresenter.reloadData(true);
        }));

        recyclerView = view.findViewById(R.id.recycler_requests);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super stops the presenter from calling back into views that are about
        // to be destroyed.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched again whenever the
        // screen comes back to the foreground.
        mPresenter.reloadData(false);
    }

    @Override
    public void showLoadingUi(boolean isLoading) {
        super.showLoadingUi(isLoading);
        // Blocks a second pull-to-refresh while a load is in progress.
        swipeRefresh.setEnabled(!isLoading);
    }

    @Override
    public void showErrorUi(Throwable error) {
        super.showErrorUi(error);
        // Re-enabled after a failure so the user can pull to try again.
        swipeRefresh.setEnabled(true);

        showErrorViewOrToast(error);
    }

    @Override
    public void updateUi(List<DeathReport> items) {
        // An empty list hides the recycler and shows emptyView, but any existing adapter is left
        // in place.
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (adapter == null) {
                // item.getAndSetDecline(false) picks the dialog. When it returns true, the decline
                // dialog sends confirmDeathReport(item, false, position); otherwise the confirm
                // dialog sends true. In both cases the presenter is called only from the positive
                // button.
                adapter = new DeathReportsAdapter(items, (position, item) -> {
                    if (item.getAndSetDecline(false)) {
                        newDialog()
                                .title(R.string.dialog_title_decline_death_report)
                                .content(R.string.dialog_content_decline_death_report, item.getTrusterName())
                                .positiveText(R.string.action_yes)
                                .negativeText(R.string.action_cancel)
                                .onPositive((dialog, which) -> mPresenter.confirmDeathReport(item, false, position))
                                .show();
                    } else {
                        newDialog()
                                .title(R.string.dialog_title_confirm_death_report)
                                .content(R.string.dialog_content_confirm_death_report, item.getTrusterName())
                                .positiveText(R.string.action_yes)
                                .negativeText(R.string.action_cancel)
                                .onPositive((dialog, which) -> mPresenter.confirmDeathReport(item, true, position))
                                .show();
                    }
                });
            } else {
                // Later lists go to the same adapter through setData, so the click callback
                // created above is kept.
                adapter.setData(items, false);
            }
            // Set on every update, including reuse, so a recycler from a newly created view also
            // gets the surviving adapter.
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeItem(int position) {
        // Reads the adapter from the recycler. It is null if updateUi has never shown a non-empty
        // list, and then nothing happens.
        DeathReportsAdapter reportsAdapter = (DeathReportsAdapter) recyclerView.getAdapter();
        if (reportsAdapter != null) {
            reportsAdapter.removeItem(position);

            // Switch to the empty view once at most one adapter item remains
            if (reportsAdapter.getItemCount() <= 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Dagger

    @Subcomponent(modules = DeathReportsModule.class)
    public interface DeathReportsComponent {
        void inject(DeathReportsFragment fragment);
    }

    @dagger.Module
    public static class DeathReportsModule {
        @Provides
        public DeathReportsPresenter provideDeathReportsPresenter(DeathReportsModel model) {
            // Each call builds a new presenter around the model that the component supplies.
            return new DeathReportsPresenter(model);
        }
    }
}

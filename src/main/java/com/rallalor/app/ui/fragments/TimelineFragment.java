/*
 * Lists timeline actions in a RecyclerView fed by TimelinePresenter, which arrives from a Dagger
 * subcomponent in onCreate and is bound and unbound with the view. The presenter drives the screen
 * through the TimelineView callbacks: updateUi replaces the list, addItems appends a page, and
 * showBottomLoading toggles the footer. The loading and error callbacks switch the refresh gesture
 * and the error view. Pull-to-refresh reloads the data, and scrolling to the last item asks for
 * the next page. Tapping a row asks MainFragmentActivity for the timeline-details screen, with the
 * action passed under "rallalor.arg.action".
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.TimelineAction;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.TimelineAdapter;
import com.rallalor.app.ui.presenters.TimelinePresenter;
import com.rallalor.app.ui.views.TimelineView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

public class TimelineFragment extends BaseFragmentNew implements TimelineView {
    @BindView(R.id.recycler_timeline) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.bottom_view) View bottomView;

    /**
     * Created on the first non-empty update and reused afterwards, so later updates replace its
     * data instead of building a new adapter.
     */
    private TimelineAdapter adapter;

    @Inject TimelinePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onViewCreated starts using mPresenter.
        RallalorApp.appComponent().plus(new TimelineModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        mPresenter.bindView(this);

        // contentView belongs to the base fragment. Here it is the frame that the scroll-up check
        // below falls back on when the list is hidden.
        contentView = view.findViewById(R.id.frame_content);

        // The isAdded guard makes a refresh that arrives after the fragment is detached do
        // nothing. The layout's own spinner is stopped at once, and reloadData gets true, whereas
        // the first load at the end of this method passes false.
        swipeRefresh.setOnRefreshListener(() -> {
            if (!isAdded()) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            mPresenter.reloadData(true);
        });

        // Tells the refresh layout whether its child can still scroll up, so a pull starts a
        // refresh only at the top. It checks the list when the list is visible and the content
        // frame otherwise; -1 means upward.
        swipeRefresh.setOnChildScrollUpCallback((parent, child) -> {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                return recyclerView.canScrollVertically(-1);
            } else {
                return contentView.canScrollVertically(-1);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItemPosition) + 1;
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int lastDataItem = adapter.getItemCount() - 1;

                if (visibleItemCount <= 0 || lastVisiblePosition != lastDataItem) {
                    return;
                }
                if (!mPresenter.isEndReached()) {
                    mPresenter.loadMoreData();
                }
            }
        });

        mPresenter.reloadData(false);
    }



    @Override
    public void onDestroyView() {
        // Pairs with bindView in onViewCreated and runs before the base class handles view
        // destruction.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showLoadingUi(boolean visible) {
        super.showLoadingUi(visible);
        // The pull gesture is disabled while the loading UI is visible, so no second reload can be
        // started by pulling.
        swipeRefresh.setEnabled(!visible);
    }

    @Override
    public void showErrorUi(Throwable t) {
        super.showErrorUi(t);
        // errorView comes from the base fragment and may be null; in that case only the base
        // handling applies.
        if (errorView == null) {
            return;
        }
        updateErrorLabel(t);

        int shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // A NoErrorException does not count as an error: the error view fades out and the content
        // is shown instead.
        boolean showError = !(t instanceof NoErrorException);

        fadeAnimateView(errorView, showError, shortAnimationDuration);
        showContentUi(!showError);
    }


    @Override
    public void updateUi(List<TimelineAction> items) {
        // An empty list hides the RecyclerView and shows the empty view, and leaves the adapter's
        // data untouched.
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new TimelineAdapter(items,
                        (position, action) -> {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("rallalor.arg.action", action);
                            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_TIMELINE_DETAILS,
                                    getFragmentManager(), true, bundle);
                        });
            } else {
                adapter.setData(items, false);
            }

            // The adapter is set on every non-empty update, including when the existing adapter is
            // reused.
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addItems(List<TimelineAction> items) {
        // An empty page changes nothing. If no adapter exists yet, the page is shown through
        // updateUi as a fresh list.
        if (!items.isEmpty()) {
            if (adapter != null) {
                adapter.addMoreItems(items);
            } else {
                updateUi(items);
            }
        }
    }

    @Override
    public void showBottomLoading(boolean show) {
        bottomView.setVisibility(show? View.VISIBLE : View.GONE);
    }

    /**
     * Reached through appComponent().plus(...) in onCreate; its inject call fills mPresenter.
     */
    @Subcomponent(modules = TimelineModule.class)
    public interface TimelineComponent {
        void inject(TimelineFragment inT);
    }

    @dagger.Module
    public static class TimelineModule {
        /**
         * Builds a new presenter from the AccountModel supplied by the parent component.
         */
        @Provides
        public TimelinePresenter provideTimelinePresenter(AccountModel model) {
            return new TimelinePresenter(model);
        }
    }
}

/*
 * Shows received messages in a list with pull-to-refresh, split between a presenter and this view.
 * A ReceivedMessagesPresenter is injected in onCreate through a subcomponent built with
 * ReceivedMessagesModule. The presenter loads data and calls back into the ReceivedMessagesView
 * methods here. It is bound in onViewCreated after the views are bound, and unbound in
 * onDestroyView. Tapping a message opens the message viewer with the message and a received flag
 * in its arguments.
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

import butterknife.BindView;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.ReceivedMessagesAdapter;
import com.rallalor.app.ui.presenters.ReceivedMessagesPresenter;
import com.rallalor.app.ui.views.ReceivedMessagesView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.List;

import javax.inject.Inject;

public class ReceivedMessagesFragment extends BaseFragmentNew implements ReceivedMessagesView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.recycler_messages)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_messages)
    TextView tv_no_messages;
    /**
     * Created for the first non-empty list and reused for later ones.
     */
    private ReceivedMessagesAdapter adapter;
    @Inject
    ReceivedMessagesPresenter mPresenter;

    @Subcomponent(modules = ReceivedMessagesModule.class)
    public interface ReceivedMessagesComponent {
        void inject(ReceivedMessagesFragment fragment);
    }

    @dagger.Module
    public static class ReceivedMessagesModule {
        @Provides
        public ReceivedMessagesPresenter provideReceivedMessagesPresenter(MessagesRepository repository) {
            return new ReceivedMessagesPresenter(repository);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens in onCreate, so mPresenter is set before onViewCreated uses it.
        RallalorApp.appComponent().plus(new ReceivedMessagesModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_received_messages, container, false);
    }

    /**
     * This is called after the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} method.
     * Initialize views and member variables here
     * @param view A view returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Bound after bindViews so the fields its callbacks touch are already set.
        mPresenter.bindView(this);

        // Assigns the base class field contentView to this layout's frame.
        contentView = view.findViewById(R.id.frame_content);

        swipe_refresh.setOnRefreshListener(() -> {
            // Refreshes are ignored once the fragment is detached.
            if (!isAdded()) {
                return;
            }

            // The swipe spinner is stopped immediately and the reload is forced by passing true.
            swipe_refresh.setRefreshing(false);
            mPresenter.reloadData(true);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setNestedScrollingEnabled(false);

        //load
        mPresenter.reloadData(false);
    }

    @Override
    public void onDestroyView() {
        mPresenter.unbindView(this);

        super.onDestroyView();
    }

    @Override
    public void showLoadingUi(boolean show) {
        super.showLoadingUi(show);

        // Pull-to-refresh is disabled while loading, so a swipe cannot start a second reload.
        swipe_refresh.setEnabled(!show);
    }

    @Override
    public void showErrorUi(Throwable e) {
        super.showErrorUi(e);

        // Refresh is re-enabled so the user can retry after an error.
        swipe_refresh.setEnabled(true);

        if (errorView != null) {
            updateErrorLabel(e);

            // Fade duration is the platform's short animation time.
            int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // A NoErrorException counts as no error, so the error view fades out and content is
            // shown; any other throwable fades the error view in and hides content.
            boolean showError = !(e instanceof NoErrorException);
            fadeAnimateView(errorView, showError, animTime);
            showContentUi(!showError);
        }
    }

    @Override
    public void updateUi(List<Message> messages) {
        // Null and empty lists both show the empty-state label.
        if (messages == null || messages.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tv_no_messages.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_messages.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new ReceivedMessagesAdapter(messages, (position, message) -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("rallalor.arg.message", message);
                    bundle.putBoolean("rallalor.arg.b_received_message", true);
                    MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_VIEW_MESSAGE, getFragmentManager(), true, bundle);
                });
            }
            else {
                // Later lists go to the existing adapter via setData, keeping the click handler
                // created above.
                adapter.setData(messages, true);
            }

            // Set on every non-empty update, including when the adapter was reused.
            recyclerView.setAdapter(adapter);
        }
    }
}

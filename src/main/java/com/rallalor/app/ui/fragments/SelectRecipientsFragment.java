/*
 * Shows the saved recipients as a selectable list and stores the chosen ids in the message being
 * built. A SelectRecipientsPresenter, supplied by the nested Dagger module and subcomponent, loads
 * the list and calls back into updateUi or showErrorUi. The fragment binds itself to the presenter
 * in onViewCreated and unbinds in onDestroyView. The selection lives in the adapter until Next
 * copies its ids into NewMessageBuilder; view creation and Back reset those ids to an empty set.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.SelectRecipientsAdapter;
import com.rallalor.app.ui.presenters.SelectRecipientsPresenter;
import com.rallalor.app.ui.views.SelectRecipientsView;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SelectRecipientsFragment extends BaseFragmentNew implements SelectRecipientsView {

    @Inject SelectRecipientsPresenter mPresenter;

    private RecyclerView recyclerView;
    private TextView tv_no_recipients;
    private SelectRecipientsAdapter adapter;
    private TextView txCounter;
    private TextView tv_add_recipient;

    /**
     * Builds the presenter from the recipient repository and the shared message builder; the
     * subcomponent below attaches this module to the app component through plus.
     */
    @dagger.Module
    public static class SelectRecipientsModule {

        @Provides
        public SelectRecipientsPresenter provideSelectRecipientsPresenter(RecipientsRepository repository, NewMessageBuilder messageBuilder) {
            return new SelectRecipientsPresenter(repository, messageBuilder);
        }
    }

    @Subcomponent(modules = {SelectRecipientsModule.class})
    public interface SelectRecipientsComponent {

        void inject(SelectRecipientsFragment fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onViewCreated, which uses mPresenter.
        RallalorApp.appComponent().plus(new SelectRecipientsModule()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_recipients, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // The fragment is bound before reloadData so that loaded results can reach updateUi.
        mPresenter.bindView(this);

        txCounter = view.findViewById(R.id.tx_counter);
        txCounter.setText(getString(R.string.label_selected_counter, 0));

        contentView = view.findViewById(R.id.frame_content);
        recyclerView = view.findViewById(R.id.recycler_recipients);
        tv_no_recipients = view.findViewById(R.id.tv_no_recipients);
        tv_add_recipient = view.findViewById(R.id.tv_add_recipient);

        tv_add_recipient.setOnClickListener(v -> {
            Bundle args = new Bundle();
            MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_NEW_RECIPIENT, getFragmentManager(), true, args);
        });

        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();

        mPresenter.reloadData(false);

        // Retry reloads with true, unlike the first load with false; the button is wired only when
        // an error view exists.
        if(errorView != null) {
            Button btn_retry = errorView.findViewById(R.id.btn_retry);
            btn_retry.setOnClickListener(v -> mPresenter.reloadData(true));
        }

        mPresenter.messageBuilder().get().recipientIds(Collections.emptySet());

        view.findViewById(R.id.button_back).setOnClickListener(v -> {
            mPresenter.messageBuilder().get().recipientIds(Collections.emptySet());
            closeFragment();
        });

        view.findViewById(R.id.button_next).setOnClickListener(v -> {
            // adapter is created only for a non-empty list, so an unloaded or empty list also
            // counts as no selection.
            if (adapter == null || adapter.getSelectedIndices().isEmpty()) {
                alert(R.string.dialog_content_recipients_not_selected);
            } else {
                MainFragmentActivity.setWizardCurStep(1, true);
                mPresenter.messageBuilder().get().recipientIds(adapter.getSelectedItemIds());
                MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_SELECT_ATTACH_TYPE, getFragmentManager(), true, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the views are released keeps the presenter from calling updateUi on a
        // dead view.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void updateUi(List<BaseModel> modelList) {
        if(modelList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tv_no_recipients.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_recipients.setVisibility(View.GONE);
            recyclerView.setNestedScrollingEnabled(false);
            // Each update builds a new adapter, which replaces any earlier in-adapter selection;
            // the listener shows whatever count the adapter passes.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            adapter = new SelectRecipientsAdapter(modelList);
            adapter.setListener(cnt -> txCounter.setText(getString(R.string.label_selected_counter, cnt)));
            recyclerView.setAdapter(adapter);
            // restore previously selected recipients
            Set<Long> selectedRecipients = mPresenter.messageBuilder().get().recipientIds();
            if(selectedRecipients != null && !selectedRecipients.isEmpty()) {
                Set<Integer> selected = adapter.getSelectedIndices();
                for(int i = 0; i < modelList.size(); i++) {
                    BaseModel model = modelList.get(i);
                    if(model instanceof Recipient) {
                        long recipId = ((Recipient)model)._id();
                        if(selectedRecipients.contains(recipId)) {
                            selected.add(i);
                        }
                    }
                }
                // The counter is set from the restored count, e.g. two matching recipients show 2.
                txCounter.setText(getString(R.string.label_selected_counter, selected.size()));
            }
        }
    }

    @Override
    public void showErrorUi(Throwable error) {
        super.showErrorUi(error);

        if (errorView != null) {
            final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // NoErrorException counts as no error: it hides the error view and shows the content.
            // Any other error does the reverse, fading over the system short animation time.
            boolean show = !(error instanceof NoErrorException);
            fadeAnimateView(errorView, show, shortAnimTime);
            showContentUi(!show);
        }
    }
}

/*
 * Fragment that loads recipients and groups from the repository, shows them as a checkable list,
 * and hands the checked Recipient items to a callback on save. onCreateView reads the pre-selected
 * ids from the arguments, prepares the counter and the warning dialog, then calls syncWithServer.
 * On success the subscription calls updateUi, which builds the adapter and ticks the pre-selected
 * rows. onPositive reads the adapter's selected positions, keeps only Recipient items and passes
 * them on. The callback is written to the saved state bundle so it survives recreation, and the
 * pending request is disposed in onDestroyView.
 */
package com.rallalor.app.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Recipient;
import com.rallalor.app.model.BaseModel;
import com.rallalor.app.models.RecipientsRepository;
import com.rallalor.app.ui.adapter.SelectRecipientsAdapter;
import com.rallalor.app.ui.fragments.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SelectRecipientsDialog extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the callback and restoreInstanceState
     * reads it back.
     */
    private static final String CALLBACK_STATE = "callback_state";

    @BindView(R.id.recycler_recipients)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_recipients)
    TextView tv_no_recipients;
    @Inject
    RecipientsRepository recipientsRepository;

    /**
     * Null until the first non-empty load reaches updateUi; onPositive treats null the same as an
     * empty selection.
     */
    private SelectRecipientsAdapter adapter;
    private IRecipientsCallback callback;
    private MaterialDialog.Builder dialogBuilder;
    private TextView txCounter;
    /**
     * Set by each syncWithServer call that gets past the network check, and disposed in
     * onDestroyView.
     */
    private Disposable requestDisposable;
    /**
     * Ids from the "rallalor.arg.message_recipient_ids" argument. Null when there are no
     * arguments or the key is absent.
     */
    private long[] oldSelectedRecipients;

    /**
     * Replaces the callback only when a saved bundle is passed, so on a fresh start a callback
     * given to setCallback stays; a bundle saved with a null callback restores null.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            callback = savedInstanceState.getParcelable(CALLBACK_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The callback is parcelled through IRecipientsCallback's writeToParcel, which by default
        // writes no data.
        outState.putParcelable(CALLBACK_STATE, callback);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the pending load from calling updateUi or showError after the views are
        // gone; clearing the field drops the reference to the finished subscription.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection runs first so recipientsRepository is set before syncWithServer uses it at the
        // end of this method.
        RallalorApp.appComponent().inject(this);

        // Reset on every view creation so ids from an earlier view don't linger when there are no
        // arguments.
        oldSelectedRecipients = null;
        Bundle args = getArguments();
        if (args != null) {
            oldSelectedRecipients = args.getLongArray("rallalor.arg.message_recipient_ids");
        }

        View rootView = inflater.inflate(R.layout.dialog_select_recipients, container, false);
        onViewInflated(rootView);
        // layoutError may be null, so the retry hook is only set when it exists; retry reruns the
        // whole load.
        if (layoutError != null) {
            Button button = layoutError.findViewById(R.id.btn_retry);
            button.setOnClickListener(view -> syncWithServer());
        }

        // Runs before the load starts, so a restored callback is in place before any result can be
        // saved.
        restoreInstanceState(savedInstanceState);

        Typeface roboto_condensed_regular = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface roboto_condensed_bold = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-bold.ttf");

        // Built once and reused by onPositive to warn when nothing is checked; cancelable(false)
        // means the user has to press OK to close it.
        dialogBuilder = new MaterialDialog.Builder(requireContext())
                .cancelable(false)
                .typeface(roboto_condensed_bold, roboto_condensed_regular)
                .title(R.string.dialog_title_failed)
                .positiveText(R.string.action_ok);

        frameContent = rootView.findViewById(R.id.frame_content);
        txCounter = rootView.findViewById(R.id.tx_counter);
        // Starts at zero and is set before syncWithServer, because updateUi writes to it and could
        // run inside that call if the repository emits synchronously; the adapter listener keeps
        // it current afterwards.
        txCounter.setText(getString(R.string.label_selected_counter, 0));

        syncWithServer();

        return rootView;
    }

    @OnClick(R.id.tv_cancel)
    void onNegative() {
        closeFragment();
    }

    @OnClick(R.id.tv_save)
    void onPositive() {
        // Before a non-empty list has loaded the adapter is null, so saving then shows the same
        // not-selected warning as an empty selection and keeps the fragment open.
        if (adapter == null || adapter.getSelectedIndices().isEmpty()) {
            dialogBuilder
                    .content(R.string.dialog_content_recipients_not_selected)
                    .show();
            return;
        }

        List<Recipient> recipients = new ArrayList<>();
        // Positions index the flat list from createWithGroups, which can hold non-Recipient items;
        // only Recipient entries are passed on, each through toBuilder().build().
        for (int position : adapter.getSelectedIndices()) {
            BaseModel model = adapter.getItem(position);
            if (model instanceof Recipient) {
                recipients.add(((Recipient) model).toBuilder().build());
            }
        }

        // With no callback the selection is dropped, but the fragment still closes.
        if (callback != null) {
            callback.onResult(recipients);
        }

        closeFragment();
    }

    /**
     * Needs calling before the user saves; after recreation the callback comes from the saved
     * bundle.
     */
    public void setCallback(IRecipientsCallback callback) {
        this.callback = callback;
    }

    private void updateUi(List<BaseModel> recipients) {

        // An empty result shows the no-recipients text and leaves any earlier adapter as it was.
        if (!recipients.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_recipients.setVisibility(View.GONE);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new SelectRecipientsAdapter(recipients);

            // Ticks each list position whose Recipient id appears in the argument array; the break
            // stops at the first match, so c counts positions, not ids. Example: items [a
            // non-Recipient item, Recipient 5, Recipient 9] with ids [9, 5, 5] add positions 1 and
            // 2 and set c to 2.
            if (oldSelectedRecipients != null) {
                Set<Integer> indicies = adapter.getSelectedIndices();
                int c = 0;
                for (int i = 0; i < recipients.size(); i++) {
                    BaseModel baseModel = recipients.get(i);
                    if (baseModel instanceof Recipient) {
                        for (long id : oldSelectedRecipients) {
                            if (((Recipient) baseModel)._id() == id) {
                                indicies.add(i);
                                c++;
                                break;
                            }
                        }
                    }
                }
                txCounter.setText(getString(R.string.label_selected_counter, c));
            }

            // From here on the adapter updates the counter through this listener with the count it
            // passes.
            adapter.setListener(count -> {
                txCounter.setText(getString(R.string.label_selected_counter, count));
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_recipients.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline, it shows the error state and returns without a request, leaving requestDisposable
     * as it was. Otherwise it hides the error, shows progress and subscribes; success hides
     * progress and rebuilds the list, failure shows the error state again.
     */
    private void syncWithServer() {

        if (!AndroidUtilities.isNetworkOnline()) {
            showError(true);
            return;
        }

        showError(false);
        showProgress(true);

        requestDisposable = recipientsRepository.getAllWithGroups()
                .subscribe(recipients -> {
                    showProgress(false);
                    List<BaseModel> items = recipients.createWithGroups();
                    updateUi(items);
                }, throwable -> showError(true));
    }

    /**
     * Parcelable so it can be kept in the saved state bundle; the default writeToParcel writes no
     * data, so an implementation that carries state must override it for that state to reach the
     * parcel.
     */
    public interface IRecipientsCallback extends Parcelable {

        void onResult(List<Recipient> recipients);

        /**
         * 0 declares no special contents such as file descriptors.
         */
        @Override
        default int describeContents() {
            return 0;
        }

        @Override
        default void writeToParcel(Parcel dest, int flags) {
        }

    }

}

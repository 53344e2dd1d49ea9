/*
 * syncWithServer loads the list into mTrustees, updateUi builds the adapter over that same list
 * and ticks rows named in the arguments, and onPositive maps the adapter's selected positions back
 * into mTrustees. All three share one list and its order. The callback is written to the saved
 * state bundle so it survives recreation, and the pending request is disposed in onDestroyView.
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
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.ui.adapter.SelectTrusteesAdapter;
import com.rallalor.app.ui.fragments.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Loads trustees from the server, lets the user tick some, and passes them to the callback on
 * save. Ids in the "rallalor.arg.message_trustee_ids" argument start ticked.
 */
public class SelectTrusteesDialog extends BaseFragment {

    /**
     * Bundle key used by onSaveInstanceState and restoreInstanceState for the callback.
     */
    private static final String CALLBACK_STATE = "callback_state";

    @BindView(R.id.recycler_trustees)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_trustees)
    TextView tv_no_trustees;
    @Inject
    TrusteesRepository trusteesModel;

    /**
     * Null until a non-empty list reaches updateUi; onPositive treats null as no selection.
     */
    private SelectTrusteesAdapter adapter;
    private ITrusteesCallback callback;
    private MaterialDialog.Builder dialogBuilder;
    private TextView txCounter;
    /**
     * Set on each successful load and read by updateUi and onPositive; selected positions index
     * into it, so it must be the list the adapter was built from.
     */
    private List<Trustee> mTrustees;
    private Disposable requestDisposable;

    /**
     * Only a non-null saved bundle replaces the callback, so one passed to setCallback before the
     * first creation stays.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            callback = savedInstanceState.getParcelable(CALLBACK_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CALLBACK_STATE, callback);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending load from reaching updateUi or showError once the views are
        // gone.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_select_trustees, container, false);
        // Injection has to come before syncWithServer at the end of this method, which reads
        // trusteesModel.
        RallalorApp.appComponent().inject(this);
        onViewInflated(rootView);
        // Retry is wired only when layoutError exists, and it reruns the whole load.
        if (layoutError != null) {
            Button button = layoutError.findViewById(R.id.btn_retry);
            button.setOnClickListener(view -> syncWithServer());
        }

        restoreInstanceState(savedInstanceState);

        Typeface regularTypeface = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface boldTypeface = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-bold.ttf");

        // Built once and shown by onPositive when nothing is ticked; it can only be closed with
        // OK.
        dialogBuilder = new MaterialDialog.Builder(requireContext())
                .cancelable(false)
                .typeface(boldTypeface, regularTypeface)
                .title(R.string.dialog_title_failed)
                .positiveText(R.string.action_ok);

        frameContent = rootView.findViewById(R.id.frame_content);

        txCounter = rootView.findViewById(R.id.tx_counter);
        // Set before syncWithServer because updateUi writes to it and could run during that call
        // if the repository emits synchronously.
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
        // A null adapter, before any non-empty load, is handled like an empty selection: the
        // warning shows and the fragment stays open.
        if (adapter == null || adapter.getSelectedIndices().isEmpty()) {
            dialogBuilder
                    .content(R.string.dialog_content_trustees_not_selected)
                    .show();
            return;
        }

        List<Trustee> trustees = new ArrayList<>();
        for (int position : adapter.getSelectedIndices()) {
            // Positions are looked up in mTrustees, the list the adapter was built from; each
            // trustee goes through toBuilder().build() before it is added.
            trustees.add(mTrustees.get(position).toBuilder().build());
        }

        // Without a callback the selection is dropped, but the fragment still closes.
        if (callback != null) {
            callback.onResult(trustees);
        }

        closeFragment();
    }

    public void setCallback(ITrusteesCallback callback) {
        this.callback = callback;
    }

    private void updateUi() {

        if (!mTrustees.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_trustees.setVisibility(View.GONE);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new SelectTrusteesAdapter(mTrustees);
            // Trustees already on the message, from the "rallalor.arg.message_trustee_ids"
            // argument, start ticked.
            long[] oldSelectedTrustees = getArguments() == null ? null
                    : getArguments().getLongArray("rallalor.arg.message_trustee_ids");
            // Every id is compared with every trustee with no break, so an id given twice adds the
            // same position twice; the counter shows the adapter's selection size rather than a
            // match count. Example: trustees with ids [3, 7, 8] and argument ids [8, 3] tick
            // positions 0 and 2 and show 2.
            if (oldSelectedTrustees != null) {
                for (int i = 0; i < mTrustees.size(); i++) {
                    for (long id : oldSelectedTrustees) {
                        if (mTrustees.get(i)._id() == id) {
                            adapter.getSelectedIndices().add(i);
                        }
                    }
                }
                txCounter.setText(getString(R.string.label_selected_counter,
                        adapter.getSelectedIndices().size()));
            }
            // After this point the adapter updates the counter through the listener with the count
            // it reports.
            adapter.setListener(count -> {
                txCounter.setText(getString(R.string.label_selected_counter, count));
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_trustees.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline, it shows the error state and returns with no request. Otherwise it hides the error,
     * shows progress and subscribes; success stores the list and rebuilds the UI, failure shows
     * the error state.
     */
    private void syncWithServer() {

        if (!AndroidUtilities.isNetworkOnline()) {
            showError(true);
            return;
        }

        showError(false);
        showProgress(true);

        requestDisposable = trusteesModel.getAll()
                .subscribe(trustees -> {
                    showProgress(false);
                    mTrustees = trustees;
                    updateUi();
                }, throwable -> showError(true));
    }

    /**
     * Parcelable so the callback fits in the saved state bundle; the default writeToParcel writes
     * nothing, so any state an implementation needs in the parcel requires an override.
     */
    public interface ITrusteesCallback extends Parcelable {

        void onResult(List<Trustee> trustees);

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

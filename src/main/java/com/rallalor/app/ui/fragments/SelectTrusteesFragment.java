/*
 * Lets the user pick trustees for a message being composed, records the chosen trustee ids or a
 * no-trustee choice in the shared NewMessageBuilder, and sends the message through
 * SelectTrusteesPresenter. The presenter is injected in onCreate, bound in onViewCreated, calls
 * back into updateUi, setPercent, showErrorUi and finishActivity, and is unbound in onDestroyView.
 * Image attachments are compressed off the main thread first, and the message is rebuilt with the
 * compressed file's path before sending.
 */
package com.rallalor.app.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.api.entities.Message;
import com.rallalor.app.api.entities.Trustee;
import com.rallalor.app.models.MessagesRepository;
import com.rallalor.app.models.NewMessageBuilder;
import com.rallalor.app.models.TrusteesRepository;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.ui.activities.MainFragmentActivity;
import com.rallalor.app.ui.adapter.SelectTrusteesAdapter;
import com.rallalor.app.ui.presenters.SelectTrusteesPresenter;
import com.rallalor.app.ui.views.SelectTrusteesView;

import dagger.Provides;
import dagger.Subcomponent;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Descr: Trustees list fragment
 */
public class SelectTrusteesFragment extends BaseFragmentNew
        implements SelectTrusteesView {
    private SelectTrusteesAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tv_no_trustees;
    private TextView tvPercent;
    /**
     * Subscription for the image compression started by sendMessage.
     */
    private Disposable compressorDisposable;
    /**
     * Mirrors the don't-assign checkbox; when true, Next sends with an empty trustee id string
     * instead of the selection.
     */
    private boolean isTrusteeless = false;

    @Inject
    SelectTrusteesPresenter mPresenter;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.frame_navigation)
    View frame_navigation;

    private CheckBox cb_dont_assign_trustee;
    private TextView txCounter;

    public SelectTrusteesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run here, before onViewCreated, because every view callback dereferences
        // mPresenter.
        RallalorApp.appComponent()
                .plus(new SelectTrusteesModule())
                .inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_trustees, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        mPresenter.bindView(this);

        cb_dont_assign_trustee = view.findViewById(R.id.cb_dont_assign_trustee);
        txCounter = view.findViewById(R.id.tx_counter);
        txCounter.setText(getString(R.string.label_selected_counter, 0));
        // loadingView may be absent; tvPercent then stays null and setPercent does nothing.
        if (loadingView != null) {
            tvPercent = loadingView.findViewById(R.id.tv_percent);
            if (tvPercent != null) {
                tvPercent.setVisibility(View.VISIBLE);
                tvPercent.setText("");
            }
        }

        recyclerView = view.findViewById(R.id.recycler_trustees);
        tv_no_trustees = view.findViewById(R.id.tv_no_trustees);
        TextView tv_add_trustee = view.findViewById(R.id.tv_add_trustee);
        contentView = view.findViewById(R.id.frame_content);

        tv_add_trustee.setOnClickListener(v -> MainFragmentActivity.replaceView(FragmentType.FRAGMENT_TYPE_NEW_TRUSTEE, getFragmentManager(), true, null));

        MainFragmentActivity.showWizardProgress(true);
        MainFragmentActivity.doWizardStep();

        // Clears trustee ids left in the builder from an earlier pass, so arriving at this step
        // starts with no selection recorded.
        mPresenter.messageBuilder().get().trusteeIds("");

        view.findViewById(R.id.button_back).setOnClickListener(v -> {
            // Going back also clears the ids so the previous step does not carry a stale
            // selection.
            mPresenter.messageBuilder().get().trusteeIds("");
            closeFragment();
        });

        View btnNext = view.findViewById(R.id.button_next);
        btnNext.setOnClickListener(v -> {
            // The checkbox wins over any selection: ids are emptied even if rows were checked
            // before it was ticked.
            if (isTrusteeless) {
                mPresenter.messageBuilder().get().trusteeIds("");
                sendMessage();
            } else if (adapter == null || adapter.getSelectedIndices().isEmpty()) {
                alert(R.string.dialog_content_trustees_not_selected);
            } else {
                // Selected positions index into the presenter's trustee list; e.g. indices {0, 2}
                // give a JSON array holding the ids of trustees 0 and 2, stored in the builder as
                // its JSON text, with element order following the set's iteration.
                Set<Integer> selectedIndices = adapter.getSelectedIndices();
                JsonArray jArray = new JsonArray();
                List<Trustee> trustees = mPresenter.getTrustees();
                for (Integer selectedIndex : selectedIndices) {
                    jArray.add(trustees.get(selectedIndex)._id());
                }
                mPresenter.messageBuilder().get().trusteeIds(jArray.toString());
                sendMessage();
            }
        });

        // Ticking freezes the list and disables the add-trustee link so the selection cannot
        // change, and switches the delivery type to TRUSTEELESS; unticking reverses all of it and
        // sets EVENT.
        cb_dont_assign_trustee.setOnCheckedChangeListener((v, isChecked) -> {
            isTrusteeless = isChecked;
            if (adapter != null) {
                adapter.setFrozen(isChecked);
            }
            recyclerView.setLayoutFrozen(isChecked);
            tv_add_trustee.setEnabled(!isChecked);
            tv_add_trustee.setTextColor(isChecked ? Color.GRAY : getResources().getColor(R.color.colorAccent));
            mPresenter.messageBuilder().get().deliveryType(isChecked ? Message.eEventType.TRUSTEELESS : Message.eEventType.EVENT);
        });

        // Runs last so that updateUi, which the load may trigger, finds the checkbox, list and
        // counter already assigned.
        mPresenter.reloadData();
    }

    @Override
    public void onDestroyView() {
        // Disposing cancels a pending compression so its success or error callback cannot run
        // against destroyed views.
        if (compressorDisposable != null) {
            compressorDisposable.dispose();
            compressorDisposable = null;
        }
        // Unbinding stops the presenter calling back into this fragment after its views are
        // released.
        mPresenter.unbindView(this);
        super.onDestroyView();
    }


    @Override
    public void updateUi(final List<Trustee> trustees) {
        if (!trustees.isEmpty()) {
            cb_dont_assign_trustee.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_trustees.setVisibility(View.GONE);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new SelectTrusteesAdapter(trustees);
            adapter.setListener(total -> {
                txCounter.setText(getString(R.string.label_selected_counter, total));
            });
            recyclerView.setAdapter(adapter);
            // Reapplies the checkbox's frozen state, since a fresh adapter would otherwise accept
            // taps while don't-assign is ticked.
            adapter.setFrozen(cb_dont_assign_trustee.isChecked());
            recyclerView.setLayoutFrozen(cb_dont_assign_trustee.isChecked());
        } else {
            // The checkbox is hidden but keeps its checked state, so isTrusteeless still governs
            // Next.
            cb_dont_assign_trustee.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_trustees.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the message from the shared builder and sends it by type; voice, image and video need
     * a non-empty attachment name, otherwise an alert is shown and nothing is sent. A type with no
     * case here sends nothing.
     */
    private void sendMessage() {
        final Message message = mPresenter.messageBuilder().get().build();

        switch (message.messageType()) {
            case TEXT:
                // Hides title, counter and navigation while the send runs; showErrorUi shows them
                // again.
                showContent(false);
                mPresenter.sendMessage(message);
                break;

            case VOICE:
                if (TextUtils.isEmpty(message.getAttachFileName(false))) {
                    alert(R.string.dialog_title_failed, R.string.dialog_content_file_not_found, null);
                    return;
                }
                showContent(false);
                mPresenter.sendMessage(message);
                break;

            case IMAGE:
                if (TextUtils.isEmpty(message.getAttachFileName(false))) {
                    alert(R.string.dialog_title_failed, R.string.dialog_content_file_not_found, null);
                    return;
                }
                showContent(false);
                showLoadingUi(true);
                String path = message.getAttachFileName(true);
                File file = new File(path);

                // Scales the image to fit within 1920 by 1920 and writes it as JPEG at quality 80
                // on an IO thread; results arrive on the main thread because both callbacks touch
                // views.
                compressorDisposable = new Compressor(requireContext())
                        .setMaxWidth(1920)
                        .setMaxHeight(1920)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(compressedFile -> {
                            showContent(false);
                            // The message is rebuilt from the builder rather than reusing message,
                            // with only the attachment path replaced by the compressed file's.
                            mPresenter.sendMessage(mPresenter.messageBuilder().get().build().toBuilder()
                                    .attachFileName(compressedFile.getAbsolutePath())
                                    .build()
                            );
                        }, throwable -> {
                            // On failure the loading UI is dropped and the content shown again so
                            // the user can retry.
                            showLoadingUi(false);
                            showContent(true);
                            Timber.e(throwable);

                            alert(R.string.dialog_title_failed, R.string.dialog_content_something_wrong, null);
                        });
                break;

            case VIDEO:
                if (TextUtils.isEmpty(message.getAttachFileName(false))) {
                    alert(R.string.dialog_title_failed, R.string.dialog_content_file_not_found, null);
                    return;
                }
                showContent(false);

                mPresenter.sendMessage(message);
                break;
        }
    }

    private void showContent(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Title and navigation bar views don't belong to content view that's why should be hidden in
        // this way.
        tv_title.setVisibility(visibility);
        txCounter.setVisibility(visibility);
        frame_navigation.setVisibility(visibility);
    }

    @Override
    public void setPercent(final int percentage) {
        if (tvPercent != null) {
            // Negative values clear the text; e.g. 42 shows 42% and -1 shows nothing.
            String percent = percentage < 0 ? "" : (percentage + "%");
            tvPercent.setText(percent);
        }
    }

    @Override
    public void finishActivity() {
        // getActivity() is null once the fragment is detached, and finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showErrorUi(final Throwable throwable) {
        super.showErrorUi(throwable);
        showContent(true);

        // NoErrorException still restores the content but suppresses the network error dialog.
        if (throwable instanceof NoErrorException) {
            return;
        }
        showNetworkErrorDialog(throwable);
    }


    /**
     * Supplies the presenter to SelectTrusteesComponent, which onCreate obtains through plus on
     * the app component.
     */
    @dagger.Module
    public static class SelectTrusteesModule {

        @Provides
        public SelectTrusteesPresenter provideSelectTrusteesPresenter(final TrusteesRepository trusteesRepository,
                                                                      final MessagesRepository messagesRepository,
                                                                      final NewMessageBuilder messageBuilder) {

            return new SelectTrusteesPresenter(trusteesRepository, messagesRepository, messageBuilder);
        }
    }


    @Subcomponent(modules = {SelectTrusteesModule.class})
    public interface SelectTrusteesComponent {

        void inject(SelectTrusteesFragment fragment);
    }
}

/*
 * Lists subscription plans for purchase. Loading waits for two events, the view being created and
 * a BillingProvider arriving through onManagerReady; bCreated and mBillingProvider record them.
 * Whichever event comes second shows the loading overlay and calls loadData. loadData fetches
 * product ids from the account model, queries billing for their details, and fills the recycler
 * with rows whose clicks start the purchase flow. onDestroyView disposes the id request and resets
 * bCreated, so a later view waits again.
 */
package com.rallalor.app.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.billing.BillingProvider;
import com.rallalor.app.model.SkuRowData;
import com.rallalor.app.ui.adapter.SkusAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlansFragment extends BaseFragmentNew {
    /**
     * True between onViewCreated and onDestroyView.
     */
    private boolean bCreated = false;
    private BillingProvider mBillingProvider;

    @BindView(R.id.recyclerSkus)
    RecyclerView recyclerSkus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        if(loadingView != null) {
            // Overlay becomes black at alpha 0xcc (204 of 255, about 80% opaque), with the loading
            // text turned white to stay readable.
            loadingView.setBackgroundColor(0xcc000000);
            ((TextView)loadingView.findViewById(R.id.tv_loading_text)).setTextColor(Color.WHITE);
        }

        bCreated = true;
        if(mBillingProvider != null) {
            if(loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            loadData();
        }
    }

    /**
     * May arrive before or after the view exists; if it comes before, onViewCreated starts the
     * loading instead.
     */
    public void onManagerReady(BillingProvider manager) {
        mBillingProvider = manager;
        if(bCreated) {
            if(loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            loadData();
        }
    }

    /**
     * Only the latest subscription is kept; each loadData call replaces it.
     */
    private Disposable skuDisposable;
    private void loadData() {
        skuDisposable = RallalorApp.appComponent().accountModel().getSkuList().subscribe(skus -> {
            for(int i = 0; i < skus.size(); i ++) {
                // The "io.rallalor.yearly" id is replaced in place by "com.rallalor.yearly"
                // before billing is queried. Other ids pass unchanged.
                if("io.rallalor.yearly".equals(skus.get(i))) {
                    skus.set(i, "com.rallalor.yearly");
                }
            }

            // All ids, including the replaced one, are queried as subscription products.
            addSkuRows(skus, BillingClient.SkuType.SUBS);
        }, throwable -> {
            // The error path returns early when the fragment is gone, leaving the overlay and
            // dialog untouched.
            if(!isFragmentAlive()) {
                return;
            }

            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            newDialog()
                .title(R.string.dialog_title_failed)
                .content(R.string.dialog_content_plans_load)
                .positiveText(R.string.action_ok).show();
        });
    }

    /**
     * Query Google Play Billing for the List of SKUs provided.
     */
    private void addSkuRows(final List<String> skuList, final String type) {
        mBillingProvider.getBillingManager().querySkuDetailsAsync(type, skuList,
            (responseCode, skuDetailsList) -> {
                // Stays null on an error code or on a null or empty details list; the recycler is
                // then left as it was.
                List<SkuRowData> skuRows = null;

                // 0 is a successful response
                if (responseCode != 0) {
                    Timber.w("Unsuccessful query for type: " + type + ". Error code: " + responseCode);
                }
                else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    skuRows = new ArrayList<>();
                    for (SkuDetails details : skuDetailsList) {
                        Timber.i("Adding sku: %s", details);
                        skuRows.add(new SkuRowData(details));
                    }
                }

                // Final copy so the lambda below can capture it.
                final List<SkuRowData> rowsForUi = skuRows;
                // View changes go through runOnUiThreadIfFragmentAlive rather than running
                // directly in the billing callback.
                runOnUiThreadIfFragmentAlive(() -> {
                    if(rowsForUi != null && !rowsForUi.isEmpty()) {
                        // A new layout manager and adapter are set after each query that returns
                        // rows.
                        recyclerSkus.setLayoutManager(new LinearLayoutManager(requireContext()));
                        recyclerSkus.setAdapter(new SkusAdapter(rowsForUi, (position, data) -> {
                            // A tapped row starts the purchase for its own sku and type, with null
                            // as the second argument.
                            mBillingProvider.getBillingManager()
                                .initiatePurchaseFlow(data.getSku(), null, data.getType());
                        }, true));
                    }

                    // The overlay is hidden whether or not any rows were found.
                    if(loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                });
            });
    }

    @Override
    public void onDestroyView() {
        if(skuDisposable != null) {
            skuDisposable.dispose();
            skuDisposable = null;
        }

        // Reset so a later onManagerReady does not load into a destroyed view.
        bCreated = false;
        super.onDestroyView();
    }
}

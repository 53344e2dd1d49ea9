/*
 * Builds a billing client bound to one activity and connects at once; on success it tells the
 * listener and fetches owned subscriptions. Later requests go through executeServiceRequest, which
 * reconnects first when the client is not ready. Sku details looked up by querySkuDetailsAsync are
 * kept in a map that initiatePurchaseFlow reads, so a lookup must come before a purchase.
 * Purchases from the client's listener and from the startup query both pass through
 * handlePurchases, and after destroy the null client makes setup answers, new requests and
 * purchase reports get dropped.
 */
package com.rallalor.app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Wraps the Play billing client for one activity: connects on creation, looks up sku details and
 * reports completed purchases to the BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Callbacks for the owner of the manager.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mUpdatesListener;
    private BillingClient mBillingClient;
    /**
     * -1 until the first setup answer arrives, then its response code.
     */
    private int mBillingClientResponseCode = -1;
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mUpdatesListener = updatesListener;
        // Passing this as the listener sends every result of the purchase screen to
        // onPurchasesUpdated; enablePendingPurchases lets purchases arrive in a pending state,
        // which handlePurchases filters out.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The owner hears of the first setup answer whatever it is; a failed setup makes later
        // requests answer with its code.
        startServiceConnection(() -> {
            mUpdatesListener.onBillingClientSetupFinished();
            queryPurchases();
        }, mUpdatesListener::onBillingClientSetupFinished);
    }

    /**
     * Both runnables run from the client's setup callback, and onFailure may be null.
     */
    private void startServiceConnection(Runnable onSuccess, Runnable onFailure) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Stored before the null check, so the code is recorded even after destroy; a
                // later failed reconnect also overwrites the first answer.
                mBillingClientResponseCode = billingResult.getResponseCode();
                Timber.d("Billing setup finished, response code: %d", mBillingClientResponseCode);
                if (mBillingClient == null) return;
                if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    onSuccess.run();
                } else if (onFailure != null) {
                    onFailure.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; the next executeServiceRequest finds the client not ready and
                // reconnects.
                Timber.w("Billing service disconnected");
            }
        });
    }

    /**
     * Runs the request at once when connected, otherwise after a new connection succeeds; onFailure,
     * if given, runs when that connection fails.
     */
    private void executeServiceRequest(Runnable request, Runnable onFailure) {
        // After destroy the request is dropped and neither runnable runs, so a waiting listener
        // gets no answer.
        if (mBillingClient == null) return;
        if (mBillingClient.isReady()) {
            request.run();
        } else {
            // Each request made while the client is not ready calls startConnection on its own.
            startServiceConnection(request, onFailure);
        }
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * If the connection fails, the listener is answered with the stored setup code and a null
     * list, so listeners must accept null.
     */
    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsListener listener) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(itemType)
                    .build();
            mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                // Each returned detail is cached by sku, replacing any earlier entry, for
                // initiatePurchaseFlow; the listener gets the list even when it is null.
                if (skuDetailsList != null) {
                    for (SkuDetails details : skuDetailsList) {
                        mSkuDetails.put(details.getSku(), details);
                    }
                }
                listener.onSkuDetailsResponse(billingResult.getResponseCode(), skuDetailsList);
            });
        }, () -> listener.onSkuDetailsResponse(mBillingClientResponseCode, null));
    }

    /**
     * Starts the Play purchase screen for a sku whose details were looked up before. A non-null
     * oldPurchaseToken replaces that subscription.
     */
    public void initiatePurchaseFlow(String skuId, String oldPurchaseToken, String billingType) {
        executeServiceRequest(() -> {
            SkuDetails details = mSkuDetails.get(skuId);
            // A sku never looked up, or looked up under another item type, only logs; for example
            // a subscription sku asked for with the in-app type.
            if (details == null || !details.getType().equals(billingType)) {
                Timber.w("No %s details for sku %s", billingType, skuId);
                return;
            }
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(details);
            if (oldPurchaseToken != null) {
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldPurchaseToken)
                        .build());
            }
            mBillingClient.launchBillingFlow(mActivity, builder.build());
        }, null);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase, or an OK result with a null list, is logged and never
        // reaches the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else {
            Timber.w("Purchases update, response code: %d", billingResult.getResponseCode());
        }
    }

    /**
     * Only subscriptions are queried, and a non-OK answer reports nothing, so owned in-app items
     * are not reported at startup.
     */
    private void queryPurchases() {
        executeServiceRequest(() -> mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handlePurchases(purchases);
                    }
                }), null);
    }

    /**
     * Only completed purchases reach the listener; pending ones wait for a later update.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (mBillingClient == null) return;
        List<Purchase> completed = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // For example, given one purchased and one pending purchase, only the first is passed
            // on and, if needed, acknowledged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            completed.add(purchase);
            // The acknowledge result is only logged; the purchase is reported to the listener
            // whether or not it succeeds.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(params, result ->
                        Timber.d("Acknowledge response code: %d", result.getResponseCode()));
            }
        }
        // The listener is called on the UI thread, only if destroy has not run by the time the
        // posted task runs, and even when the completed list is empty.
        mActivity.runOnUiThread(() -> {
            if (mBillingClient != null) mUpdatesListener.onPurchasesUpdated(completed);
        });
    }

    public void destroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        // The null client is what the checks across the class test for; calling destroy again
        // skips endConnection.
        mBillingClient = null;
    }
}

package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallalor.app.R;
import com.rallalor.app.ui.views.PurchaseView;

/**
 * First page of the purchase screen: what a subscription gives, and the way on to the plans.
 */
public class SubscriptionsFragment extends BaseFragmentNew {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * The hosting purchase screen opens the plans.
     */
    void seePlansOnClick() {
        ((PurchaseView) requireActivity()).seePlansOnClick();
    }
}

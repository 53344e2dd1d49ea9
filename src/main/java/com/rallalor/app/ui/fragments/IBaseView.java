package com.rallalor.app.ui.fragments;

import android.view.View;

/**
 * Screen contract of BaseFragment and the dialogs built on it.
 */
public interface IBaseView {

    void onViewInflated(View rootView);

    void showProgress(boolean show);

    void showError(boolean show);

    void closeFragment();
}

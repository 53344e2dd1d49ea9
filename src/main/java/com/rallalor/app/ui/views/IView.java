package com.rallalor.app.ui.views;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Base of every screen a Presenter drives.
 */
public interface IView {

    Context context();

    void setLoadingMessage(@StringRes int messageResId);

    void showLoadingUi(boolean show);

    void showContentUi(boolean show);

    void showErrorUi(Throwable error);
}

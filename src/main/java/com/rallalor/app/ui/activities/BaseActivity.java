package com.rallalor.app.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.R;
import com.rallalor.app.network.exceptions.AbsException;

/**
 * Base activity: the ButterKnife unbinder, the toolbar as action bar, and the IView defaults its
 * screens share (loading text, loading view that hides the content, error dialog, code-sent toast).
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    protected Unbinder unbinder;
    @Nullable
    protected TextView tvLoadingMessage;
    @Nullable
    private Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        // The chosen language stays in force when the activity is recreated.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * The layout's R.id.toolbar, set as the support action bar on first call; null without one.
     */
    @Nullable
    protected Toolbar toolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    public Context context() {
        return this;
    }

    public void setLoadingMessage(@StringRes int messageResId) {
        if (tvLoadingMessage != null) {
            tvLoadingMessage.setText(messageResId != 0 ? messageResId : R.string.loading_default);
        }
    }

    public void showLoadingUi(boolean show) {
        showContentUi(!show);
        View loadingView = findViewById(R.id.layout_loading);
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showContentUi(boolean show) {
        // no separate content view by default
    }

    public void showErrorUi(Throwable error) {
        showNetworkErrorDialog(error);
    }

    public void showCodeSentSuccessfully(boolean success) {
        Toast.makeText(this, success ? R.string.toast_code_sent : R.string.toast_code_not_sent,
                Toast.LENGTH_SHORT).show();
    }

    protected void showNetworkErrorDialog(Throwable error) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .positiveText("OK")
                .cancelable(false);
        if (error instanceof AbsException) {
            builder.title(((AbsException) error).getTitleResId())
                    .content(((AbsException) error).getMessageResId());
        } else {
            builder.title(R.string.dialog_title_failed)
                    .content(R.string.dialog_content_something_wrong);
        }
        builder.show();
    }
}

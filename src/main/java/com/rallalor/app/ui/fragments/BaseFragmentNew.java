/*
 * Abstract fragment base for IView screens: it switches between content, loading and error views
 * with fades, shows alerts and toasts for failures, and logs the user out on an
 * UnauthorizedUserException. Subclasses call bindViews with their root view, which binds Butter
 * Knife fields and looks up the optional overlays; contentView is not assigned here, so content
 * fades are skipped until a subclass sets it. Helpers post work to the application handler, and
 * runOnUiThreadIfFragmentAlive re-checks that the fragment is still alive before running.
 * onDestroy hands the fragment to a LeakCanary watcher taken from the app component.
 */
package com.rallalor.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rallalor.app.AppComponent;
import com.rallalor.app.LocaleManager;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.network.exceptions.AbsException;
import com.rallalor.app.network.exceptions.NoConnectivityException;
import com.rallalor.app.network.exceptions.NoErrorException;
import com.rallalor.app.network.exceptions.ToastException;
import com.rallalor.app.network.exceptions.UnauthorizedUserException;
import com.rallalor.app.ui.activities.LoginActivity;
import com.rallalor.app.ui.views.IView;
import com.rallalor.app.utils.CacheUtils;
import com.rallalor.app.utils.LockUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public abstract class BaseFragmentNew extends Fragment implements IView {

    /**
     * These views are filled by bindViews only when the layout has matching ids, so every method
     * that uses one checks it for null first.
     */
    @Nullable
    protected View loadingView;
    @Nullable
    protected View errorView;
    @Nullable
    protected View contentView;
    @Nullable
    protected TextView tvLoadingMessage;
    @Nullable
    protected TextView txError;

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // unbinder is null if bindViews was never called.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The fragment is passed to the leak watcher just before destruction, so it can be
        // reported if it stays reachable afterwards.
        RallalorApp.appComponent().leakCanaryProxy().watch(this);
        super.onDestroy();
    }

    protected void runOnUiThreadIfFragmentAlive(Runnable runnable) {
        // Runs inline only on the main thread while alive; otherwise it is posted, and the
        // liveness check repeats when the post runs, so a fragment destroyed in between skips the
        // task.
        if (Looper.myLooper() == Looper.getMainLooper() && isFragmentAlive()) {
            runnable.run();
        } else {
            RallalorApp.applicationHandler.post(() -> {
                if (isFragmentAlive()) {
                    runnable.run();
                }
            });
        }
    }

    protected boolean isFragmentAlive() {
        // All five conditions must hold; a null getView covers the time before onCreateView and
        // after onDestroyView.
        return getActivity() != null && isAdded() && !isDetached() && getView() != null && !isRemoving();
    }

    protected void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    protected void runOnUIThread(Runnable runnable, long delay) {
        // A delay of 0 uses post; any other value is passed to postDelayed as milliseconds.
        if (delay == 0) {
            RallalorApp.applicationHandler.post(runnable);
        } else {
            RallalorApp.applicationHandler.postDelayed(runnable, delay);
        }
    }

    protected void cancelRunOnUIThread(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance, so callers must keep the
        // reference they posted.
        RallalorApp.applicationHandler.removeCallbacks(runnable);
    }

    protected MaterialDialog.Builder newDialog() {
        // Bold is passed as the first typeface and regular as the second; dialogs from this
        // builder are non-cancelable, so they close only through their own buttons or code.
        Typeface robotoRegular = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface robotoBold = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-bold.ttf");
        return new MaterialDialog.Builder(requireContext())
                .typeface(robotoBold, robotoRegular)
                .cancelable(false);
    }

    protected MaterialDialog.Builder newDialog2() {
        // Same as newDialog but with the regular typeface in both slots.
        Typeface robotoRegular = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        return new MaterialDialog.Builder(requireContext())
                .typeface(robotoRegular, robotoRegular)
                .cancelable(false);
    }

    @CallSuper
    protected void bindViews(View rootView) {
        // Butter Knife binding runs first; the overlay lookups that follow may find nothing in
        // layouts without those ids.
        unbinder = ButterKnife.bind(this, rootView);

        errorView = rootView.findViewById(R.id.layout_error);
        loadingView = rootView.findViewById(R.id.layout_loading);
        if (loadingView != null) {
            tvLoadingMessage = loadingView.findViewById(R.id.tv_loading_text);
        }
        if (errorView != null) {
            txError = errorView.findViewById(R.id.tx_error);
        }
        View backButton = rootView.findViewById(R.id.back);
        if (backButton != null) {
            // The back button goes through closeFragment, so a subclass override changes what back
            // does.
            backButton.setOnClickListener(v -> closeFragment());
        }
    }

    protected void closeFragment() {
        // requireActivity throws when the fragment is detached.
        requireActivity().onBackPressed();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && nextAnim == R.anim.open_enter && Build.VERSION.SDK_INT >= 21) {
            // Only the opening enter animation is customized, and translationZ needs API 21 or
            // later.
            final Animation a = AnimationUtils.loadAnimation(requireContext(), nextAnim);
            // Lift the entering fragment above the others while it animates in
            a.setAnimationListener(new Animation.AnimationListener() {

                private float mOldTranslationZ;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (getView() != null) {
                        mOldTranslationZ = ViewCompat.getTranslationZ(getView());
                        // The old elevation is saved and the view raised to 100 so it draws above
                        // sibling fragment views while entering.
                        ViewCompat.setTranslationZ(getView(), 100.0F);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getView() != null) {
                        // Restores the saved elevation 100 ms after the end, delivered on the main
                        // thread; the view is checked again because it may be gone by then, and
                        // errors are ignored.
                        Observable.timer(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(tick -> {
                                    if (getView() != null) {
                                        ViewCompat.setTranslationZ(getView(), mOldTranslationZ);
                                    }
                                }, throwable -> {});
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return a;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    protected void alert(@StringRes int messageResId) {
        // -1 stands for no title; the three-argument alert skips the title for that value.
        alert(-1, messageResId, null);
    }

    protected void alert(@StringRes int titleResId, @StringRes int messageResId, Object arg) {
        // Throws rather than posting when called off the main thread, so callers must switch
        // threads first.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("Dialog could be shown only from the main thread");
        }
        Typeface robotoRegular = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-regular.ttf");
        Typeface robotoBold = TypefaceUtils.load(requireActivity().getAssets(), "fonts/roboto_condensed-bold.ttf");
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(requireContext())
                .positiveText("OK")
                .typeface(robotoBold, robotoRegular)
                .cancelable(false);
        // Only -1 skips the title; any other value is used as a string resource id.
        if (titleResId != -1) {
            builder.title(titleResId);
        }
        // With an argument the message is formatted, e.g. a resource "Failed: %s" with arg "x"
        // gives "Failed: x".
        if (arg == null) {
            builder.content(messageResId);
        } else {
            builder.content(getResources().getString(messageResId, arg));
        }

        builder.show();
    }

    protected void fadeAnimateView(final View view, final boolean show, final int duration) {
        // Visibility is set at the start and again at the end; when hiding, the view becomes GONE
        // at once, so the fade-out is not seen.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.animate()
                .setDuration(duration)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void setLoadingMessage(@StringRes int messageResId) {
        // 0 selects the default loading text; a layout without the label makes this a no-op.
        if (messageResId != 0) {
            if (tvLoadingMessage != null) tvLoadingMessage.setText(messageResId);
        } else {
            if (tvLoadingMessage != null) tvLoadingMessage.setText(R.string.loading_default);
        }
    }

    @Override
    public void showLoadingUi(final boolean show) {
        // Content is switched to the opposite state first, even when the loading view is absent,
        // since showContentUi does its own checks.
        showContentUi(!show);
        if (!isFragmentAlive() || loadingView == null) return;
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Focus moves to the loading view whenever this runs, for either value of show.
        loadingView.requestFocus();
        loadingView.animate()
                .setDuration(mShortAnimationDuration)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void showContentUi(final boolean show) {
        // Skipped when the fragment has no live view or contentView was never set.
        if (!isFragmentAlive() || contentView == null) return;
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
        contentView.animate()
                .setDuration(mShortAnimationDuration)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void forceLogout() {
        // Deleting the Firebase instance id blocks, so it runs on the io scheduler; failures are
        // ignored and the local clearing below does not wait for it.
        Completable.create(emitter -> {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe(() -> {}, throwable -> {});

        // Lock, settings, cached repository data, locale and cache are all cleared before the
        // login screen opens.
        LockUtils.clearLock();
        AppComponent appComponent = RallalorApp.appComponent();
        appComponent.settingsStorage().clear();
        appComponent.myMessagesRepository().clearLocalData();
        appComponent.recipientsRepository().clearLocalData();
        appComponent.trusteesRepository().clearLocalData();
        LocaleManager.clear();
        // setLocale runs after clear, on the application context, so later screens use the locale
        // left after clearing.
        LocaleManager.setLocale(requireContext().getApplicationContext());
        CacheUtils.clear();
        Intent loginActivityIntent = LoginActivity.getStartIntent(context());
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so back cannot return to
        // screens of the logged-out user.
        loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginActivityIntent);
    }

    protected void showNetworkErrorDialog(Throwable error) {
        // An unauthorized error logs out and then still falls through to one of the alerts below.
        if (error instanceof UnauthorizedUserException) {
            forceLogout();
        }
        // AbsException supplies its own title and message ids; any other throwable gets the
        // generic failed dialog.
        if (error instanceof AbsException) {
            AbsException absException = (AbsException) error;
            alert(absException.getTitleResId(), absException.getMessageResId(), null);
        } else {
            alert(R.string.dialog_title_failed, R.string.dialog_content_something_wrong, null);
        }
    }

    protected void updateErrorLabel(Throwable error) {
        if (txError != null) {
            // AbsException messages are shown as they are; any other error gets the no-internet
            // text with the no-response icon.
            if (error instanceof AbsException) {
                txError.setText(((AbsException) error).getMessageResId());
                // Only NoConnectivityException gets the no-internet icon; other AbsExceptions get
                // the no-response icon.
                if (error instanceof NoConnectivityException) {
                    txError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0);
                } else {
                    txError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_response, 0, 0);
                }
            } else {
                txError.setText(R.string.error_no_internet);
                txError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_response, 0, 0);
            }
        }
    }

    protected void showErrorViewOrToast(Throwable error) {
        // A ToastException wraps the real error, which is shown as a short toast instead of in the
        // error view.
        if (error instanceof ToastException) {
            Throwable throwable = ((ToastException) error).getThrowable();
            if (throwable instanceof AbsException) {
                Toast.makeText(requireContext(), ((AbsException) throwable).getMessageResId(), Toast.LENGTH_SHORT).show();
            } else {
                // Non-AbsException causes show their localized message text directly.
                Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (errorView != null) {
            updateErrorLabel(error);
            int animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // NoErrorException hides the error view and brings content back; any other error shows
            // the error view and hides content.
            boolean showError = !(error instanceof NoErrorException);
            fadeAnimateView(errorView, showError, animationDuration);
            showContentUi(!showError);
        }
    }

    @CallSuper
    @Override
    public void showErrorUi(Throwable error) {
        // @CallSuper means overrides must call this, so an unauthorized error still logs out.
        if (error instanceof UnauthorizedUserException) {
            forceLogout();
        }
    }

    public boolean onBackPressed() {
        return true;
    }

    @Override
    public Context context() {
        // requireContext throws when the fragment is not attached.
        return requireContext();
    }
}

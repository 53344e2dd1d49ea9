/*
 * Abstract fragment base for screens with a content area, a loading overlay and an error overlay,
 * switching between them with short fade animations. Subclasses call onViewInflated after
 * inflating their layout: it finds the optional overlay, percent and back views, binds Butter
 * Knife fields and caches the context, and onDestroyView undoes the binding and drops the context.
 * frameContent is not assigned here, so subclasses set it, and showProgress does nothing while it
 * is null. Entering with the open_enter animation also raises the fragment's elevation for the
 * transition.
 */
package com.rallalor.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.R;

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Set by onViewInflated and null until then, which is why onDestroyView checks it before
     * unbinding.
     */
    private Unbinder unbinder;

    protected View layoutError;
    private View layoutLoading;
    protected View frameContent;
    protected TextView tv_percent;
    /**
     * Cached in onViewInflated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    protected Context mContext;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mContext = null;
    }

    @CallSuper
    @Override
    public void onViewInflated(View rootView) {
        // Every lookup here may return null when a layout lacks that id; the methods below check
        // for null before using these views.
        layoutLoading = rootView.findViewById(R.id.layout_loading);
        layoutError = rootView.findViewById(R.id.layout_error);
        if (layoutLoading != null) {
            tv_percent = layoutLoading.findViewById(R.id.tv_percent);
        }
        ImageView backButton = rootView.findViewById(R.id.back);
        if (backButton != null) {
            // The keyboard is hidden before going back so it does not stay open over the previous
            // screen.
            backButton.setOnClickListener(v -> {
                AndroidUtilities.hideSoftKeyboard(requireActivity());
                closeFragment();
            });
        }
        // The unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        mContext = requireContext();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the opening enter animation is customized, and translationZ needs API 21 or later.
        if (enter && nextAnim == R.anim.open_enter && Build.VERSION.SDK_INT >= 21) {
            final Animation a = AnimationUtils.loadAnimation(requireContext(), nextAnim);
            // Lift the entering fragment above the others while it animates in
            a.setAnimationListener(new Animation.AnimationListener() {

                private float mOldTranslationZ;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (getView() != null) {
                        mOldTranslationZ = ViewCompat.getTranslationZ(getView());
                        // The current elevation is saved, then raised to 100 so this view draws
                        // above sibling fragment views during the animation.
                        ViewCompat.setTranslationZ(getView(), 100.0F);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getView() != null) {
                        // Restoring waits 100 ms after the end and checks the view again, since it
                        // may be destroyed by then.
                        new Handler().postDelayed(() -> {
                            if (getView() != null) {
                                ViewCompat.setTranslationZ(getView(), mOldTranslationZ);
                            }
                        }, 100);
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

    @Override
    public void showProgress(final boolean show) {
        // Returns early when not added, because getResources needs an attached fragment.
        if (!isAdded()) return;

        if (frameContent != null && layoutLoading != null) {
            int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set both before the fade and in its end callback; with show true the
            // content becomes GONE at once, so its fade to alpha 0 is not seen.
            frameContent.setVisibility(show ? View.GONE : View.VISIBLE);
            frameContent.animate().setDuration(mShortAnimationDuration).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    frameContent.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            layoutLoading.requestFocus();
            layoutLoading.animate().setDuration(mShortAnimationDuration).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    layoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showError(final boolean show) {
        // Both overlays are required; frameContent is optional and is hidden for either value of
        // show.
        if (!isAdded() || layoutLoading == null || layoutError == null) return;

        if (frameContent != null)
            frameContent.setVisibility(View.GONE);

        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The loading overlay takes the opposite state: showing the error hides loading, and
        // hiding the error shows loading again.
        layoutLoading.setVisibility(show ? View.GONE : View.VISIBLE);
        layoutLoading.animate().setDuration(mShortAnimationDuration).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutLoading.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        layoutError.setVisibility(show ? View.VISIBLE : View.GONE);

        layoutError.animate().setDuration(mShortAnimationDuration).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void closeFragment() {
        Activity activity = getActivity();
        // getActivity is null once detached, and then nothing happens.
        if (activity != null) activity.onBackPressed();
    }
}

/*
 * Base activity that lays a PasscodeView over its content and shows it whenever LockUtils reports
 * that the app must be unlocked. The view is attached on every setContentView, the lock is
 * rechecked on new intents and on resume, and a delayed check is scheduled on pause. The lifecycle
 * methods are final, so subclasses use the onResumeLockable, onPauseLockable, onDestroyLockable
 * and onBackPressedLockable hooks instead. onResumeLockable is held back until the passcode is
 * accepted.
 */
package com.rallalor.app.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.ui.components.PasscodeView;
import com.rallalor.app.utils.LockUtils;

@SuppressLint("Registered")
public abstract class LockableActivity extends BaseActivity {

    @Nullable
    private Runnable   lockRunnable;
    @Nullable
    private PasscodeView passcodeView;

    /**
     * Makes onFinish idempotent.
     */
    private boolean finished;

    /**
     * Provide layout resource ID which to be inflated for this Activity.
     *
     * @return Layout resource id
     */
    @LayoutRes
    protected abstract int layoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created before setContentView so addPasscodeView finds it. A layoutResId of
        // 0 means the subclass sets its content itself.
        passcodeView = new PasscodeView(this);
        if (layoutResId() != 0) {
            setContentView(layoutResId());
        }
    }

    private void handleIntent() {
        if (LockUtils.needShowPasscode(true) || LockUtils.isWaitingForPasscodeEnter) {
            showPasscodeView();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        addPasscodeView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        addPasscodeView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        addPasscodeView();
    }

    private void addPasscodeView() {
        if (passcodeView != null) {
            ViewGroup parent = findViewById(android.R.id.content);
            // The view is added last to the content frame so it covers the activity's own views,
            // and the lock check runs right away.
            parent.addView(passcodeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            handleIntent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent();
    }

    private void showPasscodeView() {
        if (passcodeView == null) {
            return;
        }
        // Marks the app as locked and waiting for a passcode. Acceptance clears the waiting flag
        // and runs the subclass's deferred onResumeLockable.
        LockUtils.appLocked = true;
        passcodeView.onShow();
        LockUtils.isWaitingForPasscodeEnter = true;
        passcodeView.setDelegate(new PasscodeView.PasscodeViewDelegate() {
            @Override
            public void didAcceptedPassword() {
                LockUtils.isWaitingForPasscodeEnter = false;
                onResumeLockable();
            }

            @Override
            public boolean checkPasscode(String passcode) {
                return LockUtils.checkPasscode(passcode);
            }
        });
    }

    private void onPasscodeResume() {
        if (lockRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(lockRunnable);
            lockRunnable = null;
        }
        if (LockUtils.needShowPasscode(true)) {
            showPasscodeView();
        }
    }

    private void onPasscodePause() {
        if (lockRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(lockRunnable);
            lockRunnable = null;
        }
        // A delayed check is built only when a passcode hash is set. It is queued only while
        // appLocked is true, and then runs 1000 ms later on the UI thread.
        if (LockUtils.passcodeHash.length() != 0) {
            lockRunnable = new Runnable() {
                @Override
                public void run() {
                    // The identity check makes a runnable that has been replaced or cleared do
                    // nothing if it still runs.
                    if (lockRunnable == this) {
                        if (LockUtils.needShowPasscode(true)) {
                            showPasscodeView();
                        }
                        lockRunnable = null;
                    }
                }
            };
            if (LockUtils.appLocked) {
                AndroidUtilities.runOnUIThread(lockRunnable, 1000);
            }
        }
    }

    protected void onPauseLockable() { /* Default empty implementation */ }

    private void onFinish() {
        if (finished) {
            return;
        }
        finished = true;
        if (lockRunnable != null) {
            AndroidUtilities.cancelRunOnUIThread(lockRunnable);
            lockRunnable = null;
        }
    }

    protected void onDestroyLockable() { /* Default empty implementation */ }

    /**
     * Return true to consume a back press; returning false lets the default handling run.
     */
    public boolean onBackPressedLockable() { return false; }

    @CallSuper
    @Override
    public final void onPause() {
        super.onPause();
        onPasscodePause();
        if (passcodeView != null) {
            passcodeView.onPause();
        }
        onPauseLockable();
    }

    @CallSuper
    @Override
    protected final void onResume() {
        super.onResume();
        onPasscodeResume();
        // While the passcode view is visible, onResumeLockable is deferred until
        // didAcceptedPassword.
        if (passcodeView != null && passcodeView.getVisibility() == View.VISIBLE) {
            passcodeView.onResume();
        } else {
            onResumeLockable();
        }
    }

    protected void onResumeLockable() { /* Default empty implementation */ }

    @CallSuper
    @Override
    protected final void onDestroy() {
        onFinish();
        onDestroyLockable();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Pressing back on the lock screen finishes this activity and those below it with the same
        // affinity, instead of revealing the content.
        if (passcodeView != null && passcodeView.getVisibility() == View.VISIBLE) {
            finishAffinity();
        } else if (!onBackPressedLockable()) {
            super.onBackPressed();
        }
    }
}

/*
 * Runs phone verification: the user types a code and taps verify, or asks for a new code, and
 * VerifyPhonePresenter does the work and reports back through the VerifyPhoneView callbacks. A
 * resend is requested as soon as the view is created. When the presenter reports that a code was
 * sent, a two-minute countdown starts. checkCountdown then reposts itself on the UI thread every
 * 100 ms, subtracts elapsed-realtime deltas and shows the remaining minutes and seconds on the
 * disabled resend button. At zero it re-enables the button. onPause and onDestroyView cancel the
 * ticks, and onResume restarts them.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallalor.app.AndroidUtilities;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.models.AccountModel;
import com.rallalor.app.network.exceptions.AbsException;
import com.rallalor.app.network.exceptions.AlreadyActivatedPhone;
import com.rallalor.app.network.exceptions.NoConnectivityException;
import com.rallalor.app.network.exceptions.PhoneValidationFailed;
import com.rallalor.app.ui.presenters.VerifyPhonePresenter;
import com.rallalor.app.ui.views.VerifyPhoneView;
import com.rallalor.app.utils.TextValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Provides;
import dagger.Subcomponent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class VerifyPhoneFragment extends BaseFragmentNew implements VerifyPhoneView {
    /**
     * Two minutes, that is 120000 ms, before another code can be requested.
     */
    private static final long COUNTDOWN_TIME_MILLIS = 2 * 60 * 1000;

    private TextView txHeader;
    private MaterialEditText metCode;
    private Button btnVerify;
    private Button btnResend;

    private String phoneNum;

    /**
     * Milliseconds left before resend is allowed; checkCountdown clamps it at 0.
     */
    private long resendRetryInMs;
    /**
     * Elapsed-realtime stamp of the previous tick, so each tick subtracts only the time passed
     * since then.
     */
    private long lastElapsedRealtimeMillis;
    /**
     * Last whole-second value shown on the button, so the label is rebuilt only when that value
     * changes.
     */
    private int lastValue;

    @Inject VerifyPhonePresenter mPresenter;

    public VerifyPhoneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RallalorApp.appComponent().plus(new VerifyPhoneModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment's existing view if it still has one instead of inflating a new one.
        return (getView() != null) ? getView() : inflater.inflate(R.layout.fragment_verify_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        mPresenter.bindView(this);

        txHeader = view.findViewById(R.id.tv_activate_guide);
        // The header text view serves as this screen's contentView for the base fragment.
        contentView = txHeader;
        metCode = view.findViewById(R.id.edit_code);
        btnVerify = view.findViewById(R.id.button_activate);
        btnResend = view.findViewById(R.id.button_resend);

        // The code is read through TextValidator.safeGetText at the moment of the click.
        btnVerify.setOnClickListener(v -> mPresenter.verify(TextValidator.safeGetText(metCode)));
        btnResend.setOnClickListener(v -> mPresenter.resend());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty phone number in the sent-code header.
            phoneNum = bundle.getString("rallalor.arg.phone_number", "");
        }

        // Requests a code immediately, and again every time the view is created.
        mPresenter.resend();
    }

    @Override
    public void onDestroyView() {
        // Removes any pending tick before the view goes away, since checkCountdown reads btnResend
        // and resources.
        AndroidUtilities.cancelRunOnUIThread(countDownRunnable);
        mPresenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showCodeWasSent() {
        countDownCodeSent();
        txHeader.setText(getString(R.string.guide_sms_code_sent, phoneNum));
    }

    /**
     * Kept in one final field so the same Runnable instance can be both posted and cancelled.
     */
    private final Runnable countDownRunnable = this::checkCountdown;

    private void checkCountdown() {
        long elapsedRealtimeMillis = SystemClock.elapsedRealtime();
        // Only forward movement of the clock is subtracted. For example, 120000 ms left and a tick
        // 100 ms later leaves 119900 ms; an equal stamp changes nothing.
        if (elapsedRealtimeMillis > lastElapsedRealtimeMillis) {
            long delay = elapsedRealtimeMillis - lastElapsedRealtimeMillis;
            resendRetryInMs -= delay;
            if (resendRetryInMs < 0) {
                resendRetryInMs = 0;
            }
        }
        lastElapsedRealtimeMillis = elapsedRealtimeMillis;

        if (resendRetryInMs > 0) {
            // Rounds up to whole seconds with a floor of 1, so 119900 ms shows 120 and 1 ms shows
            // 1.
            int seconds = (int) Math.max(1, Math.ceil(resendRetryInMs / 1000.));
            if (seconds != lastValue) {
                String head = getString(R.string.label_resend_code_timer);

                // Splits the seconds into minutes and remainder: 119 seconds gives 1 min and 59
                // sec, and 120 gives 2 min and 0 sec.
                long sec = seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds));
                long min = TimeUnit.SECONDS.toMinutes(seconds);

                // Chooses the format string by the number of digits in the seconds, so one-digit
                // and two-digit seconds can be laid out differently.
                if (String.valueOf(sec).length() == 2) {
                    btnResend.setText(getString(R.string.str_time_onezero, head, min, sec));
                } else {
                    btnResend.setText(getString(R.string.str_time_twozero, head, min, sec));
                }
                lastValue = seconds;
            }

            // The grey color and regular font are applied only on a tick that finds the button
            // still enabled.
            if (btnResend.isEnabled()) {
                btnResend.setEnabled(false);
                btnResend.setTextColor(0xFF757575);
                CalligraphyUtils.applyFontToTextView(requireContext(), btnResend, "fonts/roboto_condensed-regular.ttf");
            }
            // Schedules the next tick in 100 ms. The chain continues until the time runs out or
            // the runnable is cancelled.
            AndroidUtilities.runOnUIThread(countDownRunnable, 100);
        } else {
            // At zero the pending tick is cancelled and the button returns to the accent color,
            // bold font and normal resend label.
            AndroidUtilities.cancelRunOnUIThread(countDownRunnable);
            CalligraphyUtils.applyFontToTextView(requireContext(), btnResend, "fonts/roboto_condensed-bold.ttf");
            btnResend.setTextColor(getResources().getColor(R.color.colorAccent));
            btnResend.setEnabled(true);
            btnResend.setText(R.string.action_resend_code);
        }
    }

    private void countDownCodeSent() {
        // Resets the remaining time and stamps the current moment, so the first check subtracts
        // nothing and shows 2 min 0 sec.
        resendRetryInMs = COUNTDOWN_TIME_MILLIS;
        lastElapsedRealtimeMillis = SystemClock.elapsedRealtime();
        checkCountdown();
    }

    @Override
    public void closeView() {
        closeFragment();
    }

    @Override
    public void showLoadingUi(boolean visible) {
        super.showLoadingUi(visible);
        // Both buttons are disabled while loading, and both are enabled when it ends. If time
        // still remains, the next countdown tick disables resend again.
        btnVerify.setEnabled(!visible);
        btnResend.setEnabled(!visible);
    }

    @Override
    public void showErrorUi(Throwable t) {
        super.showErrorUi(t);

        // The first matching branch wins. An invalid code marks and shakes the field, and an
        // already activated phone closes the screen. The general AbsException branch shows its
        // message in the header.
        if (t instanceof PhoneValidationFailed) {
            metCode.setError(getString(R.string.error_hint_invalid_code));
            AndroidUtilities.shakeView(metCode, 2, 0);
        } else if (t instanceof NoConnectivityException) {
            txHeader.setText(((NoConnectivityException) t).getMessageResId());
        } else if (t instanceof AlreadyActivatedPhone) {
            closeFragment();
        }else if (t instanceof AbsException){
            txHeader.setText(((AbsException) t).getMessageResId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Time spent paused is still subtracted because elapsed realtime kept running. Before any
        // code is sent the remaining time is 0, so this shows the enabled resend button.
        checkCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown from ticking while the fragment is paused.
        AndroidUtilities.cancelRunOnUIThread(countDownRunnable);
    }

    @Subcomponent(modules = VerifyPhoneModule.class)
    public interface VerifyPhoneComponent {
        void inject(VerifyPhoneFragment inF);
    }

    @dagger.Module
    public static class VerifyPhoneModule {
        @Provides
        public VerifyPhonePresenter provideVerifyPhonePresenter(AccountModel model) {
            return new VerifyPhonePresenter(model);
        }
    }
}

/*
 * Hosts one fragment at a time in a single container and drives a shared progress bar for
 * multi-step flows. On first creation onCreate picks the fragment from intent extras, or, when the
 * intent has an action, from a fixed action-to-screen table after checking that the user is logged
 * in; replaceView then builds it through getFragmentFromType and commits it. Other code swaps
 * screens through the static replaceView and replaceViewWith and moves the bar through the static
 * wizard methods. All of these share the static step counters and the bar reference that onCreate
 * sets and onDestroyLockable clears. Back presses go to the video player first, then the current
 * fragment, then the back stack.
 */
package com.rallalor.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.rallalor.app.AppComponent;
import com.rallalor.app.Constants;
import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.ui.components.LineProgressView;
import com.rallalor.app.ui.dialog.EditMessageTextDialog;
import com.rallalor.app.ui.fragments.AboutFragment;
import com.rallalor.app.ui.fragments.AttachContentFragment;
import com.rallalor.app.ui.fragments.BaseFragmentNew;
import com.rallalor.app.ui.fragments.DeathReportsFragment;
import com.rallalor.app.ui.fragments.EntrustedMessagesFragment;
import com.rallalor.app.ui.fragments.FragmentType;
import com.rallalor.app.ui.fragments.MessageFragment;
import com.rallalor.app.ui.fragments.MyAccountFragment;
import com.rallalor.app.ui.fragments.NewMessageFragment;
import com.rallalor.app.ui.fragments.NewRecipientFragment;
import com.rallalor.app.ui.fragments.NewTrusteeFragment;
import com.rallalor.app.ui.fragments.PasscodeFragment;
import com.rallalor.app.ui.fragments.ReceivedMessagesFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryDateFragment;
import com.rallalor.app.ui.fragments.SelectDeliveryTimeFragment;
import com.rallalor.app.ui.fragments.SelectMediaTypeFragment;
import com.rallalor.app.ui.fragments.SelectRecipientsFragment;
import com.rallalor.app.ui.fragments.SelectTrusteesFragment;
import com.rallalor.app.ui.fragments.SettingsFragment;
import com.rallalor.app.ui.fragments.StoredMessagesFragment;
import com.rallalor.app.ui.fragments.TimelineActionDetailsFragment;
import com.rallalor.app.ui.fragments.TimelineFragment;
import com.rallalor.app.ui.fragments.VerifyPhoneFragment;
import com.rallalor.app.ui.fragments.WriteMessageFragment;

public class MainFragmentActivity extends LockableActivity {

    /**
     * Wizard state shared by every instance and by static callers: the step count set by
     * setWizardProgressSteps and the current step moved by setWizardCurStep, both read by
     * doWizardStep.
     */
    private static int progressSteps;
    private static int progressCurStep;

    /**
     * Static so the static helpers can reach it; while it is null, setWizardProgressSteps,
     * doWizardStep and showWizardProgress do nothing.
     */
    private static LineProgressView lineProgressView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up before the saved-state return, so a recreated activity also points the wizard
        // helpers at its own bar.
        lineProgressView = findViewById(R.id.line_progress);

        // After recreation the fragment manager brings back the earlier fragments, so returning
        // here keeps them instead of replacing the current screen with a new one.
        if (savedInstanceState != null) {
            return;
        }

        FragmentType fragmentType = (FragmentType) getIntent().getSerializableExtra("rallalor.arg.fragment_type");

        Bundle bundle = getIntent().getBundleExtra("rallalor.arg.fragment_bundle");
        // Once removed, later reads of this intent no longer see the type or the bundle.
        getIntent().removeExtra("rallalor.arg.fragment_type");
        getIntent().removeExtra("rallalor.arg.fragment_bundle");

        String action = getIntent().getAction();
        // A non-empty action forces a login check: a logged-out user is sent to LaunchActivity and
        // this activity finishes without adding any fragment. A logged-in user has the local
        // message data cleared before the screen is chosen.
        if (!TextUtils.isEmpty(action)) {
            AppComponent component = RallalorApp.appComponent();
            if (!component.settingsStorage().getLoggedIn()) {
                startActivity(LaunchActivity.getStartIntent(this));
                this.finish();
                return;
            }

            component.myMessagesRepository().clearLocalData();

            // Maps each known action to a screen, for example ACTION_TRUSTEE_DECLINED to the saved
            // messages list; an unknown action keeps whatever type came from the extras, which may
            // be null.
            switch (action) {
                case "com.rallalor.app.ACTION_RALLALOR":
                    fragmentType = FragmentType.FRAGMENT_TYPE_DEATH_REPORTS;
                    break;
                case "com.rallalor.app.ACTION_MESSAGE_DELIVERED":
                    fragmentType = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_MESSAGE_RECEIVED":
                    fragmentType = FragmentType.FRAGMENT_TYPE_RECEIVED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_MESSAGE_SENT":
                    fragmentType = FragmentType.FRAGMENT_TYPE_SENT_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_MESSAGE_DELIVERABLE":
                    fragmentType = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_CONFIRM_TRUSTEE":
                    fragmentType = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_REMIND_TRUSTEE":
                    fragmentType = FragmentType.FRAGMENT_TYPE_ENTRUSTED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_TRUSTEE_ACCEPTED":
                    fragmentType = FragmentType.FRAGMENT_TYPE_SAVED_MESSAGES;
                    break;
                case "com.rallalor.app.ACTION_TRUSTEE_DECLINED":
                    fragmentType = FragmentType.FRAGMENT_TYPE_SAVED_MESSAGES;
                    break;
            }
        }

        // The first screen is not put on the back stack, so the stack counts only screens opened
        // later; a null type leaves the container empty.
        replaceView(fragmentType, getSupportFragmentManager(), false, bundle);
    }

    /**
     * Does nothing when the type is null or getFragmentFromType has no fragment for it. A non-null
     * bundle replaces, rather than merges with, any arguments getFragmentFromType set, so for the
     * saved and sent message types the mode flag survives only if the bundle carries it.
     */
    public static void replaceView(FragmentType fragmentType, FragmentManager fragmentManager, boolean addToBackStack, Bundle bundle) {
        if (fragmentType != null) {
            Fragment fragment = getFragmentFromType(fragmentType);
            if (fragment != null) {
                if (bundle != null)
                    fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The animations are set before replace because a transaction applies custom
                // animations only to operations added after the call; without a back stack entry
                // the swap is not animated.
                if (addToBackStack) {
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.setCustomAnimations(R.anim.open_enter, R.anim.open_exit, R.anim.close_enter, R.anim.close_exit);
                }
                fragmentTransaction.replace(R.id.frag_container, fragment);
                // commit() is asynchronous, and it throws if it is called after the activity has
                // saved its state.
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Runs the same transaction as replaceView, but for a fragment the caller has already built;
     * the fragment must not be null, and a non-null bundle replaces its existing arguments.
     */
    public static void replaceViewWith(Fragment fragment, FragmentManager fragmentManager, boolean addToBackStack, Bundle bundle) {
        if (bundle != null)
            fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setCustomAnimations(R.anim.open_enter, R.anim.open_exit, R.anim.close_enter, R.anim.close_exit);
        }
        fragmentTransaction.replace(R.id.frag_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Returns a new fragment on each call, or null for any type not listed, since the switch has
     * no default case.
     */
    public static Fragment getFragmentFromType(FragmentType fragmentType) {
        Fragment fragment = null;
        switch (fragmentType) {
            case FRAGMENT_TYPE_ABOUT:
                fragment = new AboutFragment();
                break;
            case FRAGMENT_TYPE_SETTINGS:
                fragment = new SettingsFragment();
                break;
            case FRAGMENT_TYPE_PASSCODE:
                fragment = new PasscodeFragment();
                break;
            case FRAGMENT_TYPE_VERIFY_PHONE:
                fragment = new VerifyPhoneFragment();
                break;
            case FRAGMENT_TYPE_DEATH_REPORTS:
                fragment = new DeathReportsFragment();
                break;
            case FRAGMENT_TYPE_TIMELINE:
                fragment = new TimelineFragment();
                break;
            case FRAGMENT_TYPE_TIMELINE_DETAILS:
                fragment = new TimelineActionDetailsFragment();
                break;
            case FRAGMENT_TYPE_MY_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            // Saved and sent messages share one fragment class; this boolean argument, true here
            // and false for sent, is the only difference between the two.
            case FRAGMENT_TYPE_SAVED_MESSAGES: {
                fragment = new StoredMessagesFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("rallalor.arg.messages_mode_saved", true);
                fragment.setArguments(bundle);
            }
            break;
            case FRAGMENT_TYPE_SENT_MESSAGES: {
                fragment = new StoredMessagesFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("rallalor.arg.messages_mode_saved", false);
                fragment.setArguments(bundle);
            }
            break;
            case FRAGMENT_TYPE_NEW_MESSAGE:
                fragment = new NewMessageFragment();
                break;
            case FRAGMENT_TYPE_NEW_TRUSTEE:
                fragment = new NewTrusteeFragment();
                break;
            case FRAGMENT_TYPE_NEW_RECIPIENT:
                fragment = new NewRecipientFragment();
                break;
            case FRAGMENT_TYPE_VIEW_MESSAGE:
                fragment = new MessageFragment();
                break;
            case FRAGMENT_TYPE_RECEIVED_MESSAGES:
                fragment = new ReceivedMessagesFragment();
                break;
            case FRAGMENT_TYPE_ENTRUSTED_MESSAGES:
                fragment = new EntrustedMessagesFragment();
                break;
            case FRAGMENT_TYPE_SELECT_ATTACH_TYPE:
                fragment = new SelectMediaTypeFragment();
                break;
            case FRAGMENT_TYPE_DO_ATTACH_CONTENT:
                fragment = new AttachContentFragment();
                break;
            case FRAGMENT_TYPE_WRITE_MESSAGE:
                fragment = new WriteMessageFragment();
                break;
            case FRAGMENT_TYPE_SELECT_DELIVERY_DATE:
                fragment = new SelectDeliveryDateFragment();
                break;
            case FRAGMENT_TYPE_SELECT_DELIVERY_TIME:
                fragment = new SelectDeliveryTimeFragment();
                break;
            case FRAGMENT_TYPE_SELECT_RECIPIENTS:
                fragment = new SelectRecipientsFragment();
                break;
            case FRAGMENT_TYPE_SELECT_TRUSTEES:
                fragment = new SelectTrusteesFragment();
                break;
            case FRAGMENT_TYPE_EDIT_MESSAGE:
                fragment = new EditMessageTextDialog();
                break;
        }
        return fragment;
    }

    /**
     * Starts a wizard of count steps at step 1, with the bar reset to empty without animation;
     * when no bar is bound, the whole call is ignored, count included.
     */
    public static void setWizardProgressSteps(int count) {
        if (lineProgressView != null) {
            progressSteps = count;
            progressCurStep = 1;
            lineProgressView.setProgress(0f, false);
        }
    }

    /**
     * With bRelative the step is added to the current one, otherwise it replaces it; there is no
     * range check, and nothing is redrawn until doWizardStep.
     */
    public static void setWizardCurStep(int step, boolean bRelative) {
        if (bRelative)
            progressCurStep += step;
        else
            progressCurStep = step;
    }

    /**
     * Redraws the bar at the current step over the step count; with 5 steps at step 2 that is 1 /
     * (5 / 2) = 0.4. The division is in float, so 0 steps gives infinity, which is then capped,
     * and step 0 gives 0.
     */
    public static void doWizardStep() {
        if (lineProgressView != null) {
            float progress = 1f / ((float) progressSteps / progressCurStep);
            // A full bar is never shown: any result of 1 or more, for example step 5 of 5, is
            // drawn as 0.99.
            if (progress >= 1f)
                progress = 0.99f;
            lineProgressView.setProgress(progress, true);
        }
    }

    public static void showWizardProgress(boolean bShow) {
        if (lineProgressView != null) {
            lineProgressView.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For REQUEST_PERMISSIONS, any denied permission, or an empty result from an interrupted
        // request, shows a toast and leaves the screen.
        if (requestCode == Constants.REQUEST_PERMISSIONS) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, R.string.toast_grant_all_permissions, Toast.LENGTH_SHORT).show();
                        // The break keeps it to one toast and one back press when several
                        // permissions are denied.
                        onBackPressed();
                        break;
                    }
                }
            } else {
                Toast.makeText(this, R.string.toast_grant_all_permissions, Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    /**
     * Returns true when the press was handled here. The video player gets the first chance, then a
     * visible BaseFragmentNew, whose onBackPressed returning false means it consumed the press,
     * then the back stack.
     */
    @Override
    public boolean onBackPressedLockable() {
        if (Jzvd.backPress()) {
            return true;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.frag_container);

        if (fragment != null && fragment.isVisible() && fragment instanceof BaseFragmentNew) {
            if (!((BaseFragmentNew) fragment).onBackPressed()) {
                return true;
            }
        }

        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The entry count is read before the pop, so with 3 entries the step is set to 2, the
            // count left after popping; the bar itself is not redrawn here.
            setWizardCurStep(fragmentManager.getBackStackEntryCount() - 1, false);
            fragmentManager.popBackStack();
            return true;
        }
        // False means nothing here handled the press; an empty back stack ends up here.
        return false;
    }

    @Override
    protected void onDestroyLockable() {
        // Drops the static view reference if it belongs to this activity, so it does not outlive
        // it. Wizard calls then do nothing until the next onCreate.
        if (lineProgressView == findViewById(R.id.line_progress))
            lineProgressView = null;
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_fragment;
    }
}

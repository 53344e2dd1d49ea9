/*
 * Runs the purchase screen. On creation it injects a presenter through a subcomponent built from
 * PurchaseModule, shows SubscriptionsFragment in the purchase container, binds the presenter and
 * creates a BillingManager that takes the presenter's update listener. Asking to see plans swaps
 * in a cached PlansFragment on the back stack. That fragment is told the manager is ready at once
 * if the manager reports a response code of 0 or more, or later through
 * onBillingManagerSetupFinished. Teardown destroys the manager and unbinds the presenter.
 */
package com.rallalor.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallalor.app.RallalorApp;
import com.rallalor.app.R;
import com.rallalor.app.billing.BillingManager;
import com.rallalor.app.billing.BillingProvider;
import com.rallalor.app.other.SettingsStorage;
import com.rallalor.app.ui.fragments.PlansFragment;
import com.rallalor.app.ui.fragments.SubscriptionsFragment;
import com.rallalor.app.ui.presenters.PurchasePresenter;
import com.rallalor.app.ui.views.PurchaseView;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

public class PurchaseActivity extends LockableActivity implements PurchaseView, BillingProvider {


    @Inject
    PurchasePresenter mPresenter;
    private BillingManager mBillingManager;
    private PlansFragment mPlansFragment;

    public static Intent getStartIntent(Context context){
        return new Intent(context, PurchaseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before mPresenter is used two lines down; the presenter comes from
        // PurchaseModule with the app's SettingsStorage.
        RallalorApp.appComponent().plus(new PurchaseModule()).inject(this);
        SubscriptionsFragment fragment = new SubscriptionsFragment();
        replaceFragment(fragment, getSupportFragmentManager(), R.id.purchase, false);
        // The view is bound before the BillingManager is built from the presenter's update
        // listener.
        mPresenter.bindView(this);
        mBillingManager = new BillingManager(this, mPresenter.getUpdateListener());

    }

    @Override
    protected void onDestroyLockable() {
        // mBillingManager is assigned only at the end of onCreate, so it can still be null here.
        if (mBillingManager != null) mBillingManager.destroy();
        mPresenter.unbindView(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_purchase;
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void seePlansOnClick() {
        // One instance is created and reused on every later tap.
        if (mPlansFragment == null){
            mPlansFragment = new PlansFragment();
        }
        replaceFragment(mPlansFragment, getSupportFragmentManager(), R.id.purchase, true);
        // Only a response code of 0 or more counts as ready here; otherwise the fragment waits for
        // onBillingManagerSetupFinished.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() > -1) {
            mPlansFragment.onManagerReady(this);
        }
    }


    @Override
    public void closeView() {
        finish();
    }

    /**
     * Replaces whatever fragment fills containerID. When isBack is true, the change joins the back
     * stack with open/close animations so Back reverses it. commitAllowingStateLoss lets the
     * commit run even after state is saved, though the change may then be lost on restore.
     */
    public void replaceFragment(Fragment replacementFragment, FragmentManager fm, int containerID, boolean isBack) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isBack) {
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setCustomAnimations(R.anim.open_enter, R.anim.open_exit, R.anim.close_enter, R.anim.close_exit);
        }
        fragmentTransaction.replace(containerID, replacementFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBillingManagerSetupFinished() {
        // If plans were never opened, nothing is told; seePlansOnClick checks readiness itself
        // when it creates the fragment.
        if (mPlansFragment != null) {
            mPlansFragment.onManagerReady(this);
        }
    }

    /**
     * Supplies the activity's presenter, built from the injected SettingsStorage.
     */
    @dagger.Module
    public static class PurchaseModule {
        @Provides
        public PurchasePresenter providePurchasePresenter(SettingsStorage settingsStorage){
            return new PurchasePresenter(settingsStorage);
        }
    }

    @Subcomponent(modules = {PurchaseModule.class})
    public interface PurchaseComponent {
        void inject(PurchaseActivity purchaseActivity);
    }
}

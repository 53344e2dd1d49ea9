package com.rallalor.app;

/**
 * A screen that shows the premium state and rechecks it when a purchase may have changed it.
 */
public interface PremiumObserver {

    void checkPremium();
}

package com.rallalor.app.billing;

/**
 * Provides access to a {@link BillingManager}.
 */
public interface BillingProvider {
    /**
     * Returns the BillingManager to callers that hold only this interface.
     */
    BillingManager getBillingManager();
}

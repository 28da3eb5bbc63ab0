package com.torlania.java.modules.pro;

/**
 * Retry of the no-internet dialog shown when billing setup finished offline: connects again.
 */
public class SetupRetryListener extends ConnectRetryListener {

    public SetupRetryListener(LifetimeOfferActivity activity) {
        super(activity);
    }
}

package com.torlania.java.models.response.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The pro extras the server sends: whether the lifetime offer is on and what it shows. One copy
 * is held for the app; until the server's copy is set through setInstance it is empty.
 */
public class ExtraProData {

    private static ExtraProData instance;

    /** Null when the server did not say, which counts as disabled. */
    @SerializedName("is_lifetime_offer_enabled")
    private Boolean isLifetimeOfferEnabled;

    @SerializedName("lifetime_offer")
    private LifetimeOffer lifetimeOffer;

    public static synchronized ExtraProData getInstance() {
        if (instance == null) {
            instance = new ExtraProData();
        }
        return instance;
    }

    public static synchronized void setInstance(ExtraProData extraProData) {
        instance = extraProData;
    }

    public Boolean getIsLifetimeOfferEnabled() {
        return isLifetimeOfferEnabled;
    }

    public LifetimeOffer getLifetimeOffer() {
        return lifetimeOffer;
    }
}

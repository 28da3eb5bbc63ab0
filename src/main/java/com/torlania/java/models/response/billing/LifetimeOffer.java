package com.torlania.java.models.response.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The lifetime offer's content: the intro video screen and the purchase screen.
 */
public class LifetimeOffer {

    @SerializedName("offer_video")
    private OfferVideo offerVideo;

    @SerializedName("offer_details")
    private OfferDetails offerDetails;

    public OfferVideo getOfferVideo() {
        return offerVideo;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }
}

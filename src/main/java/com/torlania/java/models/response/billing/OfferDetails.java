/*
 * Read-only Gson model of the purchase screen's JSON. It has no setters or constructor, so fields
 * are filled only by deserialization, and any key missing from the reply leaves its getter
 * returning null.
 */
package com.torlania.java.models.response.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The lifetime offer's purchase screen: background, animation (png, gif or Lottie json), texts,
 * buy button text and the price card.
 */
public class OfferDetails {

    @SerializedName("background_image_url")
    private String backgroundImageUrl;

    @SerializedName("lottie_anim_url")
    private String lottieAnimUrl;

    @SerializedName("top_text")
    private String topText;

    @SerializedName("bottom_text")
    private String bottomText;

    @SerializedName("button_text")
    private String buttonText;

    /**
     * The nested card is parsed in the same Gson pass. It is null when the reply has no
     * offer_card, so check it before reading its product ids.
     */
    @SerializedName("offer_card")
    private LifetimeOfferCard offerCard;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getLottieAnimUrl() {
        return lottieAnimUrl;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public LifetimeOfferCard getOfferCard() {
        return offerCard;
    }
}

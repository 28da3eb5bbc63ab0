package com.torlania.java.models.response.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The lifetime offer's price card. showPrice and cutPrice are the store product ids of the offered
 * price and of the crossed-out one.
 */
public class LifetimeOfferCard {

    @SerializedName("best_value_badge_text")
    private String bestValueBadgeText;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("discount_text")
    private String discountText;

    @SerializedName("show_price")
    private String showPrice;

    @SerializedName("cut_price")
    private String cutPrice;

    public String getBestValueBadgeText() {
        return bestValueBadgeText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getCutPrice() {
        return cutPrice;
    }
}

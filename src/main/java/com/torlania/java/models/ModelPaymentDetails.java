package com.torlania.java.models;

import com.google.gson.annotations.SerializedName;

import com.torlania.java.models.pro.billing.PaymentInfo;

import java.util.List;

/**
 * Body of the request that activates a purchase on the server: the store purchases, the platform,
 * the promo code used (empty when none) and the kind of purchase.
 */
public class ModelPaymentDetails {

    @SerializedName("payment_info")
    private final List<PaymentInfo> paymentInfo;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("promo_code")
    private final String promoCode;

    /** 1 for the lifetime offer. */
    @SerializedName("purchase_type")
    private final int purchaseType;

    public ModelPaymentDetails(List<PaymentInfo> paymentInfo, String platform, String promoCode, int purchaseType) {
        this.paymentInfo = paymentInfo;
        this.platform = platform;
        this.promoCode = promoCode;
        this.purchaseType = purchaseType;
    }
}

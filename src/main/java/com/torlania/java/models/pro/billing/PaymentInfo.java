package com.torlania.java.models.pro.billing;

import com.google.gson.annotations.SerializedName;

/**
 * One store purchase sent for activation: the app's package, the product bought and the purchase
 * token.
 */
public class PaymentInfo {

    @SerializedName("package_name")
    private final String packageName;

    @SerializedName("product_id")
    private final String productId;

    @SerializedName("purchase_token")
    private final String purchaseToken;

    public PaymentInfo(String packageName, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}

/*
 * Receives the product details list through a, stores every entry in the activity's
 * productDetailsMap under its sku, and fills the two price views for the offer card's product ids.
 */
package com.torlania.java.modules.pro;

import com.torlania.java.models.response.billing.LifetimeOfferCard;

import java.util.List;

import d.d.a.a.i_2;
import d.d.a.a.k;

/**
 * Keeps the store's details of the offer's products, by product id, and shows their prices: the
 * offered one and the crossed-out one.
 */
public class OfferSkuDetailsListener implements k {

    private final LifetimeOfferActivity activity;
    private final LifetimeOfferCard offerCard;

    public OfferSkuDetailsListener(LifetimeOfferActivity activity, LifetimeOfferCard offerCard) {
        this.activity = activity;
        this.offerCard = offerCard;
    }

    @Override
    public void a(int responseCode, List<i_2> skuDetailsList) {
        // A code other than 0, or a null list, leaves both the map and the prices untouched.
        if (responseCode != 0 || skuDetailsList == null) {
            return;
        }
        for (i_2 skuDetails : skuDetailsList) {
            activity.productDetailsMap.put(skuDetails.getSku(), skuDetails);
            // getShowPrice and getCutPrice are compared against skus here; an entry matching
            // neither is still stored in the map.
            if (skuDetails.getSku().equals(offerCard.getShowPrice())) {
                activity.binding.tvPrice.setText(skuDetails.getPrice());
            } else if (skuDetails.getSku().equals(offerCard.getCutPrice())) {
                activity.binding.tvCutPrice.setText(skuDetails.getPrice());
            }
        }
    }
}

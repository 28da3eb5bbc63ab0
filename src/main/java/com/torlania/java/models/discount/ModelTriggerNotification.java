package com.torlania.java.models.discount;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that asks the server to schedule a discount notification: "week" after the
 * first topic, "hour" after the third.
 */
public class ModelTriggerNotification {

    @SerializedName("type")
    private final String type;

    public ModelTriggerNotification(String type) {
        this.type = type;
    }
}

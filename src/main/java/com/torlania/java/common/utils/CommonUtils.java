/*
 * Static helpers that build a two-colour gradient from colour resources and fill JSON analytics
 * parameters.
 */
package com.torlania.java.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers shared by the screens: drawables and event parameters.
 */
public final class CommonUtils {

    /**
     * There are only static members, so no instances are made.
     */
    private CommonUtils() {
    }

    /** A top-to-bottom gradient between two colour resources. */
    public static GradientDrawable getGradientDrawable(Context context, int startColorRes, int endColorRes) {
        // The colours are resolved from resources; the first one is drawn at the top and the
        // second at the bottom.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes)});
    }

    /** The parameters of a purchase event; null values are left out. */
    public static JSONObject getPurchaseEventJson(String source, String code, String status, String productId,
                                                  String error, String type, String lifetimeOffer) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so getPurchaseEventJson("Paywall", null,
            // "ok", …) holds no "Code" key.
            jsonObject.put("Source", source);
            jsonObject.put("Code", code);
            jsonObject.put("Status", status);
            jsonObject.put("ProductId", productId);
            jsonObject.put("Error", error);
            jsonObject.put("Type", type);
            jsonObject.put("LifetimeOffer", lifetimeOffer);
        } catch (JSONException e) {
            // On failure the object is still returned, holding whatever keys were put before the
            // error.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void addLanguage(JSONObject jsonObject, String language) {
        try {
            // This changes the caller's object in place and replaces any earlier "Language" value.
            jsonObject.put("Language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

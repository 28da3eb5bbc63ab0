package com.torlania.java.modules.pro;

/**
 * Where the lifetime offer was opened from, sent with its events: source, offer type, language
 * and promo code.
 */
public class TrackingInfo {

    public String language;
    public String source;
    public String type;
    public String code;
}

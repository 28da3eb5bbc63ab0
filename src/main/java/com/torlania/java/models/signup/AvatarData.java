package com.torlania.java.models.signup;

import com.google.gson.annotations.SerializedName;

/**
 * One avatar offered in the profile's avatar picker: its index as text ("0" to "2") and whether
 * it is the chosen one.
 */
public class AvatarData {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("selected")
    private boolean selected;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

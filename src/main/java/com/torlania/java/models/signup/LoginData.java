package com.torlania.java.models.signup;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server returns it: session token, id, name, email and whether the
 * account is a student's (1).
 */
public class LoginData {

    @SerializedName("token")
    private String token;

    @SerializedName("userid")
    private String userid;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("student")
    private int student;

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getStudent() {
        return student;
    }
}

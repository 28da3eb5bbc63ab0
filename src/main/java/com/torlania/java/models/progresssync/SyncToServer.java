package com.torlania.java.models.progresssync;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a progress sync: a message ("SUCCESS" when stored) and the time the server recorded.
 */
public class SyncToServer {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /** What the server recorded. */
    public static class Data {

        @SerializedName("updated_time")
        private String updated_time;

        public String getUpdated_time() {
            return updated_time;
        }
    }
}

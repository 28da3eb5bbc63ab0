package com.torlania.java.models.certificate;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a certificate request: who it is for, the language and the date printed on it. The data
 * object is created with the request and filled through getData().
 */
public class ModelCertificateRequest {

    @SerializedName("data")
    private final Data data = new Data();

    public Data getData() {
        return data;
    }

    /** The certificate's details. */
    public static class Data {

        @SerializedName("user_id")
        private String userId;

        @SerializedName("name")
        private String name;

        @SerializedName("language_id")
        private int languageId;

        /** As "MM/dd/yyyy". */
        @SerializedName("date")
        private String date;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}

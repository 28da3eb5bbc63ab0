package com.torlania.java.models.certificate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a certificate status check: the reason (for example "certificate_already_created" or
 * "course_not_completed") and, for a created certificate, its links.
 */
public class ModelCertificateStatus {

    @SerializedName("reason")
    private String reason;

    @SerializedName("data")
    private List<Data> data;

    public String getReason() {
        return reason;
    }

    public List<Data> getData() {
        return data;
    }

    /** Links to a created certificate. */
    public static class Data {

        @SerializedName("certImgLink")
        private String certImgLink;

        @SerializedName("certPDFLink")
        private String certPDFLink;

        public String getCertImgLink() {
            return certImgLink;
        }

        public String getCertPDFLink() {
            return certPDFLink;
        }
    }
}

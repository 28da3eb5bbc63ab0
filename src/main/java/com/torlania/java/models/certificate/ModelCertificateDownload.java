package com.torlania.java.models.certificate;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a certificate request: links to the created certificate as an image and as a PDF.
 */
public class ModelCertificateDownload {

    @SerializedName("certimagelink")
    private String certimagelink;

    @SerializedName("certpdflink")
    private String certpdflink;

    public String getCertimagelink() {
        return certimagelink;
    }

    public String getCertpdflink() {
        return certpdflink;
    }
}

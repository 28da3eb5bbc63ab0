/*
 * Handles the answer to the create-certificate call. Both outcomes first hide the activity's
 * progress. A body then goes to requestDownload with its PDF link or to loadCertificateImage with
 * its image link, according to the showPdf flag fixed at construction.
 */
package com.torlania.java.modules.settings.profile;

import androidx.annotation.NonNull;

import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.models.certificate.ModelCertificateDownload;

import c.programming.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to creating a certificate: its PDF is downloaded, or its image loaded and shared; without
 * an answer the unknown-error message shows.
 */
public class CreateCertificateCallback implements Callback<ModelCertificateDownload> {

    private final ProfileActivity activity;
    private final boolean showPdf;

    public CreateCertificateCallback(ProfileActivity activity, boolean showPdf) {
        this.activity = activity;
        this.showPdf = showPdf;
    }

    @Override
    public void onResponse(@NonNull Call<ModelCertificateDownload> call, @NonNull Response<ModelCertificateDownload> response) {
        activity.hideProgress();
        ModelCertificateDownload certificate = response.body();
        if (certificate == null) {
            // A missing body, which includes an unsuccessful HTTP answer, goes through onFailure
            // so the user sees the same unknown-error message as for a network failure.
            onFailure(call, new IllegalStateException("No certificate"));
        } else if (showPdf) {
            activity.requestDownload(certificate.getCertpdflink());
        } else {
            activity.loadCertificateImage(certificate.getCertimagelink());
        }
    }

    @Override
    public void onFailure(@NonNull Call<ModelCertificateDownload> call, @NonNull Throwable t) {
        activity.hideProgress();
        // The throwable is not inspected; every failure shows the same message.
        NetworkUtils.showMessage(activity, activity.getString(R.string.error_unknown), false, null);
    }
}

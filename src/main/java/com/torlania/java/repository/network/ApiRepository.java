/*
 * Thin wrapper over the Retrofit ApiService that exposes four of its endpoints. Each method
 * returns the service's Call without running it, so the caller picks execute or enqueue and
 * handles both the response and the failure.
 */
package com.torlania.java.repository.network;

import com.torlania.java.models.ModelPaymentDetails;
import com.torlania.java.models.certificate.ModelCertificateDownload;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.models.certificate.ModelCertificateStatus;
import com.torlania.java.models.progresssync.LanguageItem;
import com.torlania.java.models.progresssync.RequestSyncProgress;
import com.torlania.java.models.progresssync.SyncToServer;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The server calls the screens make on the learner's progress, certificates and purchases.
 */
public class ApiRepository {

    private final ApiService apiService;

    public ApiRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The user and language ids go into the URL path, and the progress data is sent as the request
     * body.
     */
    public Call<ModelCertificateStatus> checkCertificateStatus(String userId, int languageId, LanguageItem progressData) {
        return apiService.checkCertificateStatus(userId, languageId, progressData);
    }

    public Call<SyncToServer> syncToServer(RequestSyncProgress requestSyncProgress) {
        return apiService.syncToServer(requestSyncProgress);
    }

    public Call<ModelCertificateDownload> createCertificate(ModelCertificateRequest modelCertificateRequest) {
        return apiService.createCertificate(modelCertificateRequest);
    }

    /**
     * The answer comes back as a raw ResponseBody, so reading and closing it is left to the
     * caller.
     */
    public Call<ResponseBody> individualCourseActivate(ModelPaymentDetails modelPaymentDetails) {
        return apiService.individualCourseActivate(modelPaymentDetails);
    }
}

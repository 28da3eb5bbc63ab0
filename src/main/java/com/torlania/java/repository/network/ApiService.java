package com.torlania.java.repository.network;

import com.torlania.java.models.ModelPaymentDetails;
import com.torlania.java.models.certificate.ModelCertificateDownload;
import com.torlania.java.models.certificate.ModelCertificateRequest;
import com.torlania.java.models.certificate.ModelCertificateStatus;
import com.torlania.java.models.course.ModelCourse;
import com.torlania.java.models.discount.ModelTriggerNotification;
import com.torlania.java.models.progresssync.LanguageItem;
import com.torlania.java.models.progresssync.RequestSyncProgress;
import com.torlania.java.models.progresssync.SyncToServer;
import com.torlania.java.models.response.billing.ExtraProData;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's backend API, relative to the base URL setting.
 */
public interface ApiService {

    /** Schedules a discount notification of the request's type ("week" or "hour"). */
    @POST("api/notification/trigger")
    Call<ResponseBody> triggerNotification(@Body ModelTriggerNotification modelTriggerNotification);

    /** Creates the learner's certificate and answers with its image and PDF links. */
    @POST("api/certificate/create")
    Call<ModelCertificateDownload> createCertificate(@Body ModelCertificateRequest modelCertificateRequest);

    /** A sample certificate for the request, as image bytes. */
    @POST("api/certificate/sample")
    Call<ResponseBody> createSampleCertificate(@Body ModelCertificateRequest modelCertificateRequest);

    /** Whether a certificate can be had for the language, given the learner's progress there. */
    @POST("api/certificate/status/{userId}/{languageId}")
    Call<ModelCertificateStatus> checkCertificateStatus(@Path("userId") String userId,
                                                        @Path("languageId") int languageId,
                                                        @Body LanguageItem progressData);

    @POST("api/progress/sync")
    Call<SyncToServer> syncToServer(@Body RequestSyncProgress requestSyncProgress);

    /** Activates a bought course on the server. */
    @POST("api/course/activate")
    Call<ResponseBody> individualCourseActivate(@Body ModelPaymentDetails modelPaymentDetails);

    /** The courses of a language, with their subtopics and screens. */
    @GET("api/course/{languageId}")
    Call<List<ModelCourse>> getCourses(@Path("languageId") int languageId);

    /** The names of a subtopic's speech files. */
    @GET("api/speech/{languageId}/{subtopicUri}")
    Call<List<String>> getSpeechFiles(@Path("languageId") int languageId, @Path("subtopicUri") String subtopicUri);

    /** The pro extras: whether the lifetime offer is on and what it shows. */
    @GET("api/pro/extras")
    Call<ExtraProData> getExtraProData();

    /** A file, read as it arrives. */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}

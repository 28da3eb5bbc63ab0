// placeholder: the server branch writes this
package com.torlania.java.repository.network;

import com.torlania.java.models.ModelPaymentDetails;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app's backend API, relative to the base URL setting. */
public interface ApiService {

    /** Activates a bought course on the server. */
    @POST("api/course/activate")
    Call<ResponseBody> individualCourseActivate(@Body ModelPaymentDetails modelPaymentDetails);
}

package com.torlania.java.repository.network;

import com.torlania.java.models.discount.ModelTriggerNotification;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

// placeholder: the server branch writes this
/** The app's backend API. */
public interface ApiService {

    @POST("notification/trigger")
    Call<ResponseBody> triggerNotification(@Body ModelTriggerNotification body);
}

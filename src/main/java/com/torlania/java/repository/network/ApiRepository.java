// placeholder: the server branch writes this
package com.torlania.java.repository.network;

import com.torlania.java.models.ModelPaymentDetails;

import okhttp3.ResponseBody;
import retrofit2.Call;

/** The server calls the screens make. */
public class ApiRepository {

    private final ApiService apiService;

    public ApiRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    public Call<ResponseBody> individualCourseActivate(ModelPaymentDetails modelPaymentDetails) {
        return apiService.individualCourseActivate(modelPaymentDetails);
    }
}

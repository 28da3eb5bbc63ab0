package com.torlania.java.modules.pro;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to the purchase activation: the progress ends, and once the server has
 * activated the purchase the offer closes.
 */
public class ActivationCallback implements Callback<ResponseBody> {

    private final LifetimeOfferActivity activity;

    public ActivationCallback(LifetimeOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.hideProgress();
        if (response.isSuccessful()) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.hideProgress();
    }
}

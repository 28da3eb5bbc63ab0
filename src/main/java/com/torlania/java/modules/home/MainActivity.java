package com.torlania.java.modules.home;

import androidx.annotation.NonNull;

import com.torlania.java.PhApplication;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.models.response.billing.ExtraProData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen, where the learner's session starts: it loads the server's pro extras. It has no
 * content of its own yet.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void onContentReady() {
        PhApplication.instance.getApiService().getExtraProData().enqueue(new Callback<ExtraProData>() {
            @Override
            public void onResponse(@NonNull Call<ExtraProData> call, @NonNull Response<ExtraProData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ExtraProData.setInstance(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExtraProData> call, @NonNull Throwable t) {
                // An error leaves the pro extras as they are.
            }
        });
    }
}

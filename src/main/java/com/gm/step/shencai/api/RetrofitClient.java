package com.gm.step.shencai.api;

import com.gm.step.shencai.R;
import com.jljz.ok.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the app's server, whose address is the setting R.string.api_base_url. Written in Java because the
 * screens read the service both as .service and as getService().
 */
public class RetrofitClient {

    public final ApiService service;

    /** type names the caller's server; the app has one. */
    public RetrofitClient(int type) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}

/*
 * Builds one static Retrofit at class load from Constants.BASE_URL with a Gson converter, and
 * hands out that instance or services created from it.
 */
package com.cyrelor.hsb.data.service;

import com.cyrelor.hsb.util.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    private static Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static Retrofit getRetrofitInstance() {
        return retrofit;
    }

    /**
     * Each call returns a new service proxy over the shared instance.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static GetDataService getInterface(){
      return  retrofit.create(GetDataService.class);
    }
}

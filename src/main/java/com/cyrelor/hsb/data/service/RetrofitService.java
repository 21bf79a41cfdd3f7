package com.cyrelor.hsb.data.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    /**
     * One Retrofit instance is shared by every service. Retrofit requires the base URL to end with
     * '/'.
     */
    private static Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop.example/ispmobile/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static GetDataService getInterface(){
      return  retrofit.create(GetDataService.class);
    }
}

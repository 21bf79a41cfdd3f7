/*
 * getInstance hands out one lazily created repository whose Retrofit service is built from the
 * shared Retrofit instance. getNews enqueues the GenerateOTPNumber request for the given user and
 * returns its LiveData at once. Retrofit's Android callbacks run on the main thread, which
 * setValue requires.
 */
package com.cyrelor.hsb.login.data;

import androidx.lifecycle.MutableLiveData;

import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;
import com.cyrelor.hsb.login.data.model.GenerateOTPResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance, created on the first getInstance call. Asks the server for an OTP.
 */
public class NewsRepository {
    private static NewsRepository newsRepository;

    public static NewsRepository getInstance() {
        if (newsRepository == null) {
            newsRepository = new NewsRepository();
        }
        return newsRepository;
    }

    /**
     * Created along with the instance, so the first getInstance call also builds the service.
     */
    private GetDataService service = RetrofitClientInstance.createService(GetDataService.class);

    public MutableLiveData<GenerateOTPResponse> getNews(String user) {
        // Each call returns a new LiveData that is filled when the request completes.
        final MutableLiveData<GenerateOTPResponse> mutableLiveData = new MutableLiveData<>();
        service.generateOTPNumber(user).enqueue(new Callback<GenerateOTPResponse>() {
            @Override
            public void onResponse(Call<GenerateOTPResponse> call, Response<GenerateOTPResponse> response) {
                // An HTTP error reply leaves the LiveData unset, so observers receive nothing.
                // Only a network or conversion failure delivers null.
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<GenerateOTPResponse> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });

        return mutableLiveData;
    }
}

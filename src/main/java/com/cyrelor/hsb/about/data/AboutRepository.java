/*
 * Fetches About or terms content through Retrofit and returns it as LiveData. getInstance creates
 * one shared repository on first use, and that repository builds its service once. Each
 * getAboutAndTC call makes new LiveData, queues the request and returns at once, so the value is
 * filled in later by the callback.
 */
package com.cyrelor.hsb.about.data;

import androidx.lifecycle.MutableLiveData;

import com.cyrelor.hsb.about.data.model.AboutResponseData;
import com.cyrelor.hsb.data.service.GetDataService;
import com.cyrelor.hsb.data.service.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutRepository {
    private static AboutRepository aboutRepository;

    public static AboutRepository getInstance() {
        if(aboutRepository==null) {
            aboutRepository = new AboutRepository();
        }
        return aboutRepository;
    }

    private GetDataService service = RetrofitClientInstance.createService(GetDataService.class);

    public MutableLiveData<AboutResponseData> getAboutAndTC(String Type) {
        final MutableLiveData<AboutResponseData> mutableLiveData = new MutableLiveData<>();
        service.getAboutAndTCData(Type).enqueue(new Callback<AboutResponseData>() {
            @Override
            public void onResponse(Call<AboutResponseData> call, Response<AboutResponseData> response) {
                // A non-2xx response leaves the value unset, so observers get nothing. A failure
                // sets null instead.
                if (response.isSuccessful()) {
                    // setValue is allowed here because Retrofit on Android runs callbacks on the
                    // main thread.
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<AboutResponseData> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });

        return mutableLiveData;
    }
}

/*
 * Holds one LiveData of an OTP response, fetched once from the NewsRepository singleton.
 */
package com.cyrelor.hsb.login.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrelor.hsb.login.data.NewsRepository;
import com.cyrelor.hsb.login.data.model.GenerateOTPResponse;

public class NewsViewModel extends ViewModel {

    private MutableLiveData<GenerateOTPResponse> mutableLiveData;
    private NewsRepository newsRepository;

    /**
     * Once the LiveData exists, later calls return at once, so the repository is asked only on the
     * first call, always with the same fixed string argument.
     */
    public void init() {
        if (mutableLiveData != null) {
            return;
        }
        newsRepository = NewsRepository.getInstance();
        mutableLiveData = newsRepository.getNews("5550100123");
    }

    /**
     * Returns null until init has run.
     */
    public LiveData<GenerateOTPResponse> getNewsRepository() {
        return mutableLiveData;
    }
}

/*
 * Holds the About content as LiveData. init fetches it once through the shared AboutRepository,
 * and later calls return early, so the same LiveData and request are kept. getAboutRepository
 * returns null until init has run.
 */
package com.cyrelor.hsb.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrelor.hsb.about.data.AboutRepository;
import com.cyrelor.hsb.about.data.model.AboutResponseData;

public class AboutViewModel extends ViewModel {
    private MutableLiveData<AboutResponseData> mutableLiveData;
    private AboutRepository aboutRepository;

    public void init() {
        if (mutableLiveData != null) {
            return;
        }
        aboutRepository = AboutRepository.getInstance();
        mutableLiveData = aboutRepository.getAboutAndTC("About");
    }

    public LiveData<AboutResponseData> getAboutRepository() {
        return mutableLiveData;
    }
}

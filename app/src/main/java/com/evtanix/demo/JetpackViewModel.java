package com.evtanix.demo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The view model of the jetpack demo layout (jetpack_demo): its first button starts a request, and
 * the text under the buttons shows the request's status, which the binding observes.
 */
public class JetpackViewModel extends ViewModel {
    private final MutableLiveData<String> status = new MutableLiveData<>();

    public MutableLiveData<String> getStatus() {
        return status;
    }

    /** Marks the request started; the bound text shows it. */
    public void startRequest() {
        status.setValue("请求中");
    }
}

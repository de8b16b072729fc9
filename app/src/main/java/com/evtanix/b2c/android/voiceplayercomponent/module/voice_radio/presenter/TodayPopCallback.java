/*
 * Carries the date string from loadTodayPop through the collect-list request, so that on success
 * onTodayList stores the same date the check was made with rather than one computed later.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.List;

public final class TodayPopCallback implements HttpClient.RequestCallback {
    public final String date;
    public final RadioWebPresenter presenter;

    public TodayPopCallback(RadioWebPresenter presenter, String date) {
        this.presenter = presenter;
        this.date = date;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onTodayList(date, (List) resp);
    }
}

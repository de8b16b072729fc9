/*
 * Delivers the radio detail response, cast to RadioInfo, to RadioStationPresenter.onRadioInfo,
 * which renders it only while a viewer is attached; failures go to CallbackHelper with the code
 * and message.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.model.RadioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

public final class RadioDetailCallback implements HttpClient.RequestCallback {
    public final RadioStationPresenter presenter;


    public RadioDetailCallback(RadioStationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onRadioInfo((RadioInfo) resp);
    }
}

/*
 * Remembers which radio id a single listen-count request was made for, because onListenNum reads
 * only that key from the response map; the response is cast to HashMap and forwarded.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.HashMap;

public final class ListenNumCallback implements HttpClient.RequestCallback {

    public final String radioId;
    public final RadioStationPresenter presenter;

    public ListenNumCallback(RadioStationPresenter presenter, String radioId) {
        this.presenter = presenter;
        this.radioId = radioId;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onListenNum(radioId, (HashMap) resp);
    }
}

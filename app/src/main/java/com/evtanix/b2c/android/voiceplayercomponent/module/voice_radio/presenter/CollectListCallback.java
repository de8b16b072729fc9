/*
 * Forwards the collect-list response, cast to a List, to RadioWebPresenter.onCollectList, which
 * decides whether to set the collect popup flag; failures go to CallbackHelper with this callback,
 * code and message.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.List;

public final class CollectListCallback implements HttpClient.RequestCallback {
    public final RadioWebPresenter presenter;

    public CollectListCallback(RadioWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onCollectList((List) resp);
    }
}

/*
 * Receives the result of a visual-info HTTP request for a VoicePlayerPresenter. A success value,
 * which may be null, goes straight to the presenter's onVisualInfoLoaded, and a failure goes only
 * to CallbackHelper.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.model.VisualInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

public final class VisualInfoCallback implements HttpClient.RequestCallback<VisualInfo> {
    public final VoicePlayerPresenter presenter;

    public VisualInfoCallback(VoicePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(VisualInfo visualInfo) {
        presenter.onVisualInfoLoaded(visualInfo);
    }

    @Override
    public void onFailure(int code, String msg) {
        // The code and message go to CallbackHelper along with this callback, and the presenter is
        // never told about the failure.
        CallbackHelper.notifyFailure(this, code, msg);
    }
}

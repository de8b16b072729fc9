/*
 * Carries the caller's callback and the requested page number through one audio-list request, and
 * on success hands both, with the response cast to PageAudioList, to
 * RadioStationPresenter.onPageLoaded.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

public final class ListByRadioCallback implements HttpClient.RequestCallback {
    public final Callback callback;
    /**
     * Page number of the request, kept so handlePageResult can push only page 1 to the viewer.
     */
    public final int pageIndex;
    public final RadioStationPresenter presenter;

    public ListByRadioCallback(RadioStationPresenter presenter, Callback callback, int pageIndex) {
        this.presenter = presenter;
        this.callback = callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        presenter.onPageLoaded(callback, pageIndex, (PageAudioList) resp);
    }
}

/*
 * Bridges an HTTP request callback to AShareNewsMgr: a successful response goes to the manager as
 * a PageAudioList. A failure is forwarded, with its code and message, to CallbackHelper along with
 * this callback instance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

/**
 * A股资讯列表播放回调
 */
public final class AShareNewsCallback implements HttpClient.RequestCallback {
    private final AShareNewsMgr newsMgr;

    AShareNewsCallback(AShareNewsMgr newsMgr) {
        this.newsMgr = newsMgr;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if the response is not a PageAudioList; a null
        // response passes through to the manager as null.
        newsMgr.onAudioListLoaded((PageAudioList) data);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }
}

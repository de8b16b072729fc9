/*
 * Carries a record-type code and a caller's Callback across an asynchronous HTTP request, so that
 * on success PlayerRecordMgr.onRecordsLoaded receives both with the loaded list. On failure this
 * class does not call the manager or the stored Callback; it hands the error to CallbackHelper.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;

import java.util.List;

/**
 * 播放记录回调
 */
public final class PlayerRecordCallback implements HttpClient.RequestCallback {
    private final PlayerRecordMgr recordMgr;
    private final int type;
    private final Callback callback;

    PlayerRecordCallback(PlayerRecordMgr recordMgr, int type, Callback callback) {
        this.recordMgr = recordMgr;
        this.type = type;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        // Raw List cast: no element type is checked, so the manager receives whatever list the
        // request produced.
        recordMgr.onRecordsLoaded(type, callback, (List) data);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        CallbackHelper.notifyFailure(this, errCode, errMsg);
    }
}

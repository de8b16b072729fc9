/*
 * Receives the batch listen-count response for one page of audio, writes each returned count onto
 * the matching AudioInfo, then passes the page to the caller's callback. The map keys are the
 * listen keys built in RadioStationPresenter.fetchListenNums, so the AudioInfo objects updated
 * here are the ones inside pageAudioList, and the delivered page carries the new counts.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.network.CallbackHelper;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.utils.MathUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BatchListenNumCallback implements HttpClient.RequestCallback {
    public final HashMap audioInfoMap;
    public final Callback callback;
    public final PageAudioList pageAudioList;

    public BatchListenNumCallback(HashMap audioInfoMap, Callback callback, PageAudioList pageAudioList) {
        this.audioInfoMap = audioInfoMap;
        this.callback = callback;
        this.pageAudioList = pageAudioList;
    }

    @Override
    public void onFailure(int code, String msg) {
        CallbackHelper.notifyFailure(this, code, msg);
    }

    @Override
    public final void onSuccess(Object resp) {
        HashMap respMap = (HashMap) resp;
        VoiceLog.get().i("RadioStationPresenter", "GetListenNumHttpClient:respMap=" + respMap);
        if (respMap != null) {
            // Only entries present in the response are touched; audio whose key is absent keeps
            // its previous listen_num.
            for (Map.Entry<String, AudioInfo> entry : ((Set<Map.Entry<String, AudioInfo>>) audioInfoMap.entrySet())) {
                if (respMap.containsKey(entry.getKey())) {
                    int listenNum = MathUtils.toInt(String.valueOf(respMap.get(entry.getKey())));
                    // Negative counts are clamped to zero, so -3 becomes 0 while 120 stays 120.
                    entry.getValue().listen_num = Math.max(0, listenNum);
                }
            }
        }
        // The page is delivered even when respMap is null, just without updated counts.
        if (callback != null) {
            callback.onResult(pageAudioList);
        }
    }
}

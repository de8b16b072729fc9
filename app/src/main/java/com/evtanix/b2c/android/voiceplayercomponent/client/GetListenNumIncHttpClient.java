/*
 * Increments the play count of one audio item. Its id is formatted into the URL and the reply is
 * parsed as BbsResult.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.BbsResult;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 播放量增加请求client
 *
 */
public class GetListenNumIncHttpClient extends BaseVoiceHttpClient<Object> {

    public GetListenNumIncHttpClient(@NonNull String audioId) {
        // Null becomes empty despite @NonNull, since the annotation is not enforced at runtime.
        super(String.format(ResUtils.getString(R.string.voice_url_listen_num_inc),
                StringUtils.nullToEmpty(audioId)));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        return new BbsResult(response);
    }

    @Override
    public boolean isCombineEnabled() {
        return false;
    }

}

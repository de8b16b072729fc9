/*
 * Fetches the body text of a news item. Its URL template comes from the settings provider held by
 * the VoicePlayerManager singleton rather than from a string resource. The id is first converted
 * by VoicePlayData.getOldSeq.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.model.NewsInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 获取资讯正文的请求
 *
 */
public class GetNewsInfoHttpClient extends BaseVoiceHttpClient<NewsInfo> {

    public GetNewsInfoHttpClient(@NonNull String id, int type) {
        // The id is made non-null before getOldSeq runs, and the converted value fills the
        // template's placeholder.
        super(String.format(VoicePlayerManager.instance().getSettingsProvider().getRadioContentUrl(), VoicePlayData.getOldSeq(StringUtils.nullToEmpty(id))));
    }

    @NonNull
    @Override
    public Result parseResult(String response) {
        // A null data path is passed here, whereas the list clients name a key.
        return new SimpleResult(response).withDataPath(null);
    }
}

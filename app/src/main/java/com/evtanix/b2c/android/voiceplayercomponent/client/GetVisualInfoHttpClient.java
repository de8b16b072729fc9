/*
 * Fetches visualization info for a segment. The sequence number is converted by getOldSeq and
 * formatted with the duration into the URL resource via StringUtils.getFormattedString.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.model.VisualInfo;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;

/**
 * 获取可视化信息的请求Client
 *
 */

public class GetVisualInfoHttpClient extends BaseVoiceHttpClient<VisualInfo> {

    public GetVisualInfoHttpClient(String seq, int duration) {
        super(StringUtils.getFormattedString(R.string.voice_url_visual_info_url,
                VoicePlayData.getOldSeq(seq), duration));
    }
}

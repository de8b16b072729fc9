/*
 * Adds or cancels a radio favorite. The constructor's flag picks the endpoint; sendFavorite then
 * posts the radio id, so it must be called after construction.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;

import java.util.HashMap;

/**
 * 增加或取消电台收藏请求client
 *
 */
public class PostFavoriteHttpClient extends BaseVoiceHttpClient<Object> {

    public PostFavoriteHttpClient(boolean value) {
        // true selects the add URL resource, false the cancel one.
        super(ResUtils.getString(value ? R.string.voice_url_audio_favorite_add : R.string.voice_url_audio_favorite_cancel));
    }

    public void sendFavorite(@NonNull String radioId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("radio_id", radioId);
        requestWithParams(2, params);
    }

}

/*
 * Defines the callback the player invokes when playback fails, plus one shared instance that
 * retries by moving to the next item once, and only while the network is available.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;

public class PlayCallbacks {

    public interface PlayErrorCallback {
        void onPlayError(@Nullable VoicePlayData data);
    }

    /**
     * One static instance serves every caller, so tryTimes is shared: a first failure on
     * unplayable data with the network up gives tryTimes 1 and a retry, while a second consecutive
     * failure gives 2, which exceeds MAX_TRY_TIMES and falls through to the reset.
     */
    public static final PlayErrorCallback retryCallback = new PlayErrorCallback() {
        private static final int MAX_TRY_TIMES = 1;
        private int tryTimes = 0;

        @Override
        public void onPlayError(@Nullable VoicePlayData errorData) {
            if (errorData != null && errorData.canPlay() == false) {
                tryTimes++;
                if (tryTimes <= MAX_TRY_TIMES) {
                    if (NetHelper.isNetworkAvailable(VoicePlayController.getInstance().getContext())) {
                        VoiceLog.get().i("PlayCallbacks", "onCallback tryTimes={}", tryTimes);
                        // Passes itself as the error callback so that a failure of the next item
                        // comes back here and is counted.
                        VoicePlayController.getInstance().playNext2(this);
                        return;
                    }
                }
            }
            tryTimes = 0;
        }
    };
}

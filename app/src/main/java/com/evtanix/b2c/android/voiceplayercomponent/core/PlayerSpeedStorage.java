/*
 * Caches a playback speed and persists it as a string in shared preferences, accepting only values
 * above 0 and up to 10, and falling back to 1.0.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.hxutils.util.SPUtils;

public class PlayerSpeedStorage {
    private static final String TAG = "PlayerSpeedStorage";
    private final Context context;
    private float speed;

    PlayerSpeedStorage(@NonNull Context context) {
        // Starts at 0, so the stored value is read on the first call to getSpeed.
        this.speed = 0f;
        this.context = context.getApplicationContext();
    }

    public float getSpeed() {
        // A cached 0 means no valid value is held, so the stored string is parsed; a stored 12.0
        // or unparsable text leaves speed at 0, and the fallback below then sets 1.0, which stays
        // cached for later calls.
        if (speed <= 0) {
            String speedCache = SPUtils.getStringWithDefault(context, "sp_name_voice_player_storage",
                    "sp_key_voice_speed", String.valueOf(1.0f));
            try {
                float cache = Float.parseFloat(speedCache);
                if (cache > 0 && cache <= 10) {
                    speed = cache;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (speed <= 0) {
            speed = 1.0f;
        }
        return speed;
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setSpeed(float speed) {
        // Out-of-range values are logged and ignored, leaving both the cache and the stored string
        // unchanged.
        if (speed <= 0 || speed > 10) {
            VoiceLog.get().w(TAG, "setSpeed(): return cause speed = {}", speed);
            return;
        }
        this.speed = speed;
        SPUtils.commitString(context, "sp_name_voice_player_storage",
                "sp_key_voice_speed", String.valueOf(speed));
    }
}

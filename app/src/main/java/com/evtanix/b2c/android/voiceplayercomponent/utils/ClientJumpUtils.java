/*
 * Offers a jump request to the OnJumpCallback held by VoicePlayerManager and returns true only
 * when a callback is set and it returns true. With no callback, or when the callback declines, the
 * result is false and nothing else handles the jump here.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import com.evtanix.b2c.android.voiceplayercomponent.OnJumpCallback;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;

public class ClientJumpUtils {

    public static boolean handleJump(String jumpType, String jumpData) {
        boolean jumped = false;
        OnJumpCallback mOnJumpCallback = VoicePlayerManager.instance().getOnJumpCallback();
        // 如果有自定义的 OnJumpCallback，则执行回调
        if (mOnJumpCallback != null) {
            jumped = mOnJumpCallback.onJump(jumpType, jumpData);
            if (jumped) {
                return true;
            }
        }

        // 未处理跳转
        return false;
    }

}

package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;

/**
 * 跳转回调接口
 */
@Keep
public interface OnJumpCallback {

    /**
     * 获取跳转事件
     *
     * @param clickUrl clickUrl
     * @param type     点击类型
     */
    boolean onJump(String clickUrl, String type);
}

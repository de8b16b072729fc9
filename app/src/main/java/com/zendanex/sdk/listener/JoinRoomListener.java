package com.zendanex.sdk.listener;

import org.zendanex.droid.lib.model.Me;

/**
 * 加入会议状态监听类
 */
public interface JoinRoomListener {

    /**
     * 本人加入会议成功了
     *
     * @param me 本人
     */
    void onJoinSuccess(Me me);
}

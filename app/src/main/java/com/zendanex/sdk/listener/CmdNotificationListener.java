package com.zendanex.sdk.listener;

import com.zendanex.sdk.im.cmd.receive.CmdEntity;

import org.json.JSONObject;

/**
 * Receives command notifications; each callback gets the parsed CmdEntity, and onCmdRawReceived
 * also gets the source JSON.
 */
public interface CmdNotificationListener {
    /**
     * @param cmdEntity parsed cmd entity / 解析好的指令对象
     */
    void onCmdReceived(CmdEntity cmdEntity);

    /**
     * @param payload full JSON payload / 原始JSON对象
     * @param cmdEntity parsed cmd entity / 已解析的指令对象
     */
    void onCmdRawReceived(JSONObject payload, CmdEntity cmdEntity);

    void onCmdAccepted(CmdEntity cmdEntity);

    void onCmdRejected(CmdEntity cmdEntity);

    void onCmdTimeout(CmdEntity cmdEntity);

    void onCmdStarted(CmdEntity cmdEntity);

    void onCmdEnded(CmdEntity cmdEntity);

    void onCmdCancelled(CmdEntity cmdEntity);

    void onCmdUpdated(CmdEntity cmdEntity);

    void onCmdFailed(CmdEntity cmdEntity);

    /**
     * 全员静音 (ext_type conf_mute); ext_value 0 released, 1 muted.
     */
    void onConfMute(CmdEntity cmdEntity);

    /**
     * 管理员开关视频 (ext_type video_enable).
     */
    void onVideoEnable(CmdEntity cmdEntity);

    /**
     * 举手/放下 (ext_type hand_up); ext_value 1 raised, 0 lowered.
     */
    void onHandUp(CmdEntity cmdEntity);

    /**
     * 锁定会议室 (ext_type lock_room); ext_value 1 locked, 0 unlocked.
     */
    void onLockRoom(CmdEntity cmdEntity);

    /**
     * 踢成员 (ext_type kick_member); ext_value 1.
     */
    void onKickMember(CmdEntity cmdEntity);

    /**
     * 切换主持人 (ext_type change_host); the entity carries the new host code.
     */
    void onChangeHost(CmdEntity cmdEntity);

    /**
     * 屏幕共享授权 (ext_type screen_share); ext_value 1 allowed, 0 not allowed.
     */
    void onScreenShare(CmdEntity cmdEntity);

    /**
     * 会议解散 (system message, ext_type conf_dismiss).
     */
    void onConfDismiss(CmdEntity cmdEntity);

    /**
     * 全局静音授权 (ext_type conf_global_mute); ext_value 1 granted, 0 not granted.
     */
    void onConfGlobalMute(CmdEntity cmdEntity);
}

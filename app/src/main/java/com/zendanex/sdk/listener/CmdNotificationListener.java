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
}

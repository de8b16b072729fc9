package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Message;

import java.util.List;

/**
 * Receives messages committed together as one batch, tagged with the batch's upgradeId.
 */
public interface BatchCommitMessageCallback {
    /**
     * 批量提交 Message 的回调
     *
     * @param upgradeId upgradeId
     * @param messages  Message list
     */
    void onBatchCommitMessage(String upgradeId, List<Message> messages);
}

/*
 * Callback for each conversation that MessageHandler.onNewConversation dispatches.
 */
package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.Conversation;

public interface OnNewConversationListener {

    /**
     * 收到一个新的会话
     */
    void onNewConversation(Conversation conversation);
}

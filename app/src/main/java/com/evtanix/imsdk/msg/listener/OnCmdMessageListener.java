package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.GroupMember;
import com.evtanix.imsdk.msg.model.Message;

import java.util.List;

/**
 * Callbacks for command messages about groups, chat rooms and message state, rather than for
 * ordinary chat content.
 */
public interface OnCmdMessageListener {
    /**
     * 群创建
     *
     * @param groupId 群id
     */
    void onGroupCreate(String groupId);

    /**
     * 群成员增加
     *
     * @param groupId 群id
     * @param members 成员列表
     */
    void onGroupAdd(String groupId, List<GroupMember> members);

    /**
     * 群成员被移除
     *
     * @param groupId 群id
     * @param userIds 移除的用户列表
     */
    void onGroupMemberRemove(String groupId, List<String> userIds);

    /**
     * 群解散
     *
     * @param groupId 群id
     */
    void onGroupDismiss(String groupId);

    /**
     * 群退出
     *
     * @param groupId 群id
     * @param userIds 退出的用户id
     */
    void onGroupMemberQuit(String groupId, String userIds);

    /**
     * 聊天室全员禁言/取消禁言
     *
     * @param roomId chatroom id
     */
    void onChatRoomMute(String roomId,int type);

    /**
     * 聊天室成员被禁言/取消禁言
     *
     * @param roomId chatroom id
     */
    void onChatRoomMemberMute(String roomId, int type, List<String> userIds);

    /**
     * 消息撤回
     */
    void onMessageWithDraw(Message msg);

    /**
     * 消息已读
     */
    void onMessageRead(Message msg);

    /**
     * 自己被踢出群
     * @param groupId 群id
     */
    void onGroupMeKicked(String groupId);
}

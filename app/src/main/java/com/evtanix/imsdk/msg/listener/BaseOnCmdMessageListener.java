/*
 * No-op implementation of OnCmdMessageListener. Every callback has an empty body, so a subclass
 * overrides only the group, chat room and message events it needs and silently ignores the rest.
 */
package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.msg.model.GroupMember;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BaseOnCmdMessageListener implements OnCmdMessageListener {
    /**
     * Declared for PatchProxy like the other classes, but none of these empty methods read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGroupAdd(String groupId, List<GroupMember> groupMembers) {
    }

    @Override
    public void onGroupCreate(String groupId) {
    }

    @Override
    public void onChatRoomMute(String roomId, int type) {
    }

    @Override
    public void onChatRoomMemberMute(String roomId, int type, List<String> userIds) {
    }

    @Override
    public void onMessageRead(Message message) {
    }

    @Override
    public void onGroupMemberRemove(String groupId, List<String> userIds) {
    }

    @Override
    public void onGroupDismiss(String groupId) {
    }

    @Override
    public void onGroupMemberQuit(String groupId, String userId) {
    }

    @Override
    public void onMessageWithDraw(Message message) {
    }

    @Override
    public void onGroupMeKicked(String groupId) {
    }
}

/*
 * Mutable chat room record holding name, avatar, room id, mute flags, an offline count, the
 * current user's role and an optional member list; it extends BaseSort. Its getters and setters do
 * no validation, so mute and selfIsMute accept any int even though only 0 and 1 are described. The
 * nested ChatRoomMember pairs a user id with a room id and a role.
 */
package com.evtanix.imsdk.msg.model;

import com.evtanix.imsdk.msg.pojo.BaseSort;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ChatRoom extends BaseSort {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String chatroomName;
    private String chatroomAvatar;
    private String roomId;

    /* chatroom muteState definition */
    public static int CHATROOM_MUTE_STATE_NORMAL = 0;
    /**
     * Compare getMute() against these two values; 1 means every member of the room is muted.
     */
    public static int CHATROOM_MUTE_STATE_MUTE = 1;

    /* muteState:0--NORMAL-聊天室正常，1--MUTE-聊天室全体禁言 */
    private int mute;
    private int offlineNum;

    private int selfRole;

    /* selfIsMute:0--topicNormal-topic正常，1--topicMute-topic禁言*/
    private int selfIsMute;

    /**
     * Stored and returned by reference, so changes to the caller's list show through the getter;
     * null until set.
     */
    private List<ChatRoomMember> mCharRoomMemberList;

    public String getChatroomName() {
        return chatroomName;
    }

    public void setChatroomName(String chatroomName) {
        this.chatroomName = chatroomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChatroomAvatar() {
        return chatroomAvatar;
    }

    public void setChatroomAvatar(String chatroomAvatar) {
        this.chatroomAvatar = chatroomAvatar;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getOfflineNum() {
        return offlineNum;
    }

    public void setOfflineNum(int offlineNum) {
        this.offlineNum = offlineNum;
    }

    public int getSelfRole() {
        return selfRole;
    }

    public void setSelfRole(int selfRole) {
        this.selfRole = selfRole;
    }

    public List<ChatRoomMember> getmCharRoomMemberList() {
        return mCharRoomMemberList;
    }

    public void setmCharRoomMemberList(List<ChatRoomMember> charRoomMemberList) {
        mCharRoomMemberList = charRoomMemberList;
    }

    public int getSelfIsMute() {
        return selfIsMute;
    }

    public void setSelfIsMute(int selfIsMute) {
        this.selfIsMute = selfIsMute;
    }

    /**
     * Fields are public, so the accessors are optional; nothing ties this roomId to the enclosing
     * ChatRoom's roomId.
     */
    public static class ChatRoomMember {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int role;
        public String roomId;
        public String userId;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

/*
 * Holds a group's data as a selectable item. getSelectId, getSelectName and getSelectAvatar expose
 * groupId, groupName and groupAvatar, and getItemType reports Conversation.TYPE_GROUP. The
 * remaining members are plain accessors that perform no checks.
 */
package com.evtanix.imsdk.msg.model;

import com.evtanix.imsdk.msg.pojo.BaseSelect;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class Group extends BaseSelect {
    public static final String GROUP_EXT_FRONT_MEMBERS = "frontMembers";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Object fields start null and int fields start 0 until set.
     */
    private String groupId;
    private String groupName;
    private int memberCount;
    private String groupAvatar;
    private int adminLevel;
    /**
     * ext and mExtJson are stored separately; setting one does not update the other.
     */
    private String ext;
    private int gType;
    private JSONObject mExtJson;
    private int messageMode;

    public Group() {
        super();
    }

    public int getAdminLevel() {
        return adminLevel;
    }

    public String getExt() {
        return ext;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMessageMode() {
        return messageMode;
    }

    @Override
    public String getSelectAvatar() {
        return groupAvatar;
    }

    @Override
    public String getSelectId() {
        return groupId;
    }

    @Override
    public String getSelectName() {
        return groupName;
    }

    public int getgType() {
        return gType;
    }

    @Override
    public String getItemType() {
        // Returns the same constant that Conversation uses for group conversations.
        return Conversation.TYPE_GROUP;
    }

    public JSONObject getmExtJson() {
        return mExtJson;
    }

    public void setAdminLevel(int adminLevel) {
        this.adminLevel = adminLevel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMessageMode(int messageMode) {
        this.messageMode = messageMode;
    }

    public void setgType(int gType) {
        this.gType = gType;
    }

    public void setmExtJson(JSONObject mExtJson) {
        this.mExtJson = mExtJson;
    }
}

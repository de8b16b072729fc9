/*
 * Holds one group member as a selectable item. getSelectId, getSelectName and getSelectAvatar
 * return userId, userName and userAvatar. getItemType reports Conversation.TYPE_PRIVATE rather
 * than the group type. isAtAll flags the member whose userId equals AT_ALL_ID.
 */
package com.evtanix.imsdk.msg.model;

import com.evtanix.imsdk.msg.pojo.BaseSelect;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupMember extends BaseSelect {
    /**
     * Admin levels rise with their value, common 1 < manager 5 < owner 10, and adminLevel starts
     * at ADMIN_LEVEL_COMMON.
     */
    public static final int ADMIN_LEVEL_COMMON = 1;
    public static final int ADMIN_LEVEL_MANAGER = 5;
    public static final int ADMIN_LEVEL_OWNER = 10;
    public static final String AT_ALL_ID = "61";
    /**
     * The delete-state values are public static but not final; isDelete copies the value
     * DELETE_STATE_NORMAL holds when each instance is built.
     */
    public static int DELETE_STATE_DISABLE = 1;
    public static int DELETE_STATE_NORMAL = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * userId and groupId start null, while userName and userAvatar start empty.
     */
    private String userId;
    private String groupId;
    private String userName = "";
    private String userAvatar = "";
    private int adminLevel = ADMIN_LEVEL_COMMON;
    /**
     * Stays 0 until setDefaultAvatarResId is called.
     */
    private int defaultAvatarResId;
    private int isDelete = DELETE_STATE_NORMAL;

    public GroupMember() {
        super();
    }

    public int getAdminLevel() {
        return adminLevel;
    }

    public int getDefaultAvatarResId() {
        return defaultAvatarResId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    @Override
    public String getSelectAvatar() {
        return userAvatar;
    }

    @Override
    public String getSelectId() {
        return userId;
    }

    @Override
    public String getSelectName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public String getItemType() {
        return Conversation.TYPE_PRIVATE;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAtAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 101418, new Class[0], Boolean.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101418, new Class[0], Boolean.TYPE);
            return (Boolean) result.result;
        }
        // Calls equals on the constant, so a null userId gives false instead of throwing.
        return AT_ALL_ID.equals(userId);
    }

    public void setAdminLevel(int adminLevel) {
        this.adminLevel = adminLevel;
    }

    public void setDefaultAvatarResId(int defaultAvatarResId) {
        this.defaultAvatarResId = defaultAvatarResId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Abstract base for entries in a pick list of users or groups. It adds a selected flag to the
 * pinyin data inherited from BaseSort and leaves the item type, id, display name and avatar URL to
 * subclasses.
 */
package com.evtanix.imsdk.msg.pojo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * des:选人功能 基础bean类
 */
public abstract class BaseSelect extends BaseSort {

    //用户
    public static final int ITEM_TYPE_USER = 0;
    //群组
    public static final int ITEM_TYPE_GROUP = 1;

    /**
     * Robust patch hook. No method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否选中
     */
    protected boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * @return 联系人类别：ITEM_TYPE_USER:用户  ITEM_TYPE_GROUP:群组
     */
    public abstract String getItemType();

    /**
     * 获取用户/群组的id
     */
    public abstract String getSelectId();

    /**
     * 获取用户名/群名(支持首字母表)
     */
    public abstract String getSelectName();

    /**
     * 获取用户头像URL
     */
    public abstract String getSelectAvatar();
}

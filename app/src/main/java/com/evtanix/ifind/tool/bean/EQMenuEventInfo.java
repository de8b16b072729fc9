/*
 * Holds a menu id and a data id that cannot change after construction; the one-argument
 * constructor leaves the data id at 0, which reads the same as an explicit 0.
 */
package com.evtanix.ifind.tool.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 菜单事件信息，携带菜单id和数据id
 */
public class EQMenuEventInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int menuId = 0;
    private int dataId = 0;

    public EQMenuEventInfo(int menuId) {
        this.menuId = menuId;
    }

    public EQMenuEventInfo(int menuId, int dataId) {
        this.menuId = menuId;
        this.dataId = dataId;
    }

    public int getDataId() {
        return dataId;
    }

    public int getMenuId() {
        return menuId;
    }
}

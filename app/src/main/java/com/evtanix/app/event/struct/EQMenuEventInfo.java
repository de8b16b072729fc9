/*
 * Pairs a menu id with a data id for a menu event.
 */
package com.evtanix.app.event.struct;

/**
 * EQMenuEventInfo
 * 菜单数据结构
 */
public class EQMenuEventInfo {
    private int menuId, dataId;
    
    public int getDataId() {
        return dataId;
    }
    
    public int getMenuId() {
        return menuId;
    }
    
    /**
     * Sets dataId to 0, so a menu-only event reads 0 from getDataId.
     */
    public EQMenuEventInfo(int menuId){
        this.menuId = menuId;
        dataId = 0;
    }
    
    public EQMenuEventInfo(int menuId, int dataId){
        this.menuId = menuId;
        this.dataId = dataId;
    }
}

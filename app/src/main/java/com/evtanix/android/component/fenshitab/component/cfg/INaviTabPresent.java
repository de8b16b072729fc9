package com.evtanix.android.component.fenshitab.component.cfg;

/**
 * Callers get both the previous and the new tab position, so the listener can tell which tab lost
 * focus.
 */
public interface INaviTabPresent {

    /**
     * Tab发生变化
     * @param oldPostion 原先位置
     * @param newPostion 新位置
     */
    void onTabChange(int oldPostion, int newPostion);
}

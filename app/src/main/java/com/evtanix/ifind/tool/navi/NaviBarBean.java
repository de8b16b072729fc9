/*
 * Plain holder for tab bar data: layout ids and titles for each tab, the focused page index, a
 * click listener and a reset flag. The arrays are stored and returned as the same objects, so
 * later changes to them show through.
 */
package com.evtanix.ifind.tool.navi;

/**
 *
 *用于描述 Tab标签的相关数据
 */
public class NaviBarBean {

    //具体的布局文件
    private int layoutIds[];
    //文标
    private String titles[];

    /**
     * Defaults to 0, the first page, until it is set.
     */
    private int focusPageIndex;//某个Page焦点

    private OnNaviBarClickListener clickListener;

    /**
     * Defaults to false.
     */
    private boolean resetFlag;//是否是重置数据

    public int getFocusPageIndex() {
        return focusPageIndex;
    }

    public OnNaviBarClickListener getClickListener() {
        return clickListener;
    }

    public int[] getLayoutIds() {
        return layoutIds;
    }

    public String[] getTitles() {
        return titles;
    }

    public boolean isResetFlag() {
        return resetFlag;
    }

    public void setFocusPageIndex(int focusPageIndex) {
        this.focusPageIndex = focusPageIndex;
    }

    public void setClickListener(OnNaviBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLayoutIds(int[] layoutIds) {
        this.layoutIds = layoutIds;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setResetFlag(boolean resetFlag) {
        this.resetFlag = resetFlag;
    }
}

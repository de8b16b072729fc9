/*
 * Holds the settings of one tab: its name, target url, key, page layout id or ready-made
 * ViewGroup, data-source kind, background ids, permission and display flags. TabContentView reads
 * the ViewGroup, layout id, url and isDataSrcLocal to build a tab's page and to decide how
 * switching is handled. The other fields are only stored and returned here.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public class TabItemData {

    /**
     * Key names for the fields below; nothing in this class reads them.
     */
    public static final String KEY = "key";
    public static final String TAB_NAME = "tabname";
    public static final String URL = "url";
    public static final String LAYOUT_ID = "layoutid";
    public static final String DATA_SRC = "datasrc";
    public static final String BACK_TYPE = "backtype";
    public static final String PERMISSION = "permission";
    public static final String SELECT_BACK_ID = "selectbackid";
    public static final String UNSELECT_BACK_ID = "unselectbackid";
    public static final String SHOW_RED_DOT = "showreddot";
    public static final String SHOW = "show";

    /**
     * Values for dataSrc; only SRC_LOCAL is tested, by isDataSrcLocal.
     */
    public static final int SRC_LOCAL = 1;
    public static final int SRC_NET = 2;
    public static final int SRC_OTHER = 3;

    /**
     * tab名
     */
    private String tabName;
    /**
     * tab指向，url或者hkey
     */
    private String url;
    /**
     * Stored and returned only; it is layoutId, not this value, that TabContentView inflates.
     */
    private int layoutKey;
    /**
     * tab key
     */
    private String key;
    /**
     * tab对应的资源id
     */
    private int layoutId;
    /**
     * tab页面的数据源类型，1-本地；2-网络；3-其他
     */
    private int dataSrc;
    /**
     * tab点击的背景
     */
    private String backgroundType;
    private String tabCBASId;
    /**
     * 权限
     */
    private String permission;
    /**
     * tab处于未选择状态时的背景图id
     */
    private String unSelectBackgroundId;
    /**
     * tab处于选择状态时候的背景图id
     */
    private String selectBackgroundId;
    /**
     * 是否展示红点
     */
    private boolean show;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * tab对应的布局
     */
    private ViewGroup viewGroup;

    /**
     * Defaults to true, unlike show, which defaults to false.
     */
    private boolean visible = true;

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getBackgroundType() {
        return backgroundType;
    }

    public int getDataSrc() {
        return dataSrc;
    }

    public String getKey() {
        return key;
    }

    public int getLayoutKey() {
        return layoutKey;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getPermission() {
        return permission;
    }

    public String getSelectBackgroundId() {
        return selectBackgroundId;
    }

    public String getTabCBASId() {
        return tabCBASId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUnSelectBackgroundId() {
        return unSelectBackgroundId;
    }

    public String getUrl() {
        return url;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    /**
     * True only when dataSrc equals SRC_LOCAL, so the default of 0 counts as not local.
     */
    public boolean isDataSrcLocal() {
        return dataSrc == SRC_LOCAL;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setBackgroundType(String backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setDataSrc(int dataSrc) {
        this.dataSrc = dataSrc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLayoutKey(int layoutKey) {
        this.layoutKey = layoutKey;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setSelectBackgroundId(String selectBackgroundId) {
        this.selectBackgroundId = selectBackgroundId;
    }

    public void setTabCBASId(String tabCBASId) {
        this.tabCBASId = tabCBASId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUnSelectBackgroundId(String unSelectBackgroundId) {
        this.unSelectBackgroundId = unSelectBackgroundId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves viewGroup null, so TabContentView inflates layoutId, which must then be set.
     */
    public TabItemData() {
    }

    /**
     * With a ViewGroup given, TabContentView shows that view rather than inflating layoutId.
     */
    public TabItemData(String tabName, ViewGroup viewGroup) {
        this.tabName = tabName;
        this.viewGroup = viewGroup;
    }
}

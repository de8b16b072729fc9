/*
 * Carries one item's settings as strings plus two int fields, layout and tabIndex. Setters store
 * each value as given and getters return it unchanged, so nothing here validates, trims or
 * converts a value, and a string field reads null until its setter runs.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class ItemCtrlModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @see #getBurryPoint burryPoint
     * @see #getId id
     * @see #getLayout layout
     * @see #getModuleItemCtrl moduleItemCtrl
     * @see #getTabIndex tabIndex
     * @see #getTitle title
     */

    private String burryPoint;

    private String id;

    /**
     * An int, so a new instance reports 0 until setLayout is called; unlike the string fields it
     * cannot be null and so cannot show that no value was set.
     */
    private int layout;

    private String moduleItemCtrl;

    /**
     * Also defaults to 0, and no range check is made, so a negative or too-large index passes
     * straight through to whatever reads it.
     */
    private int tabIndex;

    private String title;

    public String getBurryPoint() {
        return burryPoint;
    }

    public String getId() {
        return id;
    }

    public int getLayout() {
        return layout;
    }

    public String getModuleItemCtrl() {
        return moduleItemCtrl;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setBurryPoint(String burryPoint) {
        this.burryPoint = burryPoint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setModuleItemCtrl(String moduleItemCtrl) {
        this.moduleItemCtrl = moduleItemCtrl;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

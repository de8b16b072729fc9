/*
 * Mutable data bean for one tab: key, display name, a tab_default string, jump target, style,
 * buried point name and type, and a clickable flag. It implements IClickable like MyModelItem but
 * has no image, toggle, red-dot or dialog fields. Public fields and accessors share the same
 * state.
 */
package com.evtanix.android.component.mypages.model.bean;

import com.evtanix.android.component.mypages.model.IClickable;

public class MyModelTab implements IClickable {
    public String tab;
    public String tab_name;
    /**
     * Kept as text, not a boolean; null when absent.
     */
    public String tab_default;
    /**
     * Defaults to false, so a tab is not clickable unless set.
     */
    public boolean clickable;
    public String jump_id;
    public String style;
    public String buried_point_name;
    public String buried_point_type;

    public String getBuried_point_name() {
        return buried_point_name;
    }

    public String getBuried_point_type() {
        return buried_point_type;
    }

    public String getJump_id() {
        return jump_id;
    }

    public String getStyle() {
        return style;
    }

    public String getTab() {
        return tab;
    }

    public String getTab_default() {
        return tab_default;
    }

    public String getTab_name() {
        return tab_name;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setBuried_point_name(String buried_point_name) {
        this.buried_point_name = buried_point_name;
    }

    public void setBuried_point_type(String buried_point_type) {
        this.buried_point_type = buried_point_type;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTab_default(String tab_default) {
        this.tab_default = tab_default;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    /**
     * Lists every field for logging; strings are quoted, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "MyModelTab{" +
                "tab='" + tab + '\'' +
                ", tab_name='" + tab_name + '\'' +
                ", tab_default='" + tab_default + '\'' +
                ", clickable=" + clickable +
                ", jump_id='" + jump_id + '\'' +
                ", style='" + style + '\'' +
                ", buried_point_name='" + buried_point_name + '\'' +
                ", buried_point_type='" + buried_point_type + '\'' +
                '}';
    }
}

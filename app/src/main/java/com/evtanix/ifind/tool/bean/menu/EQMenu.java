/*
 * Base menu entry holding a title and an icon string, both fixed at construction and only readable
 * afterwards; the item and list subclasses build on it.
 */
package com.evtanix.ifind.tool.bean.menu;

import com.meituan.robust.ChangeQuickRedirect;

public class EQMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String title;
    protected String icon;

    public EQMenu(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

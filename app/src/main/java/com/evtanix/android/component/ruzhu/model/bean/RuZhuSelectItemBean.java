/*
 * Holds one selectable option with an id, a title, an optional content text and a selected flag,
 * and picks which of the two texts to display.
 */
package com.evtanix.android.component.ruzhu.model.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RuZhuSelectItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DEFAULT_ID = "0";
    private String id;
    private String title;
    private String content;
    private boolean selected = false;

    /**
     * Returns content when the id equals "0" or content is non-null, and title otherwise. Id "7"
     * with null content gives the title, while id "0" with null content gives null. A null id is
     * handled, because the comparison is made on the constant.
     */
    public String getDisplayName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29601, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : (DEFAULT_ID.equals(this.id) || this.content != null) ? this.content : this.title;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

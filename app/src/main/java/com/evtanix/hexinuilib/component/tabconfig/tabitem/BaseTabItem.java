/*
 * Abstract LinearLayout for one tab cell: subclasses supply the default, selected, single-tab and
 * new-tip looks, while this class holds an opaque data object and a default text color they can
 * read.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseTabItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no custom color was set; FormTabItem then falls back to the skin's default tab text
     * color.
     */
    protected int defaultTextColor = -1;
    /**
     * Attached by callers through setData and returned unchanged by getData; this class never
     * reads it.
     */
    private Object tabData;

    public abstract void initTheme();

    public abstract void setDefaultBg(boolean isShowRedPoint);

    public abstract void setSelectedBg();

    public abstract void setStyleOnlyOneTab();

    public abstract void showNewTip(boolean show);

    public BaseTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseTabItem(Context context) {
        super(context);
    }

    public String getTabName() {
        return null;
    }

    public abstract void setTabName(String tabName);

    public abstract void setDefaultBg();

    public Object getData() {
        return this.tabData;
    }

    public void setData(Object data) {
        this.tabData = data;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }
}

/*
 * Header bar variant that sizes the first column title in multiples of the inherited
 * fixedViewWidthValue. In the double-header case, fewer than three header names widen the title to
 * fill the columns that are not used; the single-header case always uses one unit. Both methods
 * change the title's existing LinearLayout params and set them again so the new width takes
 * effect.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuListHeaderBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GangMeiGuFixedWidthListHeaderBar extends GangMeiGuListHeaderBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GangMeiGuFixedWidthListHeaderBar(Context context) {
        super(context);
    }

    public GangMeiGuFixedWidthListHeaderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuFixedWidthListHeaderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDoubleHeaderFirstColumnTitleLayoutParams(String[] headerNames) {
        if (PatchProxy.proxy(new Object[]{headerNames}, this, changeQuickRedirect, false, 82895, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.firstColumnTitle.getLayoutParams();
        layoutParams.width = this.fixedViewWidthValue;
        // With n names and n below 3 the width is (4 - n) units: 2 names give 2 units, 1 gives 3
        // and 0 gives 4, while 3 or more keep one unit.
        if (headerNames.length < 3) {
            layoutParams.width = this.fixedViewWidthValue * (3 - headerNames.length + 1);
        }
        // Setting the params again asks for a new layout; changing the object alone would not.
        this.firstColumnTitle.setLayoutParams(layoutParams);
    }

    @Override
    public void setHeaderFirstColumnTitleLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.firstColumnTitle.getLayoutParams();
        layoutParams.width = this.fixedViewWidthValue;
        this.firstColumnTitle.setLayoutParams(layoutParams);
    }
}

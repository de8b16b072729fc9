/*
 * A LinearLayout that serves as a component container whose foreground, background and
 * custom-title hooks do nothing. Its only built behavior is a title bar with a search icon on the
 * right. Every boolean hook returns false: the bottom bar is reported not visible, and inner back
 * and menu selections are reported as not handled here.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DesignpasswordListPage extends LinearLayout implements ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three constructors cover creation from code and inflation from XML, with and without a
     * style attribute.
     */
    public DesignpasswordListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DesignpasswordListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DesignpasswordListPage(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37036, new Class[0], TitleBarStruct.class);
            if (localResult.isSupported) {
                return (TitleBarStruct)localResult.result;
            }
        }
        // A new struct is built on each call, holding only a right-side icon view made from
        // title_bar_search_normal; all other fields stay at TitleBarStruct defaults.
        TitleBarStruct struct = new TitleBarStruct();
		struct.setRightView(TitleBarViewBuilder.buildIconView(getContext(), R.drawable.title_bar_search_normal));
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

	}


    @Override
    public boolean onInnerBack() {
        return false;
    }



    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}

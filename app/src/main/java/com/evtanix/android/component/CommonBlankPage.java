/*
 * Base blank page that is a LinearLayout and also takes the Component and ComponentContainer
 * callbacks. Most callbacks do nothing or return false or 0, so subclasses override only the ones
 * they need, as CommonBlankLandPage does with onForeground and parseRuntimeParam. It gives the
 * page a transparent themed background when it comes forward, and its title structure hides the
 * title bar.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonBlankPage
        extends LinearLayout
        implements Component, ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonBlankPage(Context context) {
        super(context);
    }

    public CommonBlankPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBlankPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The colour is looked up through the theme on every foreground, so a skin change is
        // picked up the next time the page is shown.
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.transparent));
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves the menu event unhandled by this page.
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public boolean onInnerBack() {
        // False means the page does not handle back itself.
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18042, new Class[0],
                TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // A new structure is built on each call, with the title bar hidden.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean getBottomVisiable() {
        // False keeps the bottom area hidden for blank pages.
        return false;
    }
}

/*
 * Re-declares the framework container callbacks for the title view, bottom visibility, background
 * and foreground, inner back and menu items, and adds getTitleStruct, which returns a
 * TitleBarStruct.
 */
package com.evtanix.ifind.tool.frame;

import android.app.ActionBar;
import android.view.MenuItem;

import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;

public interface ComponentContainer extends com.evtanix.android.uiframe.page.ComponentContainer {
    @Override
    void creatCustomTitleView(ActionBar actionBar);

    @Override
    boolean getBottomVisiable();

    TitleBarStruct getTitleStruct();

    @Override
    void onComponentContainerBackground();

    @Override
    void onComponentContainerForeground();

    @Override
    boolean onInnerBack();

    @Override
    boolean onMenuItemSelected(MenuItem item);
}

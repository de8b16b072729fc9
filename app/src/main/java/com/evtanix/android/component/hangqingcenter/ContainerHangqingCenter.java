/*
 * Layout container for the market-center page. It supplies a title bar with a fixed title, no left
 * button and a search view on the right. Once inflated it takes focus itself, and it reports a
 * behavior event when a view with id add_bt is clicked. The other container callbacks are empty or
 * return constants: back and menu events are not consumed, and getBottomVisiable() returns true.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContainerHangqingCenter extends LinearLayout implements View.OnClickListener, ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBarStruct titleStruct;

    public ContainerHangqingCenter(Context context) {
        super(context);
    }

    public ContainerHangqingCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24514, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        titleStruct = new TitleBarStruct();
        titleStruct.setTitle("行情中心");
        titleStruct.setTitleBarLeftVisible(false);
        ViewSearch viewSearch = TitleBarViewBuilder.buildSearchView(getContext());
        titleStruct.setRightView(viewSearch);

        return titleStruct;
    }


    @Override
    public void onClick(View view) {
        // Two-step patch check: if a patch supports this method, it runs through accessDispatch
        // and the original body is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 24513, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 24513, new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        // Only clicks on add_bt do anything, and they only send the "af_jh_tab" behavior report;
        // all other view ids are ignored.
        if (id == R.id.add_bt) {
            MiddlewareProxy.reportBehavior("af_jh_tab");

        }
    }

    @Override
    public boolean onInnerBack() {
        // Returning false leaves the back event to the caller instead of consuming it here.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24512, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24512, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();


        // With both focus flags set, requestFocus() gives focus to this layout itself, because a
        // LinearLayout by default takes focus before its descendants, so no child holds focus when
        // the page appears.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }
}

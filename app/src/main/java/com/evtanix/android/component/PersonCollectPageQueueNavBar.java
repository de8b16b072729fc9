/*
 * Tab navigation bar for the collection page queue, built on a QMUITabSegment. onFinishInflate
 * must run first: it finds and resets the segment that every other method uses. setData then
 * passes titles through initToolBarModel and addTabs to createTab, and it stores the click
 * listener. A tab click is reported to analytics before being forwarded to that listener, and
 * pageQueueFocusPageChange moves the selection when the queue switches pages. Most
 * ComponentContainer and IPageQueueNavi callbacks are empty; only the foreground callback sends an
 * analytics show event.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.navi.IPageQueueNavi;
import com.evtanix.ifind.tool.navi.NaviBarBean;
import com.evtanix.ifind.tool.navi.OnNaviBarClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 类描述：我的-收藏 导航栏
 */
public class PersonCollectPageQueueNavBar extends LinearLayout implements ComponentContainer, IPageQueueNavi, QMUITabSegment.OnTabClickListener {

    /**
     * Used alone as the show-event id and as the prefix of the tab-switch event, giving
     * "shouCang_topTab_tabSwitch".
     */
    private static final String cbasTag = "shouCang";
    public static ChangeQuickRedirect changeQuickRedirect;
    private QMUITabSegment tabSegment;
    /**
     * Stays null until setData supplies a listener; until then, tab clicks are only reported.
     */
    private OnNaviBarClickListener naviListener;

    public PersonCollectPageQueueNavBar(Context context) {
        super(context);
    }

    public PersonCollectPageQueueNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one tab with two colours resolved through SkinManager, passed to U, and a DP_14
     * dimension, passed to V. A patched result replaces the tab when the hook supports the call.
     */
    private QMUITabSegment.Tab createTab(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { title }, this, changeQuickRedirect, false, 18563,
                new Class[] { String.class }, QMUITabSegment.Tab.class);
        if (result.isSupported) {
            return (QMUITabSegment.Tab) result.result;
        }
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(title);
        tab.U(SkinManager.getInstance().getColor(R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_e93030));
        tab.V(getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_14));
        return tab;
    }

    /**
     * A null array changes nothing. Otherwise the tabs are appended to whatever the segment
     * already holds, because only onFinishInflate resets it, and then the first tab is selected
     * and the segment refreshed.
     */
    private void addTabs(String[] titles) {
        if (PatchProxy.proxy(new Object[] { titles }, this, changeQuickRedirect, false, 18562,
                new Class[] { String[].class }, Void.TYPE).isSupported) {
            return;
        }
        if (titles != null) {
            for (String title : titles) {
                tabSegment.addTab(createTab(title));
            }
            tabSegment.selectTab(0);
            tabSegment.notifyDataChanged();
        }
    }

    /**
     * Reads the tab's text through y() and sends it as the tabName parameter of a click event. An
     * unknown index returns quietly, and any exception is swallowed, so analytics can never break
     * tab handling.
     */
    private void reportTabSwitch(int index) {
        if (PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 18570,
                new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            QMUITabSegment.Tab tab = tabSegment.getTab(index);
            if (tab == null) {
                return;
            }
            String tabName = tab.y().toString();
            new NewCBASBuilder().addParam("tabName", tabName).send(cbasTag + "_topTab_tabSwitch", Action.CLICK, false);
        } catch (Exception e) {
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18567,
                new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Returns a fresh, empty struct on each call rather than a cached one.
        return new TitleBarStruct();
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {

    }

    /**
     * Public entry point that delegates straight to addTabs, so it shares the same null handling
     * and append behaviour.
     */
    public void initToolBarModel(String[] titles) {
        if (PatchProxy.proxy(new Object[] { titles }, this, changeQuickRedirect, false, 18565,
                new Class[] { String[].class }, Void.TYPE).isSupported) {
            return;
        }
        addTabs(titles);
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18566,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the bare cbasTag as a SHOW event each time the container comes to the foreground.
        NewCBASUtil.Companion.getInstance().sendEventById(cbasTag, Action.SHOW);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18561,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The segment must be resolved here, because addTabs, reportTabSwitch and
        // pageQueueFocusPageChange all dereference it without a null check.
        tabSegment = findViewById(com.evtanix.ifind.android.R.id.ifind_id_tab_layout);
        tabSegment.reset();
        tabSegment.setOnTabClickListener(this);
        tabSegment.setIndicatorWidth(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_20));
    }

    @Override
    public void onTabClick(int index) {
        if (PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 18569,
                new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Reporting happens before forwarding, so the event is sent even when no listener is set.
        reportTabSwitch(index);
        if (naviListener != null) {
            naviListener.onNaviBarClick(this, index);
        }
    }

    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int oldController, int newcontroller) {
        if (PatchProxy.proxy(new Object[] { pageQueueId, oldController, newcontroller }, this, changeQuickRedirect,
                false, 18564, new Class[] { int.class, int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // The new controller index is used directly as the tab index; for example, focus moving to
        // queue page 2 selects the third tab.
        tabSegment.selectTab(newcontroller);
        tabSegment.notifyDataChanged();
    }

    @Override
    public void scrollTabToIndex(int index) {

    }

    @Override
    public void setData(NaviBarBean data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 18568,
                new Class[] { NaviBarBean.class }, Void.TYPE).isSupported) {
            return;
        }
        // Null data is ignored, which leaves the existing tabs and listener untouched.
        if (data != null) {
            initToolBarModel(data.getTitles());
            naviListener = data.getClickListener();
        }
    }
}

/*
 * Hosts a three-tab page: once inflated, it finds a TabBar and a TabContentView among its
 * children, routes bar clicks to the content view, and gives both the same list of tab
 * descriptors. The three tabs carry the XINYONGGUFEN, RONGZIFUZHAI and RONGQUANFUZHAI names, in
 * that order, and share one pair of selected and unselected drawable names. After that, lifecycle
 * and request callbacks mostly forward a numeric event code to the content view. onFinishInflate
 * must run before any of those callbacks, because it is the only place tabBar and tabContent are
 * assigned.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabContentView;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabNodeFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The Component callbacks forward page lifecycle events to the tabs. OnNotifyProcess ignores its
 * argument and always returns 0, and lock, unlock, parseRuntimeParam, receive and
 * onPageFinishInflate do nothing.
 */
public class TabLayout extends LinearLayout implements Component, NetWorkClinet {
    /***
     * 选中状态的背景资源名.
     */
    private static final String SELECTED_BG = "bg_rzrq_chicang_selected";
    /***
     * 未选中状态的背景资源名.
     */
    private static final String UNSELECTED_BG = "bg_rzrq_chicang_unselected";
    /**
     * Passed to every PatchProxy.proxy guard below. When the returned result is marked supported,
     * the guarded method returns at once and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabBar tabBar;
    private TabContentView tabContent;
    /**
     * If set, it is removed from this view's message queue in onBackground and then cleared, so a
     * posted task cannot run while the page is in the background.
     */
    private Runnable pendingTask;
    public static final String XINYONGGUFEN = "信用持仓";
    public static final String RONGZIFUZHAI = "融资负债";
    public static final String RONGQUANFUZHAI = "融券负债";


    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * tab主题切换.
     */
    private void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the bar is re-themed here. Content views receive no theme call from this method.
        tabBar.initTheme();
    }

    /**
     * 通知处理.
     *
     * @param s 通知内容.
     * @return 处理结果.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * 初始化后，Activity第一次可见.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both fields are null until onFinishInflate has run, so this and the other callbacks
        // assume inflation has finished.
        tabBar.initTheme();
        // Event code 9 goes to the content only after the bar has been themed.
        tabContent.dispatchEvent(9);
    }

    /**
     * 页面置于后台.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Event code 1 is dispatched before the pending task is cancelled.
        tabContent.dispatchEvent(1);
        if (this.pendingTask != null) {
            removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }
    }

    /**
     * 当前页面加载完成.
     */
    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 页面onFinishInflate.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // By the time onFinishInflate runs, the layout's children are attached, so the
        // findViewById lookups below can find the bar and the content.
        super.onFinishInflate();
        TabLayout.this.tabBar = (TabBar) findViewById(R.id.tabbar);
        TabLayout.this.tabContent = (TabContentView) findViewById(R.id.tabcontent);
        // The content view listens to bar clicks, so picking a tab is what switches the content.
        TabLayout.this.tabBar.addTabClickListener(TabLayout.this.tabContent);

        // List order is tab order: index 0 is the XINYONGGUFEN tab, 1 is RONGZIFUZHAI, 2 is
        // RONGQUANFUZHAI. The same list instance goes to both the bar and the content.
        List<TabItemData> weituoChiCangDatas = new ArrayList<TabItemData>();

        TabItemData xinyongChicang = new TabItemData();
        xinyongChicang.setTabName(XINYONGGUFEN);
        xinyongChicang.setTabCBASId("xy");
        xinyongChicang.setBackgroundType("drawable");
        xinyongChicang.setSelectBackgroundId(SELECTED_BG);
        xinyongChicang.setUnSelectBackgroundId(UNSELECTED_BG);
        TabItemData rongZiFuZhai = new TabItemData();
        rongZiFuZhai.setTabName(RONGZIFUZHAI);
        rongZiFuZhai.setTabCBASId("rz");
        rongZiFuZhai.setBackgroundType("drawable");
        rongZiFuZhai.setSelectBackgroundId(SELECTED_BG);
        rongZiFuZhai.setUnSelectBackgroundId(UNSELECTED_BG);
        TabItemData rongQuanFuZhai = new TabItemData();
        rongQuanFuZhai.setTabName(RONGQUANFUZHAI);
        rongQuanFuZhai.setTabCBASId("rq");
        rongQuanFuZhai.setBackgroundType("drawable");
        rongQuanFuZhai.setSelectBackgroundId(SELECTED_BG);
        rongQuanFuZhai.setUnSelectBackgroundId(UNSELECTED_BG);

        weituoChiCangDatas.add(xinyongChicang);
        weituoChiCangDatas.add(rongZiFuZhai);
        weituoChiCangDatas.add(rongQuanFuZhai);

        // The bar's first selection comes from TabNodeFactory.findTabIndex over this list.
        int initSelect = TabNodeFactory.findTabIndex(weituoChiCangDatas);
        TabLayout.this.tabBar.initViews(weituoChiCangDatas, initSelect);//设置tabbar的显示样式

        // The content view is started at index 0, independent of initSelect.
        TabLayout.this.tabContent.initView(weituoChiCangDatas, 0);//设置tabcontent显示样式
    }

    /**
     * 当前页面显示到顶层可见.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The theme is refreshed before event code 2 is dispatched.
        refreshTheme();
        tabContent.dispatchEvent(2);
    }

    /**
     * 页面被移除可见区域.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bar scrolls back to its start, then event code 3 is sent before tabContent.clearAll
        // runs.
        this.tabBar.scrollToOrigin();
        tabContent.dispatchEvent(3);
        tabContent.clearAll();

    }

    /**
     * 页面请求.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A page request is forwarded as event code 6. This view does no requesting of its own.
        tabContent.dispatchEvent(6);

    }

    /**
     * 页面锁定.
     */
    @Override
    public void lock() {

    }

    /**
     * 页面解锁.
     */
    @Override
    public void unlock() {

    }

    /**
     * 页面解析运行时参数.
     *
     * @param eqParam 运行时参数.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * 页面数据接收.
     *
     * @param stuffBaseStruct 包含页面数据的类.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }
}

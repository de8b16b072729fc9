/*
 * Builds one YidongDataManager and hands it to the curve component, record title bar and record
 * list, so all three share it. onFinishInflate finds those children and must run before any
 * container callback, since later callbacks use them without null checks. Each foreground sets the
 * event prefix, resolves the frame id once, and asks the manager for data. It also subscribes the
 * manager to scroll changes of a parent TabContentView and shows or hides the entry view.
 * Background stops requests and unsubscribes, and remove drops the theme listener, resets requests
 * and notifies the title bar.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.DpBidYDSzEnter;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord.YdRecordListView;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord.YdRecordTitleBar;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *异动页面 布局的容器，包含了异动页面的所有子组件
 */
public class YidongContainerLayout extends LinearLayout implements ComponentContainer, OnThemeChangeListener, IQuoteTabContent {
    /**
     * Sentinel meaning the frame id is not yet known. The foreground looks up the current page id
     * only while frameId equals it.
     */
    private static final int noFrameId = -1;
    /**
     * Robust hot-patch hook. Each PatchProxy.proxy check below lets a supporting patch replace the
     * method body and return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int frameId = noFrameId;
    private YidongFenshiComponent curveComponent;
    private YdRecordListView recordListView;
    private YdRecordTitleBar titleBar;
    /**
     * Shared by the curve, title bar and record list. It is created by the two-argument
     * constructor.
     */
    private YidongDataManager dataManager;
    private ScrollView scrollView;
    /**
     * Prefix placed before event names sent through HexinCBASUtil. It is null until the first
     * foreground or setmPreCbas, and sendBottomCbas sends nothing while it is null.
     */
    private String preCbas;
    private DpBidYDSzEnter dpBidEnter;

    public YidongContainerLayout(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this (Context, AttributeSet) constructor for XML. It creates the data
     * manager before onFinishInflate passes it to the children.
     */
    public YidongContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDataManager();
    }

    public YidongContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initDataManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataManager = new YidongDataManager();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        ThemeManager.addThemeChangeListener(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each cast assumes the layout gives that id the matching view type. Otherwise a
        // ClassCastException is thrown, and a missing id gives a null that fails on the next call.
        curveComponent = (YidongFenshiComponent) findViewById(R.id.yidong_curve_layout);
        curveComponent.initYidongManager(dataManager);
        titleBar = (YdRecordTitleBar) findViewById(R.id.yidong_record_titlebar);
        titleBar.setmYidongDataManager(dataManager);
        recordListView = (YdRecordListView) findViewById(R.id.yidong_record_listview);
        recordListView.setmYidongDataManager(dataManager);
        dpBidEnter = (DpBidYDSzEnter) findViewById(R.id.dby_sz_enter);
        dpBidEnter.initTheme();
        // The entry view is themed once here and also handed to the record list.
        recordListView.setDpBidYdEnter(dpBidEnter);
        scrollView = (ScrollView) findViewById(com.fennevex.R.id.scrollview);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initCbasPrefix();
        // The frame id is resolved only on the first foreground, or after setFrameId(-1). For
        // example, if getCurrentPageId returns null, frameId stays -1 and the next foreground
        // tries the lookup again.
        if (frameId == noFrameId) {
            Integer currentPageId = AppProvider.INSTANCE.getCurrentPageId(getContext());
            if (currentPageId == null) {
                currentPageId = noFrameId;
            }
            frameId = currentPageId;
            dataManager.setFrameId(frameId);
        }
        // Runs on every foreground, including when the frame id was already known.
        dataManager.requestDataForDate(false);
        TabContentView tabContentView = getTabContentView();
        // The manager is registered only when the direct parent is a TabContentView. In any other
        // placement, scroll changes are not forwarded.
        if (tabContentView != null) {
            tabContentView.registerTabViewScrollChangeListener(dataManager);
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // Shown when there is no runtime data manager or its isAlwaysTrue() returns true, and
        // hidden otherwise.
        if (runtimeDataManager==null||runtimeDataManager.isAlwaysTrue()) {
            dpBidEnter.setVisibility(View.VISIBLE);
        } else {
            dpBidEnter.setVisibility(View.GONE);
        }
    }

    private void initCbasPrefix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getParent();
        // The prefix is the constant "fenshi_". The curve component gets the literal, and the
        // title bar and list get the field, so all three end up with the same value.
        preCbas = "fenshi_";
        curveComponent.setmPreCbas("fenshi_");
        titleBar.setPreCbas(preCbas);
        recordListView.setPreCbas(preCbas);
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataManager.startDataRequest();
        dataManager.stopDataRequest();
        TabContentView tabContentView = getTabContentView();
        if (tabContentView != null) {
            tabContentView.unRegisterTabViewScrollChangeListener(dataManager);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThemeManager.removeThemeChangeListener(this);
        dataManager.resetRequests();
        titleBar.onRemove();
    }

    @Nullable
    private TabContentView getTabContentView() {
        // Unlike the void methods, this check carries the patch's return value in proxy.result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5824, new Class[0], TabContentView.class);
        if (proxy.isSupported) {
            return (TabContentView) proxy.result;
        }

        ViewParent currentParent = getParent();
        if (currentParent instanceof TabContentView) {
            return (TabContentView) currentParent;
        }
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Nullable
    @Override
    public View getScrollChild() {
        return scrollView;
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titleBar != null) {
            titleBar.initTheme();
        }
    }

    public void sendBottomCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (preCbas != null) {
            // With the prefix "fenshi_" set during foreground, the event name becomes
            // "fenshi_fenshi_yidong.bottom".
            HexinCBASUtil.sendOperateCbasWithPage(2, preCbas + "fenshi_yidong.bottom", null,false);
        }

    }

    public String getmPreCbas() {
        return preCbas;
    }

    public void setmPreCbas(String mPreCbas) {
        this.preCbas = mPreCbas;
    }

    /**
     * Sets the frame id directly and passes it to the manager. Any value other than -1 makes the
     * next foreground skip the page-id lookup.
     */
    public void setFrameId(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 5827, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.frameId = frameId;
        dataManager.setFrameId(frameId);
    }

}

/*
 * Shows a stock detail page's lower content tabs as a TabLayout with a main tab bar and a floating
 * twin. A private copy of a TTOTemplateThirdModel supplies three parallel arrays (click types,
 * labels, tracking names), which setSpecialThirdModel trims or replaces for the current stock
 * before initTabLayoutEx builds both bars. parseRuntimeParam takes each new stock, resets the F10
 * bookkeeping and optionally jumps to a requested tab. gotoOtherTab gets content from
 * GGTabControl, places its view in the current tab view and caches it weakly by tab index.
 * Lifecycle, save-state and scroll events go to cached contents; a load-failure overlay and a
 * network listener drive reloads.
 */
package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.listctrl.ITTOTLoadStatuePage;
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.net.NetWorkConnectListener;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.ShowTipPopManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.DynamicAddTabControl;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.market.detail.manager.GGTabControl;
import com.evtanix.ifind.market.detail.manager.IComponentAddListener;
import com.evtanix.ifind.market.detail.manager.IFloatLayout;
import com.evtanix.ifind.market.detail.manager.ITTOThirContentAddComponent;
import com.evtanix.ifind.market.detail.manager.ITTOThirContentExt;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.model.StockPriceAndInformationStruct;
import com.evtanix.ifind.market.detail.model.TTOTemplateThirdModel;
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig;
import com.evtanix.ifind.market.detail.template.newf10.NewF10ThirdContent;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GGInformationAll extends TabLayout implements Component, View.OnClickListener, ISavePageState, OnTabClickListener, ITTOPageLoadFailed {
    /**
     * Checked by PatchProxy.proxy at the top of each method (and of each inner listener); when the
     * proxy reports isSupported the method returns at once, or returns the proxy's result, and
     * none of the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "GGInformationAll";
    /**
     * Message code that removeMessage drops from handler's queue.
     */
    protected static final int messageWhat = 1;
    private static final String emptyText = "";
    /**
     * Replaced in initViews by the state MarketStateManager holds across pages;
     * refreshStockPriceAndInformationStruct reads its fields when publishing a new struct.
     */
    protected StockPriceAndInformationStruct priceAndInfoStruct;
    /**
     * Published as currentInformation each time refreshStockPriceAndInformationStruct runs, which
     * is at the end of every successful tab switch.
     */
    public int m_nType = 0;
    /**
     * Code of the stock last accepted by parseRuntimeParam; clearUIHandler resets it to "" so the
     * next parse is never treated as the same stock.
     */
    public String usedStockCode = "";
    /**
     * Content shown by the last gotoOtherTab; its page-load-failed listener is detached before the
     * next switch so an old page cannot raise the overlay.
     */
    protected ITTOTLoadStatuePage currentContent;
    protected String stockCode = "";
    protected EQBasicStockInfo stockInfo;
    protected int pageId = -1;
    protected boolean hasPendingLoad = false;
    /**
     * Set from outside; while true, parseRuntimeParam may rebuild the tab layout, and it is set
     * back to false once that rebuild happens.
     */
    private boolean canRefresh = false;
    /**
     * Passed to GGTabControl for ordinary (non-F10) content; parseRuntimeParam sets it to true and
     * clearUIHandler sets it to false.
     */
    protected boolean needsReload = true;
    /**
     * Failure overlay, inflated on the first failure and reused afterwards; it lives inside
     * getTabContentView() and must be taken out before the tab view is emptied.
     */
    protected View loadFailedView;
    protected View reloadButton;
    /**
     * Passed to every content factory call; false after a finance-report tab is shown, or after
     * the same stock code arrives again, until parseRuntimeParam sets it back to true.
     */
    private boolean shouldRefresh = true;
    /**
     * Index of the tab last shown, -1 until the first successful gotoOtherTab; the lifecycle,
     * reload and scroll handlers use it to find the live content in contentCache.
     */
    protected int currentIndex = -1;
    /**
     * Tab content background captured at inflation, put back whenever the failure overlay (which
     * swaps in its own background) is removed.
     */
    protected Drawable tabContentBackground = null;
    /**
     * Runs the failure-overlay update from pageLoadFailed on the looper of the thread that created
     * this view.
     */
    protected Handler handler = new Handler();
    /**
     * Private copy made by copyThirdModel; setSpecialThirdModel edits its TabContents in place, so
     * the trims done for one stock stay until a fresh copy is set.
     */
    TTOTemplateThirdModel thirdModel;
    /**
     * Tab index to weakly held content. An entry is added only when the index is absent, so the
     * first content seen for an index is the one kept, and every reader must check get() for null
     * because the content may already be collected.
     */
    Map<Integer, WeakReference<ITTOThirContent>> contentCache;
    int pageIndex;
    private NetWorkConnectListener netConnectListener = null;
    /**
     * True until gotoOtherTab builds the F10 content once; resetState and onForeground set it to
     * true again so the next switch rebuilds it.
     */
    private boolean needCreateF10Content = true;
    /**
     * F10 tab content built ahead of time by gotoOtherTab; reused when that tab is selected only
     * if it is a NewF10ThirdContent.
     */
    private ITTOThirContent f10Content = null;
    private boolean hasF10Tab = false;
    /**
     * Position in the click-type array of the first F10_gg or F10_sb tab, or -1 when none was
     * found since the last resetState.
     */
    private int f10TabIndex = -1;
    /**
     * Stock type handed to the content factory; taken from the stock info when the detail switch
     * is on, otherwise worked out by StockTypeAnalyse.
     */
    private IStockType.TTOFstockType stockType;
    /**
     * Type used for the last tab build; parseRuntimeParam compares it with the new type to decide
     * whether the tabs must be rebuilt.
     */
    private IStockType.TTOFstockType lastStockType;
    /**
     * Clone of the labels behind the current tab items, so initTabLayoutEx can skip rebuilding the
     * items when the labels are unchanged.
     */
    private String[] lastTabNames;
    /**
     * Second tab bar kept in step with tabBar: it gets the same items and widths, is hidden on
     * each new stock and made invisible in onBackground.
     */
    protected TabBar floatTabBar;

    protected ViewGroup contentLayout;
    private LinearLayout floatLayout;
    private MyScrollView scrollView;

    /**
     * Height of the failure overlay; it stays 0 until setMinimumHeight is called with override
     * true.
     */
    private int loadFailedHeight;
    private IComponentAddListener componentAddListener;

    /**
     * Rewrites only the first label, in place, for three US index codes. Example: code "SPX" in
     * market "88" sets tabs[0] to "相关个股"; any other stock whose first label is "相关个股" gets "成分股"
     * back. Empty or null input leaves the array unchanged.
     */
    private void adjustTabNames(String[] tabs, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{tabs, stockInfo}, this, changeQuickRedirect, false, 76602, new Class[]{String[].class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null || tabs == null || tabs.length == 0) {
            return;
        }
        boolean isIndex = "IXIC".equals(stockInfo.mStockCode) || "SPX".equals(stockInfo.mStockCode) || "DJI".equals(stockInfo.mStockCode);
        boolean isMarket88 = "88".equals(stockInfo.mMarket);
        if (isIndex && isMarket88) { // 美股的tab名称调整
            tabs[0] = "相关个股";
        } else { // 恢复成成份股
            if ("相关个股".equals(tabs[0])) {
                tabs[0] = "成分股";
            }
        }
    }

    /**
     * Clears the F10 bookkeeping, so checkF10Tab must scan again and the next gotoOtherTab
     * rebuilds the F10 content.
     */
    private void resetState() {
        hasF10Tab = false;
        f10TabIndex = -1;
        needCreateF10Content = true;
        f10Content = null;
    }

    /**
     * Builds a new model with its own TabContents object, so setTabContents on the copy never
     * replaces the source's TabContents. The three arrays are handed to the setters exactly as the
     * source's getters return them. A source without TabContents yields an empty TabContents, and
     * a null source yields null.
     */
    private TTOTemplateThirdModel copyThirdModel(TTOTemplateThirdModel templateThirdModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{templateThirdModel}, this, changeQuickRedirect, false, 76590, new Class[]{TTOTemplateThirdModel.class}, TTOTemplateThirdModel.class);
        if (result.isSupported) {
            return (TTOTemplateThirdModel) result.result;
        }
        if (templateThirdModel != null) {
            TTOTemplateThirdModel model = new TTOTemplateThirdModel();
            TTOTemplateThirdModel.TabContents tabContents = new TTOTemplateThirdModel.TabContents();
            if (templateThirdModel.getTabContents() != null) {
                tabContents.setClickType(templateThirdModel.getTabContents().getClickType());
                tabContents.setContents(templateThirdModel.getTabContents().getContents());
                tabContents.setBurryPoints(templateThirdModel.getTabContents().getBurryPoints());
                tabContents.setRequest(templateThirdModel.getTabContents().getRequest());
            }
            model.setTabContents(tabContents);
            model.setTemplateType(templateThirdModel.getTemplateType());
            model.setTemplateType(templateThirdModel.getTemplateType());
            model.setGuideSPName(templateThirdModel.getGuideSPName());
            model.setGuideSPKey(templateThirdModel.getGuideSPKey());
            model.setGuideTab(templateThirdModel.getGuideTab());
            model.setGuideContent(templateThirdModel.getGuideContent());
            return model;
        }
        return null;
    }

    /**
     * Both constructors end in init, which does nothing here; view setup waits for
     * onFinishInflate.
     */
    public GGInformationAll(Context context) {
        super(context);
        init(context, null);
    }

    public GGInformationAll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Empty hook that both constructors call with the attributes (null from the one-argument
     * form); it is public and not final, so a subclass can override it.
     */
    public void init(Context context, AttributeSet attrs) {
    }

    /**
     * Runs once from onFinishInflate. It creates contentCache, restores the shared price state,
     * records the tab background and creates the network listener that parseRuntimeParam registers
     * and onRemove unregisters. Methods that use contentCache depend on this having run.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentCache = new HashMap<>();
        priceAndInfoStruct = StockPriceAndInformationStruct.newInstance();
        //获取当前page之间停留的状态
        priceAndInfoStruct = MarketStateManager.getStockPriceAndInformation();
        tabContentBackground = getTabContentView().getBackground();
        netConnectListener = new NetWorkConnectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyNetTypeChanged(int newNetType) {
                if (PatchProxy.proxy(new Object[]{new Integer(newNetType)}, this, changeQuickRedirect, false, 76604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only when the reported type is 0 and the overlay is attached: the overlay
                // is detached, the saved background restored and the current tab rebuilt, which
                // replaces the failed page with fresh content.
                if (newNetType == 0) {
                    if (loadFailedView != null) {
                        if (loadFailedView.getParent() != null) {
                            ((ViewGroup) loadFailedView.getParent()).removeView(loadFailedView);
                            getTabContentView().setBackgroundDrawable(tabContentBackground);
                            getTabContentView().removeView(loadFailedView);
                            gotoOtherTab(currentIndex);
                        }
                    }
                }
            }
        };
        // Asks the tab layout to size its tabs from the screen width; setFloatTabBar does the same
        // for the floating bar.
        setCalWidthByScreen(true);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the inflated children, including the tab content view whose
        // background initViews reads, exist before setup.
        super.onFinishInflate();
        initViews();
    }

    /**
     * Publishes a new struct rather than editing the shared one. Period, GZ info, line type and
     * the fen-shi flag come from the current struct, and currentInformation comes from m_nType.
     */
    public void refreshStockPriceAndInformationStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StockPriceAndInformationStruct priceAndInfoStruct = StockPriceAndInformationStruct.newInstance();
        priceAndInfoStruct.currentPeriod = this.priceAndInfoStruct.currentPeriod;
        priceAndInfoStruct.currentInformation = m_nType;
        priceAndInfoStruct.currentGZInformation = this.priceAndInfoStruct.currentGZInformation;
        priceAndInfoStruct.currentLineType = this.priceAndInfoStruct.currentLineType;
        priceAndInfoStruct.clickButtonToFenShi = this.priceAndInfoStruct.clickButtonToFenShi;
        MarketStateManager.setStockPriceAndInformation(priceAndInfoStruct);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentCache != null && contentCache.containsKey(currentIndex)) {
            WeakReference<ITTOThirContent> weakContent = contentCache.get(currentIndex);
            if (weakContent != null) {
                ITTOThirContent content = weakContent.get();
                if (content != null) {
                    View contentView = content.getShowView();
                    if (contentView.getParent() != this.getCurrentTabView() || contentView.getTag() == Boolean.TRUE) {
                        contentView.setTag(Boolean.FALSE);
                        MarketRequestManager.getInstance().cancelRequestGroup(3);
                        needCreateF10Content = true;
                        checkF10Tab();
                        gotoOtherTab(currentIndex);
                        return; // 此次会重新创建新的content
                    }
                    if (tabBar != null && floatTabBar != null) {
                        int screenWidth = ScreenUtils.getDefaultScreenWidth();
                        tabBar.refreshItemParams(screenWidth);
                        floatTabBar.refreshItemParams(screenWidth);
                    }
                }
            }
        }
        notifyForeground(currentIndex);
    }

    /**
     * Shows a one-time tip over the tab whose label equals key. It exits when the tab bar has no
     * view tree observer, the activity is not resumed, or the stored flag (default true) is
     * already false.
     */
    private void showGuideTip(final String pageName, final String tipKey, final String[] arrays, final String key, final String tipText) {
        if (PatchProxy.proxy(new Object[]{pageName, tipKey, arrays, key, tipText}, this, changeQuickRedirect, false, 76582, new Class[]{String.class, String.class, String[].class, String.class, String.class}, Void.TYPE).isSupported || tabBar.getViewTreeObserver() == null || !ActivityLifeCycleManager.isResumed() || !SPConfig.readBoolean(getContext(), pageName, tipKey, true)) {
            return;
        }
        final ShowTipPopManager tipPop = new ShowTipPopManager(getContext());
        // The listener removes itself on its first layout pass, so it fires at most once per call,
        // by which time the tab children exist for anchoring.
        tabBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76607, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (tabBar.getViewTreeObserver() != null) {
                    tabBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The flag is read again because it may have changed between registration and
                // layout. It is written false just before the tip for the first matching tab is
                // shown. When no label matches, no tip appears and the flag stays true, so a later
                // parse tries again.
                if (SPConfig.readBoolean(getContext(), pageName, tipKey, true)) {
                    for (int i = 0; i < arrays.length; i++) {
                        if (key.equals(arrays[i])) {
                            SPConfig.writeBoolean(getContext(), pageName, tipKey, false);
                            tipPop.setPopupWidth((int) getContext().getResources().getDimension(R.dimen.DP_150));
                            tipPop.showTopTip(tipText, tabBar.getChildByIndex(i), 0, false);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Tab clicks do nothing here; tab switching goes through onTabChange.
     */
    @Override
    public void onTabClick(View v, int newTabIndex) {
    }

    @Override
    public final void onTabChange(View changedView, int oldTabIndex, int newTabIndex) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(oldTabIndex), new Integer(newTabIndex)}, this, changeQuickRedirect, false, 76584, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.notifyTabChange(getContext());
        gotoOtherTab(newTabIndex);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String id) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 76579, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        removeMessage();
        if (eqParam == null) {
            return;
        }
        resetState();
        pageId = eqParam.pageId;
        stockInfo = (EQBasicStockInfo) eqParam.getValue();
        stockCode = stockInfo.mStockCode;

        // 如果传入代码一致, 则不需要再向下加载。
        if (stockCode != null && stockCode.equals(usedStockCode)) {
            shouldRefresh = false;
            if (!TTOCodeSwitch.isDetailEnabled()) {
                return;
            }
        }

        if (TTOCodeSwitch.isDetailEnabled()) {
            stockType = stockInfo.stockType;
        } else {
            stockType = StockTypeAnalyse.getStockType(stockInfo);
        }
        needsReload = true;
        if (canRefresh) {
            // Rebuilds the tabs only when allowed and the previous type is missing or different,
            // or is GZ, bond or HK. Stocks of those types can still need different tabs from one
            // another, because setSpecialThirdModel trims per stock. lastStockType is then set
            // from stockType, overriding the value initTabLayoutEx stored from stockInfo.
            if (lastStockType == null || !lastStockType.equals(stockType) || lastStockType.equals(IStockType.TTOFstockType.TTOF_GZ) || StockTypeAnalyse.isBondType(lastStockType) || lastStockType.equals(IStockType.TTOFstockType.TTOF_HK)) {
                initTabLayout(0, false);
                canRefresh = false;
                lastStockType = stockType;
            }
        }

        this.usedStockCode = this.stockCode;
        shouldRefresh = true;

        // The floating bar is hidden and the main bar shown, so a new stock always starts with the
        // tab bar in the layout.
        if (floatTabBar.getVisibility() == View.VISIBLE) {
            floatTabBar.setVisibility(GONE);
        }

        if (getTabBar().getVisibility() != View.VISIBLE) {
            getTabBar().setVisibility(View.VISIBLE);
        }
        // When another tab is selected, the selection moves to 0. When 0 is already selected the
        // selection does not change, so tab 0 is rebuilt directly without clearing content UI and
        // the bar is scrolled back to its start.
        if (getTabBar().getSelectedIndex() != 0) {
            getTabBar().setSelection(0);
        } else {
            gotoOtherTab(0, false);
            getTabBar().scrollToOrigin();
        }
        // An overlay left from the previous stock is removed and the normal background restored.
        if (loadFailedView != null && loadFailedView.getParent() != null) {
            getTabContentView().setBackgroundDrawable(tabContentBackground);
            getTabContentView().removeView(loadFailedView);
        }

        NetWorkStatusObservable.getInstance().addConnectListener(netConnectListener);

        // The index is read as a string with "-1" as the default, so a missing key behaves like
        // "-1", meaning no tab switch.
        String defaultValue = String.valueOf(-1);
        String second = stockInfo.getMoreParamValue("stock_tab_index", defaultValue);
        // stock_tab_index = -1表示不切换tab
        if (!defaultValue.equals(second)) {
            String value = stockInfo.getMoreParamValue("stock_tab_index", String.valueOf(0));
            int target = 0;
            boolean success = false;
            // A numeric value is used as the index. Any other value is looked up among the labels;
            // for example "新闻" in {"券商席位", "新闻", "盘口"} gives 1. With no match, target stays 0 and
            // success stays false, so tab 0 is selected but no scroll follows.
            if (HexinUtils.isNumeric2(value)) {
                target = Integer.parseInt(value);
                success = true;
            } else if (value != null && thirdModel != null && thirdModel.getTabContents() != null && thirdModel.getTabContents().getContents() != null) {
                TTOTemplateThirdModel.TabContents tabContents = thirdModel.getTabContents();
                String[] tabNames = tabContents.getContents();
                if (tabNames != null) {
                    for (int i = 0; i < tabNames.length; i++) {
                        if (value.equals(tabNames[i])) {

                            target = i;
                            success = true;
                            break;
                        }
                    }
                }
            }
            final int targetIndex = target;

            // Posted so the selection and load happen after this method, and after the tab-0 load
            // above, has finished.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76605, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    GGInformationAll.this.getTabBar().setSelection(targetIndex);
                    gotoOtherTab(targetIndex);
                }
            });

            final String moreParamValue = stockInfo.getMoreParamValue("stock_tab_scroll_to_top", "");
            // Runs only after a resolved target and unless the param says "no_scroll_to_top". The
            // scroll target is the bar's screen y minus its height minus the status bar; for
            // example 900 - 120 - 60 scrolls to 720.
            if (!"no_scroll_to_top".equals(moreParamValue) && success) {
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76606, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (tabBar != null && scrollView != null) {
                            int[] location = new int[2];
                            tabBar.getLocationOnScreen(location);
                            scrollView.smoothScrollTo(0, location[1] - tabBar.getMeasuredHeight() - ScreenUtils.getStatusBarHeightFromSystem(getContext()));
                        }
                    }
                });
            }
        } else { // not tab switch.
            // With no tab jump requested, the configured guide tip is offered when the model names
            // a guide tab.
            if (thirdModel != null && thirdModel.getTabContents() != null && thirdModel.getTabContents().getContents() != null && !TextUtils.isEmpty(thirdModel.getGuideTab())) {
                showGuideTip(thirdModel.getGuideSPName(), thirdModel.getGuideSPKey(), thirdModel.getTabContents().getContents(), thirdModel.getGuideTab(), thirdModel.getGuideContent());
            }
        }
    }

    /**
     * Same as clearUIHandler.
     */
    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearUIHandler();
    }

    /**
     * Order matters: clearViewUI walks the cache, so it must run before the cache is cleared.
     * Resetting usedStockCode makes the next parse treat any code as new. With the detail switch
     * on, the model and stock are dropped too, so the next setThirdModel(model) copies again.
     */
    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        needsReload = false;
        clearViewUI();
        contentCache.clear();
        usedStockCode = "";
        stockType = null;
        if (TTOCodeSwitch.isDetailEnabled()) {
            thirdModel = null;
            stockInfo = null;
        }
        resetState();
    }

    /**
     * Clears and stops each live cached content but keeps the cache entries, so later lookups by
     * index still find them.
     */
    public void clearViewUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentCache.size() > 0) {
            Iterator<Integer> iter = contentCache.keySet().iterator();
            while (iter.hasNext()) {
                int key = iter.next();
                WeakReference<ITTOThirContent> weakContent = contentCache.get(key);
                if (weakContent != null) {
                    ITTOThirContent content = weakContent.get();
                    if (content != null) {
                        content.clearUI();
                        content.setWorking(false);
                    }
                }
            }
        }
    }

    /**
     * Applies colours and theme to the floating bar and the main bar, skipping either when it is
     * null.
     */
    public void initTabBarTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (floatTabBar != null) {
            floatTabBar.initColor();
            floatTabBar.initTheme();
        }
        if (getTabBar() != null) {
            getTabBar().initColor();
            getTabBar().initTheme();
        }
    }

    /**
     * Uses the stockInfo field; initTabLayoutEx accepts any stock info.
     */
    public void initTabLayout(int defaultIndex, boolean showDefaultTab) {
        if (PatchProxy.proxy(new Object[]{defaultIndex, showDefaultTab ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 76580, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        initTabLayoutEx(defaultIndex, showDefaultTab, stockInfo);
    }

    public void initTabLayoutEx(int defaultIndex, boolean showDefaultTab, EQBasicStockInfo stockInfo) {
        // 决定是否显示默认tab.
        if (PatchProxy.proxy(new Object[]{defaultIndex, showDefaultTab ? (byte) 1 : (byte) 0, stockInfo}, this, changeQuickRedirect, false, 76581, new Class[]{Integer.TYPE, Boolean.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a model nothing is built, but lastStockType is still taken from the given stock
        // info at the end. A model without labels returns before that point.
        if (thirdModel != null) {
            if (thirdModel.getTabContents() == null || thirdModel.getTabContents().getContents() == null) {
                return;
            }
            // The model is trimmed for this stock before its labels are read, so the tabs built
            // below match the trimmed arrays.
            getTabBar().addTabClickListener(this);
            setSpecialThirdModel(stockInfo);
            String contentName[] = thirdModel.getTabContents().getContents();
            int width = ScreenUtils.getDefaultScreenWidth();


            // try to ameliorate the performance of process.
            if (!Arrays.equals(contentName, lastTabNames)) {
                lastTabNames = contentName.clone();

                List<TabItemData> tabItems = DynamicAddTabControl.getInstance(getContext()).buildTabItems(contentName);
                int itemLayout = R.layout.item_tto_third_tab;
                initView(tabItems, defaultIndex, itemLayout, width, false);
                floatTabBar.initViewsWithScreenWidth(DynamicAddTabControl.getInstance(getContext()).buildTabItems(contentName), defaultIndex, itemLayout, width, false);
            } else {
                tabBar.refreshItemParams(width);
                floatTabBar.refreshItemParams(width);
            }

            // With showDefaultTab false the bars are rebuilt but no content is loaded; the caller
            // selects a tab later.
            if (showDefaultTab) {
                gotoOtherTab(defaultIndex);
            }
        }
        lastStockType = stockInfo != null ? stockInfo.stockType : null;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        floatTabBar.setVisibility(View.INVISIBLE);
        getTabBar().setVisibility(View.VISIBLE);
        notifyBackground(currentIndex);
    }

    /**
     * Does nothing when the index has no cache entry or its content has been collected;
     * notifyForeground follows the same rule.
     */
    private void notifyBackground(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 76599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contentCache != null && contentCache.containsKey(index)) {
            WeakReference<ITTOThirContent> weakContent = contentCache.get(index);
            if (weakContent != null) {
                ITTOThirContent content = weakContent.get();
                if (content != null) {
                    content.onBackGround();
                }
            }
        }
    }

    private void notifyForeground(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 76600, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contentCache != null && contentCache.containsKey(index)) {
            WeakReference<ITTOThirContent> weakContent2 = contentCache.get(index);
            if (weakContent2 != null) {
                ITTOThirContent content2 = weakContent2.get();
                if (content2 != null) {
                    content2.onForeGround();
                }
            }
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetWorkStatusObservable.getInstance().removeConnectListener(netConnectListener);
        if (contentCache.size() > 0) {
            Iterator<Integer> iter = contentCache.keySet().iterator();
            while (iter.hasNext()) {
                int key = iter.next();
                WeakReference<ITTOThirContent> weakContent = contentCache.get(key);
                if (weakContent != null) {
                    ITTOThirContent content = weakContent.get();
                    if (content != null) {
                        content.setWorking(false);
                    }
                }
            }
        }
    }

    /**
     * A null handler is skipped.
     */
    public void removeMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(messageWhat);
        }
    }

    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentCache.size() > 0) {
            Iterator<Integer> iter = contentCache.keySet().iterator();
            while (iter.hasNext()) {
                int key = iter.next();
                WeakReference<ITTOThirContent> weakContent = contentCache.get(key);
                if (weakContent != null) {
                    ITTOThirContent content = weakContent.get();
                    if (content != null) {
                        content.savePageState();
                    }
                }
            }
        }
    }

    /**
     * Consumed by the next parseRuntimeParam, which may rebuild the tabs and then reset it.
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(ViewGroup contentLayout) {
        this.contentLayout = contentLayout;
    }

    public void setFloatLayout(LinearLayout floatLayout) {
        this.floatLayout = floatLayout;
    }

    /**
     * Must be called before parseRuntimeParam, initTabLayoutEx or onBackground, which use
     * floatTabBar without a null check.
     */
    public void setFloatTabBar(TabBar floatBar) {
        if (PatchProxy.proxy(new Object[]{floatBar}, this, changeQuickRedirect, false, 76596, new Class[]{TabBar.class}, Void.TYPE).isSupported) {
            return;
        }
        this.floatTabBar = floatBar;
        floatTabBar.setCalWidthByScreen(true);
    }

    public TTOTemplateThirdModel getThirdModel() {
        return thirdModel;
    }

    /**
     * 特殊详情页显示的三级模型
     *
     * @param stockInfo
     */
    public void setSpecialThirdModel(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76603, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (thirdModel == null || thirdModel.getTabContents() == null || thirdModel.getTabContents().getContents() == null) {
            return;
        }
        TTOTemplateThirdModel.TabContents contents = thirdModel.getTabContents();
        String viewId = thirdModel.getTemplateType();
        // For gz/qq templates, tabs are removed by value. Each removal edits the click-type, label
        // and tracking arrays together so their indexes stay aligned. The config is loaded on
        // demand because isTechIndexStock reads it. The components tab stays only for tech-index
        // stocks, the research tab only for funds, and the funds tab only for funds on the US
        // market.
        if ("gz".equals(viewId) || "qq".equals(viewId)) {
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                TTOConfigFileManager.getInstance().loadConfigs(getContext());
            }
            boolean isBigBond = false;
            if (stockInfo != null) {
                isBigBond = TTOConfigFileManager.getInstance().isTechIndexStock(stockInfo);
            }
            if (!isBigBond) {
                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "chengfengu_gz"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "成分股"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "chengfengu"));
            }
            if (!MarketUtil.isFundStock(stockInfo)) {
                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "gz_research"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "研究"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "yanjiu_aguzhishu"));
            }
            if (!MarketUtil.isFundOnUsMarket(stockInfo)) {
                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "gz_zijin"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "资金"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "zijin_aguzhishu"));
            }
            adjustTabNames(contents.getContents(), stockInfo);
            thirdModel.setTabContents(contents);
        }
        // For hk templates, a broker-market stock gets a fixed five-tab set. A stock with an F9
        // model then gets the ten-tab set, which overwrites the broker set when both apply.
        if ("hk".equals(viewId)) {
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                TTOConfigFileManager.getInstance().loadConfigs(getContext());
            }
            boolean qs = false;
            if (stockInfo != null) {
                qs = StockMarketUtils.isHKBrokerMarket(stockInfo.mMarket);
            }
            if (qs) {
                contents.setClickType(new String[]{"hk_qs_sets", "hk_handicap", "hk_warrant", "news", "announcement_special"});
                contents.setContents(new String[]{"券商席位", "盘口", "轮证", "新闻", "公告"});
                contents.setBurryPoints(new String[]{"gangguquanshangxiwei", "ganggupankou", "ganggulunzheng", "xinwen", "gonggao"});
            }

            if (F9HummerConfig.Companion.getInstance().getModelByStock(stockInfo) != null) {
                contents.setClickType(new String[]{"hk_qs_sets", "news", "hk_handicap", "hk_analysis", "f9_information", "hk_warrant", "announcement_special", "report", "F10_hk", "financeReport"});
                contents.setContents(new String[]{"券商席位", "新闻", "盘口", "分析", "资料", "轮证", "公告", "研报", "F10", "财报"});
                contents.setBurryPoints(new String[]{"gangguquanshangxiwei", "xinwen", "ganggupankou", "ganggufenxi", "ganggu.ziliao", "ganggulunzheng", "gonggao", "yanbao", "F10_hk", "caibao"});
            }
            thirdModel.setTabContents(contents);
        }
        // For mg templates, only stocks with an F9 model get the six-tab set; other stocks keep
        // the tabs they have.
        if ("mg".equals(viewId)) {
            if (F9HummerConfig.Companion.getInstance().getModelByStock(stockInfo) != null) {
                contents.setClickType(new String[]{"news", "announcement_special", "report", "f9_information", "F10_mg", "financeReport"});
                contents.setContents(new String[]{"新闻", "公告", "研报", "资料", "F10", "财报"});
                contents.setBurryPoints(new String[]{"xinwen", "gonggao", "yanbao", "meigu.ziliao", "F10_mg", "caibao"});
            }
            thirdModel.setTabContents(contents);
        }

        if (DefalutTemlateSelectedManager.isBondTemplate(viewId)) {
            int bondType = 0;
            if (stockInfo != null) {
                bondType = stockInfo.getBondType();
            }
            // For bond templates, any bond type other than 2 or 4 loses the finance tab; a null
            // stock counts as type 0.
            if (bondType != 2 && bondType != 4) {
                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "financeReport_ex"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "财务"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "caiwu"));
                thirdModel.setTabContents(contents);
            }
        }

        if ("gg".equals(viewId)) {
            boolean istogether = false;
            boolean isSB = false;
            if (stockInfo != null) {
                istogether = StockTypeAnalyse.isMarketInFrame(EQSwitchFrameId.RELATED_QUOTE_FRAME, stockInfo.mMarket);
                isSB = StockTypeAnalyse.resolveStockType(stockInfo, false) == IStockType.TTOFstockType.TTOF_SB;
            }
            // For gg templates, a market in the related-quote frame or an SB-type stock loses both
            // the related-quote tab and the funds tab.
            if (istogether || isSB) {
                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "quotation"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "关联报价"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "guanlianbaojia"));

                contents.setClickType(HexinUtils.removeItem(contents.getClickType(), "zijin"));
                contents.setContents(HexinUtils.removeItem(contents.getContents(), "资金"));
                contents.setBurryPoints(HexinUtils.removeItem(contents.getBurryPoints(), "zijin"));
                thirdModel.setTabContents(contents);
            }
        }

        // These replacements do not depend on the template type and run after the steps above, so
        // they win. When both checks pass, the HK MR fund set is the one left.
        if (StockMarketUtils.isReits(stockInfo)) {
            contents.setClickType(new String[]{"fund_info_reits", "fund_asset", "fund_announcement", "fund_news"});
            contents.setContents(new String[]{"资料", "资产配置", "公告", "新闻"});
            contents.setBurryPoints(new String[]{"ziliao", "zichanpeizhi", "gonggao", "xinwen"});

            thirdModel.setTabContents(contents);
        }
        if (StockMarketUtils.isHKMrFund(stockInfo)) {
            contents.setClickType(new String[]{"fund_info_hk_mr", "fund_asset", "fund_announcement", "fund_news"});
            contents.setContents(new String[]{"资料", "资产配置", "公告", "新闻"});
            contents.setBurryPoints(new String[]{"ziliao", "zichanpeizhi", "gonggao", "xinwen"});

            thirdModel.setTabContents(contents);
        }
        // Runs last so the F10 index refers to the final click-type array.
        checkF10Tab();
    }

    /**
     * Records the first click type containing F10_gg or F10_sb; for example {"news", "F10_gg",
     * "report"} gives index 1. The flags are never cleared here, so a stale value is avoided only
     * because resetState runs first. Needs a non-null thirdModel.
     */
    private void checkF10Tab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TTOTemplateThirdModel.TabContents contents = thirdModel.getTabContents();
        if (contents != null) {
            String names[] = contents.getClickType();
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    if (names[i].contains("F10_gg") || names[i].contains("F10_sb")) {
                        hasF10Tab = true;
                        f10TabIndex = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * The usual entry point; it clears the content UI.
     */
    public void gotoOtherTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 76585, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gotoOtherTab(index, true);
    }

    /**
     * Swaps in the content for the given tab. It returns early without a model or when the current
     * tab view is not a ViewGroup.
     */
    public void gotoOtherTab(int arrow, boolean needClearUI) {
        if (PatchProxy.proxy(new Object[]{new Integer(arrow), needClearUI ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 76586, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (thirdModel == null) {
            return;
        }
        View show = getCurrentTabView();
        if (show == null) {
            return;
        }
        if (!(show instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) show;


        if(currentContent != null){
            currentContent.removePageLoadFailedListener();
        }

        /*
        这里先将loadfailedview移除。防止下面的removeAllViews()将此view销毁。
         */
        if(loadFailedView != null){
            getTabContentView().removeView(loadFailedView);
        }


        // Fills in a missing stock type from the stock info when the detail switch is on, before
        // any content is created.
        if (TTOCodeSwitch.isDetailEnabled() && stockType == null && stockInfo != null) {
            stockType = stockInfo.stockType;
        }

        if (needCreateF10Content && needCreateF10Content) {
            // The F10 content is built at most once per reset, on the first switch whatever tab is
            // asked for, and always with the reload argument true. It is then held in f10Content
            // for later visits to the F10 tab.
            needCreateF10Content = false;
            if (hasF10Tab && f10TabIndex != -1) {
                f10Content = GGTabControl.selectThirdTabContent(getContext(), pageIndex, f10TabIndex, thirdModel, stockInfo, stockType, this, pageId, true, shouldRefresh, needClearUI, scrollView);
            }
        }
        ITTOThirContent content = null;
        // The cached F10 content is reused only when it is a NewF10ThirdContent. It reloads its page
        // once (reloadIfNeeded) first. Any other type falls through to a fresh createContent below.
        if (hasF10Tab && arrow == f10TabIndex) {
            if (f10Content != null) {
                if (f10Content instanceof NewF10ThirdContent) {
                    ((NewF10ThirdContent) f10Content).reloadIfNeeded();
                    content = f10Content;
                    CBASUtil.sendCbasToFrame("F10", -1);
                }
            }
        }
        // Any other tab, or an F10 tab whose held content could not be reused, gets new content
        // from the factory using needsReload and shouldRefresh.
        if (content == null) {
            content = GGTabControl.selectThirdTabContent(getContext(), pageIndex, arrow, thirdModel, stockInfo, stockType, this, pageId, this.needsReload, shouldRefresh, needClearUI, scrollView);
        }
        currentContent = content;


        // Once a finance-report tab is shown, later factory calls get shouldRefresh false until
        // parseRuntimeParam sets it back to true. The call above for this tab already used the old
        // value.
        String[] tabNames = thirdModel.getTabContents().getClickType();
        if (tabNames != null && arrow < tabNames.length) {
            String contentId = tabNames[arrow];
            if (contentId != null) {
                if (contentId.equals("financeReport") || contentId.equals("financeReport_ex") || contentId.equals("financeReportF9")) {
                    shouldRefresh = false;
                }
            }
        }
        if (content instanceof IFloatLayout) {
            ((IFloatLayout) content).setFloatLayout(floatLayout);
        }

        // When the factory returns nothing, the old view stays in place and currentIndex is
        // unchanged; only the overlay and the listener were removed.
        if (content == null) {
            return;
        }
        // The old tab is emptied and its content notified before currentIndex changes, so
        // notifyBackground reaches the previous content. If the same index is reselected, its
        // content gets background and then foreground.
        viewGroup.removeAllViews();
        notifyBackground(currentIndex);
        // The new view is detached from any earlier parent first, because addView fails for a view
        // that already has one.
        if (content instanceof View) {
            View viewtemp = (View) content;
            if (viewtemp.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewtemp.getParent()).removeView(viewtemp);
            }
            viewGroup.addView(viewtemp);
        } else {
            if (content.getShowView() != null) {
                if (content.getShowView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getShowView().getParent()).removeView(content.getShowView());
                }
                viewGroup.addView(content.getShowView());
            }
        }

        // addComponentListener.
        if (content instanceof ITTOThirContentAddComponent) {
            if (componentAddListener != null) {
                ((ITTOThirContentAddComponent)
                        content).addComponentListener(componentAddListener);
            }
        }
        // Only the first content for an index is cached and marked working. A later content for
        // the same index is shown, but the lifecycle calls keep going to the cached one.
        currentIndex = arrow;
        if (!contentCache.containsKey(arrow)) {
            WeakReference<ITTOThirContent> weakContent = new WeakReference<ITTOThirContent>(content);
            content.setWorking(true);
            contentCache.put(arrow, weakContent);
        }

        // The new content goes to the foreground, and the price struct is published with the
        // current m_nType.
        notifyForeground(arrow);
        refreshStockPriceAndInformationStruct();
    }


    @Override
    public void pageLoadFailed(int code, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), view}, this, changeQuickRedirect, false, 76597, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int status = code;
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The overlay is created on first use and detached from any parent. It takes over
                // the content background and is added at full width and loadFailedHeight.
                if (status == 0) {
                    if (loadFailedView == null) {
                        createLoadFailedView();
                    }
                    if (loadFailedView != null) {
                        if (loadFailedView.getParent() != null) {
                            ((ViewGroup) loadFailedView.getParent()).removeView(loadFailedView);
                        }
                        getTabContentView().setBackgroundDrawable(loadFailedView.getBackground());
                        getTabContentView().addView(loadFailedView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, loadFailedHeight));
                    }
                }
            }
        });
    }

    /**
     * Inflates the overlay without a parent. Its reload button does nothing until the network
     * check passes; then it restores the background, removes the overlay and rebuilds the current
     * tab.
     */
    private void createLoadFailedView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadFailedView = ((LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.browser_load_failed, null);
        reloadButton = loadFailedView.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 76609, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean isValid = MiddlewareNetworkProxy.checkNetwork(getContext(), true);
                if (!isValid) {
                    return;
                }
                getTabContentView().setBackgroundDrawable(tabContentBackground);
                if (loadFailedView != null) {
                    getTabContentView().removeView(loadFailedView);
                }
                gotoOtherTab(currentIndex);
                // After the rebuild, the cached content for the index gets onReload if it supports
                // it. That may be an earlier content, since the cache keeps the first content for
                // each index.
                if (contentCache != null && contentCache.containsKey(currentIndex)) {
                    WeakReference<ITTOThirContent> weakContent = contentCache.get(currentIndex);
                    if (weakContent != null) {
                        ITTOThirContent content = weakContent.get();
                        if (content instanceof ITTOThirContentExt) {
                            ((ITTOThirContentExt) content).onReload();
                        }
                    }
                }
            }
        });
    }

    /**
     * With override true the height is also kept for the failure overlay; either way the view's
     * minimum height is set.
     */
    public void setMinimumHeight(int minHeight, boolean override) {
        if (PatchProxy.proxy(new Object[]{minHeight, override ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 76589, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (override) {
            loadFailedHeight = minHeight;
        }
        super.setMinimumHeight(minHeight);
    }

    public void setM_nType(int m_nType) {
        this.m_nType = m_nType;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
    
    /**
     * Copies the model only when none is held, so repeat calls are ignored until clearUIHandler
     * drops the model.
     */
    public void setThirdModel(TTOTemplateThirdModel thirdModel) {
        if (PatchProxy.proxy(new Object[]{thirdModel}, this, changeQuickRedirect, false, 76587, new Class[]{TTOTemplateThirdModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.thirdModel == null) {
            this.thirdModel = copyThirdModel(thirdModel);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    /**
     * Always replaces the held copy and page index, which also discards the trims
     * setSpecialThirdModel made to the previous copy.
     */
    public void setThirdModel(TTOTemplateThirdModel thirdModel, int index) {
        if (PatchProxy.proxy(new Object[]{thirdModel, new Integer(index)}, this, changeQuickRedirect, false, 76588, new Class[]{TTOTemplateThirdModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.thirdModel = copyThirdModel(thirdModel);
        this.pageIndex = index;
    }

    public void setStockType(IStockType.TTOFstockType stockType) {
        this.stockType = stockType;
    }

    /**
     * Forwards over-scroll to the current live content when it implements ITTOThirContentExt;
     * otherwise nothing happens.
     */
    public void onScrollViewOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, clampedX ? (byte) 1 : (byte) 0, clampedY ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 76601, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contentCache != null && contentCache.containsKey(currentIndex)) {
            WeakReference<ITTOThirContent> weakContent2 = contentCache.get(currentIndex);
            if (weakContent2 != null) {
                ITTOThirContent content2 = weakContent2.get();
                if (content2 != null && content2 instanceof ITTOThirContentExt) {
                    ((ITTOThirContentExt) content2).onScrollViewOverScrolled(scrollX, scrollY, clampedX, clampedY);
                }
            }
        }
    }

    /**
     * Used for the scroll after a tab jump and handed to every content the factory creates.
     */
    public void setMyScrollView(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Given to each new content that accepts component listeners when gotoOtherTab shows it.
     */
    public void setiComponentAddListener(IComponentAddListener componentAddListener) {
        this.componentAddListener = componentAddListener;
    }
}

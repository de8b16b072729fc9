/*
 * Runs the holdings screen: a capital summary (personalCapital) sits above a holdings list
 * (stockList) inside a nested scroll view that hands scrolling over to the list's RecyclerView.
 * onFinishInflate wires the views, theme, login listener and scroll listener. onForeground picks a
 * list request path from the account's cache state and always asks the summary for fresh data. The
 * refresh button, refreshChiCang and account switching all go through requestData, which stamps
 * refreshTimestamp. Login and account changes clear the list and re-initialise the summary, and
 * each listener is added in one lifecycle callback and removed in its counterpart.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evtanix.android.component.listview.OnScrollStateChangedListener;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.weituo.CCStockSort;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoChicangPage extends WeiTuoActionbarFrame
        implements OnThemeChangeListener, WeituoLoginManager.WeituoLoginStatusListener, HomeKeyEventProxy.HomeKeyEventListener,
        IChiCangRefreshable, YKSyncAccountListener {

    /**
     * Passed to the PatchProxy.proxy guard at the top of this class's methods; when that guard
     * reports isSupported, the method returns PatchProxy's result or returns early instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 总仓位变化时的监听
     *
     */
    public interface TotalCangweiChangeListener {

        /**
         * 返回最新的总仓位
         * @param totalRatio 总仓位
         */
        void onTotalCangweiChanged(double totalRatio);
    }

    /**
     * 支持组合页面的 listener
     *
     */
    public interface ZHZCConnection {

        /**
         * 设置组合资产
         * @param zhzc 组合资产
         * @param djzj 冻结资金
         * @param kysz 可用市值
         * @param jrmmxc 今日买卖相差
         * @param zxsz 最新市值
         * @param sbms 是否可上报买卖
         * @param scjz 上次决策是否执行
         * @param jydate 交易时间
         */
        void setZCXX(String zhzc, String djzj, String kysz, String jrmmxc, String zxsz, String sbms, String scjz, String jydate, String wtDate);

        boolean isHaveZCXX();
    }

    /**
     * True while the "bottom" event may still be sent; the scroll listener clears it after sending
     * once, and onForeground sets it again, so at most one "bottom" event is sent per foreground
     * visit.
     */
    private boolean bottomReported = true;
    /**
     * Server time of the last requestData call; the refresh button passes it to
     * WTFlagManager.canRefresh to decide whether another manual refresh is allowed yet.
     */
    private long refreshTimestamp;

    // 持仓汇总
    private WeiTuoChichangPersonalCapital personalCapital;
    /**
     * Receives personalCapital as both its ZHZC connection and its total-cangwei listener, so
     * results parsed by the list are pushed into the summary.
     */
    private WeiTuoChicangStockList stockList;

    //嵌套滚动 ListView
    private ListNestedScrollView scrollView;
    /**
     * Its height plus personalCapital's height is the top-view height given to scrollView after
     * the first layout.
     */
    private View gapView;

    /**
     * Reused by getTitleStruct on every call; onComponentContainerRemove calls switchAccount on
     * it.
     */
    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

    // 是否按下 home 键
    private boolean homeKeyPressed = false;

    // 是否由 spdj 参数打开
    private boolean isSpdjPage = false;

    /**
     * Used by handleLoginSuccssEvent so that view changes happen on the main thread, whatever
     * thread the login callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Account seen by the previous onForeground; when the next one differs, the summary is
     * re-initialised before new data is requested.
     */
    private BaseAccount lastAccount;

    /**
     * Inflated from XML; child views are only looked up later, in onFinishInflate, so they are
     * null until then.
     */
    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取刷新按钮点击
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89501, new Class[0], CommonRefreshClickHandler.class);
        if (proxyResult.isSupported) {
            return (CommonRefreshClickHandler) proxyResult.result;
        }
        // Built once and cached in refreshClickHandler, so the title bar gets the same handler
        // instance on every getTitleStruct call.
        if (refreshClickHandler == null) {
            View.OnClickListener listener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // A click only refreshes when canRefresh(refreshTimestamp) allows it; only
                    // then are requestData and the "refresh" event sent.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89509, new Class[]{View.class}, Void.TYPE).isSupported && WTFlagManager.getInstance().canRefresh(refreshTimestamp)) {
                        requestData();
                        TradeCBASUtil.sendStockOperateCbas(1, "refresh", null);
                    }
                }
            };
            refreshClickHandler = new CommonRefreshClickHandler(listener) {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isRefreshEnabled() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89510, new Class[0], Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    // The button becomes enabled as soon as either child has received a response,
                    // otherwise it falls back to the base handler's rule.
                    return personalCapital.hasReceivedResponse() || stockList.hasReceivedResponse() || super.isRefreshEnabled();
                }
            };
        }
        return refreshClickHandler;
    }

    // 初始化主题
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours are read from HxThemeManager on each call, so running this again from
        // notifyThemeChanged re-applies the current skin; it needs gapView, personalCapital and
        // stockList already set by initViews.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
        this.gapView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        this.personalCapital.initTheme();
        this.stockList.initTheme();
        this.stockList.setTopDividerVisible(false);
    }

    private void updateHoldDaysVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 先更新显示持仓天数
        boolean visible = shouldShowHoldDays();
        // stockList is null until initViews has run, so the check keeps early callers from
        // failing.
        WeiTuoChicangStockList weiTuoChicangStockList = this.stockList;
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.setHoldDaysVisible(visible);
        }
    }

    // 初始化控件和监听
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removed again in onRemove; homeKeyClick sets homeKeyPressed, which onBackground reads.
        HomeKeyEventProxy.getInstance().addListener(this);
        gapView = findViewById(R.id.gap_view1);
        personalCapital = (WeiTuoChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
        stockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
        // Both calls point the list at the summary, so holdings results feed the summary's asset
        // fields and its total position ratio.
        stockList.setZHZCConnection(personalCapital);
        stockList.setTotalCangweiChangeListener(personalCapital);
        scrollView = (ListNestedScrollView) findViewById(R.id.scroller);

        // 让外层滚动容器接管持仓列表的滑动
        scrollView.setSlidingRecyclerView(stockList.getChiCangList().getRecyclerView());

        // Runtime data may be missing, so crossTab is only cleared when a manager exists.
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setCrossTab(false);
        }

        // A one-shot listener: it removes itself on the first layout pass, so the heights are
        // measured once, after the children have real sizes. For example, a 300px summary and a
        // 20px gap give a top-view height of 320, the distance the outer scroller moves before the
        // list takes over.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89508, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiTuoChicangPage.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.setTopViewHeight(personalCapital.getHeight() + gapView.getHeight());
                // The list is told to expect the scroller's full height, which matches the area it
                // fills once the top view has scrolled away.
                stockList.setExpectedHeight(scrollView.getHeight());
            }
        });
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stamped before the requests go out, so the canRefresh check on the next click counts
        // from when this refresh started.
        refreshTimestamp = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        if (personalCapital != null) {
            personalCapital.requestCurrentPageData();
        }

        if (stockList != null) {
            // Both children are null-checked because refreshChiCang and the refresh button can
            // call this independently of inflation state.
            stockList.requestByRefresh(2620);
        }
    }

    private boolean shouldShowHoldDays() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89493, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Holding days show only when an account exists for 119, it is not a moni account, its
        // broker is supported by YKUtils, and LocalCalUtil reports it as not available; any failed
        // check hides the column.
        BaseAccount current = WeituoAccountUtils.getLatestAccount(119);
        return current != null && !WeituoAccountUtils.isMoniAccount(current) && YKUtils.isZhanghufenxiSupportedQs(current) && !LocalCalUtil.isAccountAvailable(current);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89500, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // The title is cleared before building, so the bar built with refresh, login and
        // account-switch controls carries no text title of its own.
        titleBuilder.setTitle(null);
        TitleBarStruct titleBarStruct = titleBuilder.getTitleBarWithRefresh(getContext(), loginStatusCallBack, accountSwitchListener, getCommonRefreshClickHandler());
        // In spdj mode a fresh struct with the kcb_spdj_title text is returned, and only the right
        // view (with the refresh control) is kept from the built struct.
        if (isSpdjPage) {
            TitleBarStruct titleInfo = new TitleBarStruct();
            titleInfo.setTitle(getResources().getString(R.string.kcb_spdj_title));
            titleInfo.setRightView(titleBarStruct.getRightView());
            return titleInfo;
        }
        return titleBarStruct;
    }

    @Override
    public void gotoRzrqFirstPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89504, new Class[0], Void.TYPE).isSupported) {
            JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), 3, null, 2, "");
        }
    }

    @Override
    public void handleLoginSuccssEvent(final String previousWtId, final String afterWtId) {
        if (PatchProxy.proxy(new Object[]{previousWtId, afterWtId}, this, changeQuickRedirect, false, 89502, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main looper because the body clears and rebuilds views.
        mainHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89511, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // TextUtils.equals treats two nulls as equal, so data is only cleared when the
                // account id really changed; logging back into the same account keeps the shown
                // holdings.
                if (!TextUtils.equals(previousWtId, afterWtId)) {
                    TradeProxy.notifyRefreshFrame(2250);
                    stockList.clearData();
                    personalCapital.reInitView();
                }
            }
        });
    }

    @Override
    public void handleLoginFailEvent() {
    }

    @Override
    public void homeKeyClick() {
        // Read by onBackground to skip scrolling to the top; onForeground clears it.
        homeKeyPressed = true;
    }

    @Override
    public void notifySyncSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a sync, hold-days visibility is recomputed because shouldShowHoldDays depends on
        // LocalCalUtil's account state, and focus is moved to the R.id.focus view.
        GlobalHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89514, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiTuoChicangPage.this.updateHoldDaysVisible();
                WeiTuoChicangPage.this.findViewById(R.id.focus).requestFocus();
            }
        });
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applies all colours; the listener is registered in onComponentContainerForeground and
        // removed in onComponentContainerRemove.
        initTheme();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        stockList.onBackground();
        // 非 home 键离开时，将 scroller 滚动到最顶部，显示总资产数据
        if (!homeKeyPressed) {
            scrollView.smoothScrollTo(0, 0);
            stockList.getChiCangList().getRecyclerView().scrollToPosition(0);
        }
        // The selected button-bar index is saved only when the page is attached, the parent holds
        // a navi_buttonbar and runtime data exists.
        if (getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (TradeProxy.getRuntimeDataManager() != null && buttonBar != null) {
                TradeProxy.getRuntimeDataManager().setTradeNaviIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerForeground();
        // Paired with the removal in onComponentContainerRemove so theme callbacks stop once the
        // container is gone.
        HxThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.removeThemeChangeListener(this);
        // The login listener added in onFinishInflate is removed here rather than in onRemove.
        titleBuilder.switchAccount();
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initViews must run before initTheme, which uses gapView, personalCapital and stockList
        // set there.
        initViews();
        initTheme();
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
        stockList.setOuterScrollView(scrollView);
        //持仓列表滚动监听
        stockList.getChiCangList().getRecyclerView().setOnScrollStateChangedListener(new OnScrollStateChangedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(int scrollState) {
                // On any scroll-state change, if the list cannot scroll further down
                // (canScrollVertically(1) is false) and the event has not been sent this visit,
                // the "bottom" event is sent once.
                if (!PatchProxy.proxy(new Object[]{new Integer(scrollState)}, this, changeQuickRedirect, false, 89507, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && !stockList.getChiCangList().getRecyclerView().canScrollVertically(1) && bottomReported) {
                    bottomReported = false;
                    TradeCBASUtil.sendStockOperateCbas(1, "bottom", null);
                }
            }
        });
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // While the sort guide is still within its allowed times, a CCStockSort(2125, 1) is
        // applied and the shown count is increased.
        if (WeiTuoChicangStockList.isSortGuideInTimes()) {
            WeiTuoChicangStockList.setStockSort(new CCStockSort(2125, 1));
            WeiTuoChicangStockList.addSortGuideTimes();
        }
        updateHoldDaysVisible();
        // Removed in onRemove; it lets notifySyncSucc update hold-days visibility.
        YKManagerProxy.addYKSyncAccountListener(this);
        stockList.onForeground();
        boolean syncAccount = false;
        BaseAccount current = WeituoAccountUtils.getLatestAccount(119);
        if (current != null) {
            WTDataCacheManager dataCacheManager = (WTDataCacheManager) current.getDataCacheManager();
            // With a cache whose last sync time (key 2) is still valid, the list refreshes through
            // requestByRefresh; a missing cache manager, a stale cache or no account at all sets
            // syncAccount and uses requestByRefreshByFrameid instead.
            if (dataCacheManager != null && dataCacheManager.isCacheValid(dataCacheManager.getLastSyncTime(2))) {
                stockList.requestByRefresh(2620);
            } else {
                syncAccount = true;
            }
            // Only a real change from the account seen last time re-initialises the summary; the
            // first foreground, with lastAccount null, keeps it as is.
            if (lastAccount != null && !lastAccount.isSameAccount(current)) {
                personalCapital.reInitView();
            }
            lastAccount = current;
        } else {
            syncAccount = true;
        }
        if (syncAccount) {
            stockList.requestByRefreshByFrameid(2620);
        }
        // The summary is requested on every foreground whichever list path was taken.
        personalCapital.requestCurrentPageData();
        // Both flags start fresh for the new visit: home-key tracking and the one-time "bottom"
        // event.
        homeKeyPressed = false;
        bottomReported = true;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Also drops the home-key and YK sync listeners; the theme and login listeners are removed
        // in onComponentContainerRemove.
        stockList.onRemove();
        personalCapital.onRemove();
        HomeKeyEventProxy.getInstance().removeListener(this);
        YKManagerProxy.removeYKSyncAccountListener(this);
    }

    @Override
    public boolean onWeituoSwitchAccountSuccess(String wtId, String qsId, TransLoginInfo transLoginInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wtId, qsId, transLoginInfo}, this, changeQuickRedirect, false, 89503, new Class[]{String.class, String.class, TransLoginInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // When the base class reports it handled the switch, this page returns false and leaves
        // its data untouched.
        if (super.onWeituoSwitchAccountSuccess(wtId, qsId, transLoginInfo)) {
            return false;
        }
        // Pending realdata requests are cancelled before clearing, so replies for the old account
        // do not refill the emptied list.
        stockList.clearRealdataRequest();
        stockList.clearData();
        personalCapital.reInitView();
        // The title bar is rebuilt because getTitleStruct depends on the current account and the
        // spdj flag.
        if (TradeProxy.getTitleBar(getContext()) != null) {
            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
        }
        requestData();
        // Posted so hold-days visibility, focus and the service-status event run after the current
        // switch handling finishes.
        GlobalHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89512, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiTuoChicangPage.this.updateHoldDaysVisible();
                WeiTuoChicangPage.this.findViewById(R.id.focus).requestFocus();
                if (stockList != null) {
                    stockList.sendServiceStatusCBAS();
                }
            }
        });
        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 89488, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam != null) {
            Object value = eQParam.getValue();
            // A stock-info value clears the runtime trans stock and returns early, leaving
            // isSpdjPage untouched.
            if (value instanceof EQBasicStockInfo) {
                RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setTransStock(null);
                    return;
                }
                return;
            }
            // Any other non-null param sets isSpdjPage to whether its value equals "spdj"; a null
            // param leaves the flag as it was.
            boolean z = "spdj".equals(value);
            this.isSpdjPage = z;
            WeiTuoChicangStockList weiTuoChicangStockList = this.stockList;
            if (weiTuoChicangStockList != null && z) {
                // Only in spdj mode, and only once stockList exists, is the list given a select
                // listener whose notifySelectStock has an empty body.
                weiTuoChicangStockList.setOnChiCangStockSelectListner(new WeiTuoChicangStockList.ItemClickStockSelectListner() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void notifySelectStock(EQBasicStockInfo eQBasicStockInfo, int i) {
                    }
                });
            }
        }
    }

    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to this view's queue, so requestData runs on the UI thread after the current
        // work, whichever thread called refreshChiCang.
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89513, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiTuoChicangPage.this.requestData();
            }
        });
    }
}

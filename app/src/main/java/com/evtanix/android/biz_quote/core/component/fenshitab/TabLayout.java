/*
 * Hosts the tab strip and tab content of a stock quote page. A runtime param carrying an
 * EQBasicStockInfo selects the stock. setupTabs then gets that stock's tab list from TabConfig and
 * chooses the selected index, either from a "tabid" extra or from a saved record. It gives that
 * list and index to the local TabBar, to a top TabBar owned by an ancestor FenshiFrameLayout, and
 * to the TabContentView. Lifecycle callbacks add and remove theme and user listeners, send numeric
 * events to the content, and post or cancel one-shot scrolls. onFinishInflate binds every child
 * view, so it must run before any other method here.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.templatemodule.tab.IQuoteMultiScrollTab;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.android.component.fenshitab.TabIndexRecord;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.IMultiScrollSelf;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

import java.util.HashMap;
import java.util.List;

/**
 * Most methods first pass their arguments to PatchProxy.proxy. When the result reports
 * isSupported, the method returns at once, returning proxy.result if it has a return value, and
 * skips its own body.
 */
public class TabLayout extends LinearLayout implements Component, NetWorkClinet, OnThemeChangeListener, UserChangeListener, UnitiveFrameidChangedListener, IVerticalScroller, IMultiScrollSelf {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals the "1" literal that parseTabParams compares the tabtopmode extra against.
     */
    public static final String TAB_TOP_MODE_VALUE = "1";
    public static final String PAGE_GOTO_TOP_VALUE = "1";
    public static final String TAG = "TabLayout";
    /**
     * Set by parseRuntimeParam whenever the param value is an EQBasicStockInfo. Its mMarket may be
     * overwritten there with a looked-up market id.
     */
    private EQBasicStockInfo stockInfo;
    private TabBar tabBar;
    private NavigationTab navigationTab;

    private TabContentView tabContent;
    /**
     * Set by onActivity and cleared by the next onForeground, which then scrolls once to top mode
     * with force off.
     */
    private boolean scrollOnForeground = false;
    /**
     * Top-mode request from the last parse. The posted runnable clears it after scrolling, and
     * onBackground clears it before that can happen.
     */
    private boolean topModeEnabled = false;
    /**
     * Page-header request from the last parse. It is reset in the same places as topModeEnabled.
     */
    private boolean pageTopFlag = false;
    /**
     * Last param that was not type 128. onForeground and the sid-change handler replay it through
     * parseRuntimeParam.
     */
    private EQParam runtimeParam = null;
    /**
     * Raised by onNameChanged and consumed by onForeground, which forces a reparse even when the
     * content already has views.
     */
    private volatile boolean needsReload = false;
    private boolean isForeground = false;
    private ImageView arrowView;
    /**
     * Scroll runnable posted by schedulePendingScroll, kept so onBackground can remove it from the
     * queue.
     */
    private Runnable pendingRunnable;

    private int tabIndex;

    private FenshiContributionTitleContainer contributionTitle;

    private View splitView;

    // Re-parses the last runtime param on the main thread while in the foreground
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11492, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A message that arrives in the background is dropped. onBackground also resets
            // needsReload, so after a sid change in the background, onForeground reparses only if
            // the content has no views.
            if (TabLayout.this.isForeground) {
                TabLayout tabLayout = TabLayout.this;
                tabLayout.parseRuntimeParam(tabLayout.runtimeParam);
            }
        }
    };

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Searches the whole window from the root view, not just this subtree, for the
     * FenshiOutScrollView with id fenshiScroll, and stops its nested scroll. Nothing happens when
     * no such view exists.
     */
    private void stopOuterScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View rootView = getRootView();
        FenshiOutScrollView fenshiOutScrollView = (FenshiOutScrollView) rootView.findViewById(R.id.fenshiScroll);
        if (fenshiOutScrollView != null) {
            fenshiOutScrollView.forceStopNestedScroll();
        }
    }

    /**
     * Checks ancestors starting from the parent of viewGroup, never viewGroup itself. For example,
     * with TabLayout inside X inside a FenshiFrameLayout, the call on this sees X, recurses on X,
     * sees the frame layout and returns its top bar. It returns null once a parent is not a
     * ViewGroup.
     */
    private TabBar findTopTabBar(ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 11478, new Class[]{ViewGroup.class}, TabBar.class);
        if (proxy.isSupported) {
            return (TabBar) proxy.result;
        } else if (viewGroup == null) {
            return null;
        } else {
            ViewParent parent = viewGroup.getParent();
            if (parent instanceof FenshiFrameLayout) {
                return ((FenshiFrameLayout) parent).getTopTabBar();
            }
            if (parent instanceof ViewGroup) {
                return findTopTabBar((ViewGroup) parent);
            }
            return null;
        }
    }

    /**
     * Top mode takes precedence. If both flags are set, only the top-mode runnable is posted, and
     * pageTopFlag stays set until the next parse or onBackground. The work runs on the UI thread
     * after the current call returns.
     */
    private void schedulePendingScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (topModeEnabled) {
            pendingRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11493, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked again because onBackground may clear the flag between the post and
                    // the run.
                    if (TabLayout.this.topModeEnabled) {
                        // isTopMode is always true here, since the enclosing check just passed.
                        boolean isTopMode = TabLayout.this.topModeEnabled;
                        TabLayout tabLayout = TabLayout.this;
                        // Forced scroll, unlike the unforced one in onForeground.
                        tabLayout.scrollToTopMode(tabLayout, isTopMode);
                        // Cleared so one parse produces at most one top-mode scroll.
                        TabLayout.this.topModeEnabled = false;
                    }
                }
            };
            post(pendingRunnable);
        } else if (pageTopFlag) {
            pendingRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11494, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same recheck and clear-after-use pattern as the top-mode branch, for the
                    // page header.
                    if (TabLayout.this.pageTopFlag) {
                        TabLayout tabLayout = TabLayout.this;
                        tabLayout.scrollToPageHeader(tabLayout);
                        TabLayout.this.pageTopFlag = false;
                    }
                }
            };
            post(pendingRunnable);
        }
    }

    /**
     * Reads three extras from the stock info's moreParams and removes the two scroll keys from
     * that map. It returns true only when "tabid" is numeric. For example, tabid "3" with
     * tabtopmode "1" sets layout key 3 and returns true, while a missing or non-numeric tabid
     * keeps -1 and returns false. When moreParams is null, both flags become false.
     */
    private boolean parseTabParams(EQBasicStockInfo eQBasicStockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 11477, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HashMap<String, String> moreParams = eQBasicStockInfo.getMoreParams();
        String topMode = "";
        String pageTop = "";
        int tabId = -1;
        if (moreParams != null) {
            String tabIdParam = moreParams.get("tabid");
            if (StringUtils.isNumeric(tabIdParam)) {
                tabId = Integer.valueOf(tabIdParam).intValue();
            }
            topMode = moreParams.get("tabtopmode");
            moreParams.remove("tabtopmode");
            pageTop = moreParams.get("pagetop");
            moreParams.remove("pagetop");
        }
        boolean tabIdApplied = false;
        if (tabId != -1) {
            TabNodeFactory.setLayoutKey(tabId);
            tabIdApplied = true;
        }
        // isUnknownLayoutKey is read after any setLayoutKey call above, so it reflects the tabid
        // just applied.
        this.topModeEnabled = "1".equals(topMode) && TabNodeFactory.isUnknownLayoutKey();
        this.pageTopFlag = "1".equals(pageTop);
        return tabIdApplied;
    }

    /**
     * Does nothing when TabConfig returns no list for the stock. With a tabid applied,
     * TabNodeFactory picks the index. Otherwise the index comes from TabIndexRecord, and the
     * chosen item is saved back either way.
     */
    private void setupTabs() {
        int record;
        List<TabItemData> tabItemsForStock;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11476, new Class[0], Void.TYPE).isSupported || (tabItemsForStock = TabConfig.getTabItemsForStock(this.stockInfo)) == null) {
            return;
        }
        if (parseTabParams(this.stockInfo)) {
            record = TabNodeFactory.selectTabIndex(tabItemsForStock);
        } else {
            record = TabIndexRecord.findTabIndex(this.stockInfo, tabItemsForStock);
        }
        TabIndexRecord.saveTabIndex(this.stockInfo, tabItemsForStock.get(record));
        this.tabBar.initViews(tabItemsForStock, record);
        this.tabBar.addTabClickListener(this.tabContent);
        // Receives the same items, index and click listener as the local bar, so both bars start
        // on the same tab.
        com.evtanix.hexinuilib.component.tabconfig.TabBar findTopTabBar = findTopTabBar(this);
        if (findTopTabBar != null) {
            findTopTabBar.initViews(tabItemsForStock, record);
            findTopTabBar.addTabClickListener(this.tabContent);
        }
        // Param and stock info go to the content before initView. The layout key is then taken
        // from the chosen item, and only after that is the param dispatched and any HTTP request
        // sent.
        this.tabContent.setParam(this.runtimeParam);
        this.tabContent.setStockInfo(this.stockInfo);
        TabContentView tabContentView = this.tabContent;
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        tabContentView.initView(tabItemsForStock, record, eQBasicStockInfo.mStockCode, eQBasicStockInfo.mMarket);
        TabNodeFactory.setLayoutKeyFromItem(tabItemsForStock.get(record));
        this.tabContent.dispatchParam(this.runtimeParam);
        this.tabContent.dispatchHttpRequestIfNeed();
        // Runs last, so the flags parseTabParams just set decide the scroll.
        schedulePendingScroll();
    }

    /**
     * Paired with unregisterChannelAuth. onForeground adds this listener and onRemove takes it
     * away.
     */
    private void registerChannelAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelAuth.INSTANCE.addUserChangeListener(this);
    }

    /**
     * Detaches click listeners from both the local bar and the ancestor's top bar. A null bar is
     * skipped.
     */
    private void removeTabClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.hexinuilib.component.tabconfig.TabBar tabBar = this.tabBar;
        if (tabBar != null) {
            tabBar.removeTabClickListener();
        }
        com.evtanix.hexinuilib.component.tabconfig.TabBar findTopTabBar = findTopTabBar(this);
        if (findTopTabBar != null) {
            findTopTabBar.removeTabClickListener();
        }
    }

    /**
     * Uses the same ancestor walk as findTopTabBar. It scrolls the first FenshiFrameLayout found
     * to its page header and does nothing if none is found.
     */
    private void scrollToPageHeader(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 11480, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewGroup == null) {
            return;
        }
        ViewParent parent = viewGroup.getParent();
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout) parent).scroll2PageHeaderView();
        } else if (parent instanceof ViewGroup) {
            scrollToPageHeader((ViewGroup) parent);
        }
    }

    private void unregisterChannelAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
    }

    /**
     * Only the content's first child is checked. If it is not an IQuoteTabContent, no vertical
     * scroll child is reported.
     */
    @Override
    public View getCanVerticalScrollChildView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11490, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View childAt = this.tabContent.getChildAt(0);
        if (childAt instanceof IQuoteTabContent) {
            return ((IQuoteTabContent) childAt).getScrollChild();
        }
        return null;
    }

    public String getCbasId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], String.class);
        // Returns null when the content view is not bound.
        return proxy.isSupported ? (String) proxy.result : this.tabContent != null ? this.tabContent.getCurrentTabCbasId() : null;
    }

    public FenshiContributionTitleContainer getTabBarContributionTitle() {
        return this.contributionTitle;
    }

    /**
     * Like getCanVerticalScrollChildView, this looks only at the first content child. It returns
     * its self-scrolling views when that child is an IQuoteMultiScrollTab, and null otherwise.
     */
    @Override
    public View[] getScrollSelfView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], View[].class);
        if (proxy.isSupported) {
            return (View[]) proxy.result;
        }
        View childAt = this.tabContent.getChildAt(0);
        if (childAt instanceof IQuoteMultiScrollTab) {
            return ((IQuoteMultiScrollTab) childAt).getSelfScrollViews();
        }
        return null;
    }

    /**
     * Uses arrowView, tabBar and splitView without null checks, so onFinishInflate must have run.
     * The arrow drawable is resolved through ThemeManager on each call.
     */
    public void initTabBarTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.arrowView;
        imageView.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_arrow));
        this.tabBar.initTheme();
        com.evtanix.hexinuilib.component.tabconfig.TabBar findTopTabBar = findTopTabBar(this);
        // The top bar is themed only while it is VISIBLE.
        if (findTopTabBar != null && findTopTabBar.getVisibility() == View.VISIBLE) {
            findTopTabBar.initTheme();
        }
        FenshiContributionTitleContainer fenshiContributionTitleContainer = this.contributionTitle;
        if (fenshiContributionTitleContainer != null) {
            fenshiContributionTitleContainer.initTheme();
        }
        View view = this.splitView;
        view.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
    }

    /**
     * Reached once onForeground has registered this view with ThemeManager.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTheme();
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saved so the next onForeground adds a one-time unforced top-mode scroll.
        this.scrollOnForeground = true;
        setTheme();
        this.tabContent.dispatchEvent(9);
        stopOuterScroll();
    }

    /**
     * Resets all pending scroll and reload state and removes any queued scroll runnable, so
     * nothing scrolls while the page is hidden.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isForeground = false;
        this.tabContent.dispatchEvent(1);
        this.topModeEnabled = false;
        this.pageTopFlag = false;
        this.needsReload = false;
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
            this.pendingRunnable = null;
        }
        stopOuterScroll();
    }

    /**
     * Child ids come from several R classes. The local tab bar gets the content as its click
     * listener here, before any tabs exist.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.tabBar = (TabBar) findViewById(com.evtanix.evmelin.R.id.tabbar);
        this.navigationTab = (NavigationTab) findViewById(R.id.stock_forum_tab);
        this.tabContent = (TabContentView) findViewById(com.evtanix.form.R.id.tabcontent);
        this.arrowView = (ImageView) findViewById(R.id.fenshi_arrow);
        this.tabBar.addTabClickListener(this.tabContent);
        this.contributionTitle = (FenshiContributionTitleContainer) findViewById(R.id.contribution_title_container);
        // The contribution title starts GONE until setContributionTitleVisibility shows it.
        this.contributionTitle.setVisibility(View.GONE);
        this.splitView = findViewById(R.id.split_view);
    }

    /**
     * Themes first, then listeners, then an optional reparse, then the event, and last the saved
     * scroll, so a rebuilt tab set is in place before event 2 and the scroll.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isForeground = true;
        initTabBarTheme();
        ThemeManager.addThemeChangeListener(this);
        registerChannelAuth();
        // For example, a param received earlier plus a content with no views, or a name change,
        // triggers a reparse. With no param yet, nothing is parsed.
        if (this.runtimeParam != null && (this.tabContent.isViewsEmpty() || this.needsReload)) {
            this.needsReload = false;
            parseRuntimeParam(this.runtimeParam);
        }
        this.tabContent.dispatchEvent(2);
        if (this.scrollOnForeground) {
            this.scrollOnForeground = false;
            scrollToTopMode(this, false);
        }
    }

    /**
     * TextUtils.equals counts two nulls as equal, so only a real change raises needsReload. The
     * reload waits until onForeground.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        if (PatchProxy.proxy(new Object[]{oldName, newName}, this, changeQuickRedirect, false, 11485, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.equals(oldName, newName)) {
            return;
        }
        this.needsReload = true;
    }

    /**
     * Tears down content, listeners and click hooks. Unlike onBackground, it does not touch the
     * flags or the posted runnable.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tabBar.scrollToOrigin();
        this.tabContent.dispatchEvent(3);
        this.tabContent.clearAll();
        this.tabContent.removeBrowser();
        ThemeManager.removeThemeChangeListener(this);
        unregisterChannelAuth();
        this.tabBar.clearListener();
        removeTabClickListeners();
    }

    /**
     * Posting to the main-looper handler moves the reparse onto the UI thread whatever thread
     * calls this method.
     */
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 11486, new Class[]{String.class, String.class}, Void.TYPE).isSupported || this.messageHandler == null) {
            return;
        }
        this.messageHandler.sendEmptyMessage(0);
    }

    /**
     * Walks up the parents in the same way. isForceScroll is passed through unchanged to the frame layout.
     */
    void scrollToTopMode(ViewGroup viewGroup, boolean isForceScroll) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Byte(isForceScroll ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11479, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewGroup == null) {
            return;
        }
        ViewParent parent = viewGroup.getParent();
        // Called with force on by the pending top-mode runnable, and with force off by
        // onForeground.
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout) parent).scroll2TopViewMode(isForceScroll);
        } else if (parent instanceof ViewGroup) {
            scrollToTopMode((ViewGroup) parent, isForceScroll);
        }
    }

    /**
     * A type-128 param goes straight to the content and does not replace runtimeParam. Any other
     * param is stored, but tabs are rebuilt only when its value is an EQBasicStockInfo.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 11475, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam == null) {
            return;
        } else if (eQParam.getValueType() == 128) {
            TabContentView tabContentView = this.tabContent;
            if (tabContentView != null) {
                tabContentView.dispatchParam(eQParam);
            }
        } else {
            this.runtimeParam = eQParam;
            Object value = eQParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
                EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
                String stockCode = eQBasicStockInfo.mStockCode;
                // The market is looked up from the code only when the code is non-null, non-empty
                // and the current market id is invalid. A valid market is kept as given.
                if (!(stockCode == null || "".equals(stockCode) || HexinUtils.isValidMarketId(this.stockInfo.mMarket))) {
                    eQBasicStockInfo.mMarket = MiddlewareProxy.getMarketId(eQBasicStockInfo.mStockCode);
                }
                setupTabs();
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards the request as event 6 to the tab content.
        this.tabContent.dispatchEvent(6);
    }

    /**
     * Maps visible to VISIBLE and hidden to GONE, so the title takes no space when hidden.
     */
    public void setContributionTitleVisibility(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11467, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.contributionTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setForumTabVisibility(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11466, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                this.navigationTab.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the forum tab from the layout.
                this.navigationTab.setVisibility(View.GONE);
            }
        }
    }

    public void setRightArrowVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11468, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the arrow's space, so the tab bar does not shift when it is
                // hidden.
                this.arrowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Themes the navigation tab only when it is bound, then both tab bars, the arrow, the
     * contribution title and the split line via initTabBarTheme.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NavigationTab navigationTab2 = this.navigationTab;
        if (navigationTab2 != null) {
            navigationTab2.initTheme();
        }
        initTabBarTheme();
        int size = this.tabContent.tabComponents.size();
        for (int i = 0; i < size; i++) {
            int key = this.tabContent.tabComponents.keyAt(i);
            // walks the components of each tab without acting on them
            for (Component component : this.tabContent.tabComponents.get(key)) {
            }
        }
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void updateCurFrameid(int frameId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 11489, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Forwards the frame id unchanged to the tab content.
            this.tabContent.updateFrameid(frameId);
        }
    }

    /**
     * Reports every direction as scrollable and skips the PatchProxy check.
     */
    @Override
    public boolean canScrollVertical(int i) {
        return true;
    }

    @Override
    public void onReceiveSid(String newSid) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }
}

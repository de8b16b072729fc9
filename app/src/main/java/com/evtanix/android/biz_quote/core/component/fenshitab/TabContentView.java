/*
 * Hosts the content area under a stock quote's tab strip and shows one tab's inflated layout at a
 * time. Each inflated view is cached by layout key, so returning to a tab reuses its view instead
 * of inflating it again. initView or onTabChange set the current index, and createTabView then
 * inflates the tab and registers its components, container, top-view listeners and embedded
 * browser in index-keyed sparse arrays. dispatchEvent and notifyContainerVisibility forward
 * lifecycle events to those registries, and dispatchParam rewrites the stock parameter per tab
 * through buildTabParam and buildTabUrl. Most methods first give a Robust hot patch stored in
 * changeQuickRedirect the chance to replace their body.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.newCfg.CFGUtils;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.IOnScrollChangedListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.TabNetWorkClientV2;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.TabIndexRecord;
import com.evtanix.android.component.fenshitab.TabNodeFactory;
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel;
import com.evtanix.android.component.hangqing.cbond.ConvertibleBondStockUtils;
import com.evtanix.android.component.hangqing.cbond.ConvertibleShareTransferBondsUtils;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabManagerImp;
import com.evtanix.hexinuilib.component.tabconfig.TabManagerInterface;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.template.ttotabweb.TTOTabWebUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.ITCPClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

public class TabContentView extends LinearLayout implements OnTabClickListener {

    /**
     * Robust hot-patch hook: when it is non-null and PatchProxy reports the call as supported, the
     * patched result is used and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TabLayout";
    private static final String ZERO_VALUE = "0";
    private static final String KEY_CODE = "code";
    private static final String KEY_CODE_NAME = "codename";
    private static final String KEY_MARKET_ID = "marketid";
    private static final int TAB_LIMIT = 5;

    private static final String SHOW_LONG_IN_FORM_SUFFIX = ".showlonginform";

    /**
     * These URL templates are read from application resources once, during static initialisation,
     * so the application instance must already exist when this class is first loaded; buildTabUrl
     * compares a tab's url against them to choose how to fill it.
     */
    private static final String KANDIAN_TAB_URL =
            HexinApplication.getApplication().getResources().getString(R.string.kandian_tab_url);

    private static final String HK_KANDIAN_TAB_URL =
            HexinApplication.getApplication().getResources().getString(R.string.hk_kandian_tab_url);

    private static final String KEZHUANZHAI_GONGGAO_TAB_URL =
            HexinApplication.getApplication().getResources().getString(
                    R.string.kezhuanzhai_gonggao_tab_url);

    private static final String HK_CAIWU_TAB_URL =
            HexinApplication.getApplication().getResources().getString(
                    R.string.hk_caiwu_tab_url);

    private static final String HK_FENXI_TAB_URL = HexinApplication.getApplication().getResources().getString(R.string.hk_fenxi_tab_url);

    private static final String INDUSTRY_PLATE_TAB_URL =
            HexinApplication.getApplication().getResources().getString(R.string.industry_plate_tab_url);

    /**
     * Last parameter given through setParam; onTabChange passes it to dispatchParam for the newly
     * shown tab.
     */
    protected EQParam param;

    protected String stockCode;

    protected String marketId;

    protected TabManagerInterface tabManager = new TabManagerImp();

    /**
     * Components of each inflated tab, keyed by tab index (not layout key), filled by
     * tabManager.collectTabComponents in createTabView.
     */
    protected SparseArray<List<Component>> tabComponents = new SparseArray<>();

    /**
     * Container root view of each tab, keyed by tab index; only roots that are ComponentContainer
     * get an entry.
     */
    protected SparseArray<ComponentContainer> tabContainers = new SparseArray<>();

    /**
     * Inflated tab roots keyed by layout key, so a tab whose layout key was already inflated
     * reuses that view; isViewsEmpty checks this map.
     */
    protected SparseArray<ViewGroup> tabViews = new SparseArray<>();

    /**
     * Top-view mode listeners keyed by tab index, collected from the layout or overridden by
     * setCurrentScrollListener.
     */
    protected SparseArray<ITopViewModeListener> scrollModeListeners = new SparseArray<>();

    /**
     * Browsers created lazily per tab index; clearAll leaves them in place and only removeBrowser
     * destroys and drops them.
     */
    private SparseArray<TabBrower> tabBrowsers = new SparseArray<>();

    protected EQBasicStockInfo stockInfo;

    protected List<TabItemData> tabItems;

    /**
     * Index into tabItems of the tab being shown; every "current" lookup in the three sparse
     * arrays and in buildTabParam uses it.
     */
    protected int currentTabIndex;

    /**
     * Set once the long-view report has been sent, so onQuoteScrollYChange reports at most once
     * until dispatchEvent(2) resets it.
     */
    private boolean isLongViewReported;

    /**
     * Created lazily by the first registration and cleared by clearAll.
     */
    protected List<IOnScrollChangedListener> scrollListeners;


    public TabContentView(Context context) {
        super(context);
    }

    public TabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 构建获取页面的最新url
     */
    @NonNull
    private String buildTabUrl(TabItemData tabItemData, String url,
                               @NonNull EQBasicStockInfo stockInfo) {
        // Picks the placeholder order by url or layout key; String.format ignores surplus
        // arguments, so a template with fewer placeholders than passed values still formats.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabItemData, url, stockInfo}, this, changeQuickRedirect, false, 11454, new Class[]{TabItemData.class, String.class, EQBasicStockInfo.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String da;
        // For these three templates the order is code then market, e.g. code 600000 and market 17
        // fill "%s" and "%s" in that order.
        if (KANDIAN_TAB_URL.equals(url) || HK_KANDIAN_TAB_URL.equalsIgnoreCase(url)
                || HK_CAIWU_TAB_URL.equals(url)) {
            da = String.format(url, stockInfo.mStockCode, stockInfo.mMarket);
        } else if (KEZHUANZHAI_GONGGAO_TAB_URL.equals(url)) {
            // The bond announcement tab needs a related stock code: the convertible bond lookup is
            // tried first, then the share-transfer bond lookup, and if neither knows the stock a
            // dismiss-page URL is used instead.
            StockInfo stockInfoTmp = ConvertibleBondStockUtils.getInstance().getStockInfo(stockInfo.mStockCode,
                    stockInfo.mMarket);
            StockInfo stockInfoTmp2 = ConvertibleShareTransferBondsUtils.getInstance().getStockInfo(stockInfo.mStockCode,
                    stockInfo.mMarket);
            if (stockInfoTmp != null) {
                da = String.format(url, stockInfoTmp.getStockCode());
            } else if (stockInfoTmp2 != null) {
                da = String.format(url, stockInfoTmp2.getStockCode());
            } else {
                da =
                        HexinApplication.getApplication().getResources()
                                .getString(com.evtanix.form.R.string.dismiss_page_url);
            }
        } else if (tabItemData.getLayoutKey() == 14 ||
                tabItemData.getLayoutKey() == 15 ||
                tabItemData.getLayoutKey() == 13 ||
                tabItemData.getLayoutKey() == 43) {
            // 板块指数使用行业板块的 tab url
            if (CFGUtils.isSectorIndex(stockInfo.mMarket, stockInfo.mStockCode)) {
                da = String.format(INDUSTRY_PLATE_TAB_URL, stockInfo.mStockCode,
                        stockInfo.mMarket);
            } else {
                da = String.format(url, stockInfo.mStockCode, stockInfo.mMarket);
            }
        } else if (tabItemData.getLayoutKey() == 69) {
            da = String.format(url, stockInfo.mMarket, stockInfo.mStockCode);
        } else if (tabItemData.getLayoutKey() == 70
                || tabItemData.getLayoutKey() == 71) {
            da = String.format(url, stockInfo.mStockCode, stockInfo.mMarket);
        } else if (tabItemData.getLayoutKey() == 73) {
            da = String.format(url, System.currentTimeMillis(), stockInfo.mStockCode, stockInfo.mMarket);
        } else if (tabItemData.getLayoutKey() == 74) {
            da = String.format(url, System.currentTimeMillis(), stockInfo.mStockCode, stockInfo.mMarket, stockInfo.mStockName);
        } else {
            // code|name|type
            da = String.format(url, stockInfo.mStockCode, stockInfo.mStockName, "");
        }
        return da;
    }

    /**
     * Value 2 moves the container to the foreground and 1 to the background; other values and a
     * null container do nothing.
     */
    private void notifyContainerVisibility(int firstAttr, ComponentContainer container) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{firstAttr, container}, this, changeQuickRedirect, false, 11451, new Class[]{Integer.TYPE, ComponentContainer.class}, Void.TYPE).isSupported) {
            if (container != null && firstAttr == 2) {
                container.onComponentContainerForeground();
            }
            if (container != null && firstAttr == 1) {
                container.onComponentContainerBackground();
            }
        }
    }

    /**
     * A root that is not a ComponentContainer leaves any earlier entry at tabIndex unchanged; a
     * container replaces it.
     */
    private void registerTabContainer(ViewGroup contentView, int tabIndex, SparseArray<ComponentContainer> containers) {
        ComponentContainer compContainer;
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{contentView, new Integer(tabIndex), containers}, this, changeQuickRedirect, false, 11447, new Class[]{ViewGroup.class, Integer.TYPE, SparseArray.class}, Void.TYPE).isSupported) {
            if (containers == null) {
                return;
            }
            if ((contentView instanceof ComponentContainer) && (compContainer = (ComponentContainer) contentView) != null) {
                if (containers.get(tabIndex) != null) {
                    containers.remove(tabIndex);
                }
                containers.put(tabIndex, compContainer);
            }
        }
    }


    /**
     * Reads the current tab, so currentTabIndex must be within tabItems; a null tabItems or null
     * item returns the input param as is, without the layout-key extra.
     */
    private EQParam buildTabParam(EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11453, new Class[]{EQParam.class}, EQParam.class);
            if (proxyResult.isSupported) {
                return (EQParam) proxyResult.result;
            }
        }
        String da = null;
        String values = null;
        // tabItems.get throws IndexOutOfBoundsException if currentTabIndex is outside the list;
        // this check covers only null.
        if (tabItems == null || tabItems.get(currentTabIndex) == null) {
            return param;
        }
        TabItemData tabItemData = tabItems.get(currentTabIndex);
        String tabUrl = tabItems.get(currentTabIndex).getUrl();
        String tabUrlKey = tabItems.get(currentTabIndex).getKey();

        // tabUrl 有值：按 url 模板拼接
        if (!TextUtils.isEmpty(tabUrl) && tabUrl.trim() != null && !"".equals(tabUrl.trim())) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();
                // 拼接失败时沿用原始 url
                da = tabUrl;
                // If formatting throws, for example when a template has a placeholder of an
                // incompatible type, the raw template stays in da and is still sent.
                try {
                    da = buildTabUrl(tabItemData, tabUrl, info);
                    HXLog.fenshiLogger().d(TAG, "da={}", da);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }

                String[] values3 = new String[3];
                values3[0] = da;
                values3[1] = tabItemData.getTabCBASId();
                values3[2] = tabUrlKey;

                // The model carries the built URL as timeParam, the tab's CBAS id as typeParam and
                // the url key as extraParam, wrapped in a new EQParam of type 54.
                FenShiTabUrlParamModel tabUrlParamModel = new FenShiTabUrlParamModel();
                tabUrlParamModel.stockInfo = info;
                tabUrlParamModel.timeParam = values3[0];
                tabUrlParamModel.typeParam = values3[1];
                tabUrlParamModel.extraParam = values3[2];

                param = new EQParam(54, tabUrlParamModel);
            }
        }
        // 无 tabUrl 但 TabUrlKey 有值，获取对应页面。
        else if (!TextUtils.isEmpty(tabUrlKey) && tabUrlKey.trim() != null && !"".equals(tabUrlKey.trim())) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                EQBasicStockInfo info = (EQBasicStockInfo) param.getValue();

                // 获取三期内容 URL。
                values = TTOTabWebUtil.INSTANCE.getContentUrl(tabUrlKey, info);

                String[] values2 = new String[3];
                values2[0] = values;
                values2[1] = tabItemData.getTabCBASId();
                values2[2] = tabUrlKey;

                FenShiTabUrlParamModel tabUrlParamModel = new FenShiTabUrlParamModel();
                tabUrlParamModel.stockInfo = info;
                tabUrlParamModel.timeParam = values2[0];
                tabUrlParamModel.typeParam = values2[1];
                tabUrlParamModel.extraParam = values2[2];

                param = new EQParam(54, tabUrlParamModel);
            }
        }

        // 传递tab的布局key
        param.putExtraKeyValue("tab_layout_key", tabItemData.getLayoutKey());

        return param;
    }

    /**
     * Walks up from group through its parents and returns the first view that is a
     * FenshiOutScrollView, including group itself; returns null when the chain ends at a
     * non-ViewGroup parent or at the root.
     */
    private FenshiOutScrollView findOuterScrollView(ViewGroup group) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 11439, new Class[]{ViewGroup.class}, FenshiOutScrollView.class);
            if (proxyResult.isSupported) {
                return (FenshiOutScrollView) proxyResult.result;
            }
        }
        if (group == null) {
            return null;
        }
        if (group instanceof FenshiOutScrollView) {
            return (FenshiOutScrollView) group;
        }
        if (group.getParent() instanceof ViewGroup) {
            return findOuterScrollView((ViewGroup) group.getParent());
        }
        return null;
    }


    /**
     * Lazily creates one browser per tab index and keeps returning it until removeBrowser clears
     * the cache.
     */
    private TabBrower getOrCreateBrowser(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11434, new Class[]{Integer.TYPE}, TabBrower.class);
            if (proxyResult.isSupported) {
                return (TabBrower) proxyResult.result;
            }
        }
        if (tabBrowsers.get(index) == null) {
            TabBrower browser = new TabBrower(getContext());
            tabBrowsers.put(index, browser);
        }
        return tabBrowsers.get(index);
    }

    /**
     * True only when the list holds at least one TabNetWorkClientV2 and no component that is an
     * ITCPClient without also being a TabNetWorkClientV2. For example, a network client plus a
     * plain component gives true, a network client plus a plain ITCPClient gives false, and an
     * empty or null list gives false.
     */
    private boolean containsNetworkClientOnly(@Nullable List<Component> list) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11437, new Class[]{List.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (list != null) {
            boolean containsNetWorkClient = false;
            for (Component component : list) {
                // Tested before ITCPClient, so a component implementing both counts as a network
                // client.
                if (component instanceof TabNetWorkClientV2) {
                    containsNetWorkClient = true;
                } else if (component instanceof ITCPClient) {
                    HXLog.fenshiLogger().d(TAG, "component:{} has not fixed", component.getClass());
                    return false;
                }
            }
            return containsNetWorkClient;
        }
        return false;
    }

    /**
     * The first and third arguments are the same layout in the only call, from
     * initBrowserIfNeeded. When TTO is disabled or canCreateTabBrowser is false, the per-index
     * cached browser is used; otherwise the layout creates its own browser, falling back to the
     * cache if it returns null.
     */
    private void bindBrowser(TabCommonBrowserLayout tabCommonBrowserLayout, int index, TabCommonBrowserLayout browserLayout) {
        TabBrower browser;
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{tabCommonBrowserLayout, new Integer(index), browserLayout}, this, changeQuickRedirect, false, 11433, new Class[]{TabCommonBrowserLayout.class, Integer.TYPE, TabCommonBrowserLayout.class}, Void.TYPE).isSupported) {
            if (!QuoteConfigure.getInstance().isTtoEnabled() || !canCreateTabBrowser()) {
                browser = getOrCreateBrowser(index);
            } else {
                browser = browserLayout.createTabBrowser();
                if (browser == null) {
                    browser = getOrCreateBrowser(index);
                }
            }
            tabCommonBrowserLayout.setBrowser(browser);
        }
    }

    /**
     * Inflates the layout of tabItems[index] and registers its parts in the caches. A negative
     * index returns null, an index past the list throws IllegalArgumentException, and a null item
     * or failed inflation also returns null.
     */
    private View createTabView(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11446, new Class[]{Integer.TYPE}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (index < 0) {
            return null;
        }
        if (tabItems == null || !isValidTabIndex(index)) {
            throw new IllegalArgumentException(
                    "Your tablist size is not below the index, tabList=" + tabItems + ", index=" + index);
        }
        TabItemData tabItemData = tabItems.get(index);
        View view = null;
        if (tabItemData != null) {
            // Inflated against this view so layout params come from it, but not attached; the
            // caller adds it.
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(tabItemData.getLayoutId(), this, false);
            if (rootView == null) {
                PerformanceProxy.logInfo("CustomLayoutInflateException", null);
            } else {
                // With TTO enabled every tab root must implement IQuoteTabContent; a layout that
                // does not fails immediately with IllegalStateException.
                boolean rootCheck = QuoteConfigure.getInstance().isTtoEnabled()
                        && !(rootView instanceof IQuoteTabContent);
                if (rootCheck) {
                    throw new IllegalStateException(
                            "QuoteTab content layout must be instance of IQuoteTabContent rootView = "
                                    + rootView);
                }
                initBrowserIfNeeded(rootView, index);
                // 给自定义控件设置最小高度
                setMinHeight(rootView);
                // The view is cached by layout key while components, container and listeners are
                // stored by tab index.
                tabViews.put(tabItemData.getLayoutKey(), rootView);
                tabManager.collectTabComponents(rootView, index, tabComponents);
                registerTabContainer(rootView, index, tabContainers);
                tabManager.collectTopViewModeListeners(rootView, index, scrollModeListeners);
                view = rootView;
            }
        }
        return view;
    }

    /**
     * Only roots that are TabCommonBrowserLayout get a browser, and one that already has a browser
     * keeps it. Any exception while binding is logged and reported instead of failing the
     * inflation.
     */
    private void initBrowserIfNeeded(View rootView, int index) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{rootView, new Integer(index)}, this, changeQuickRedirect, false, 11432, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!(rootView instanceof TabCommonBrowserLayout)) {
                return;
            }
            try {
                TabCommonBrowserLayout tabCommonBrowserLayout = (TabCommonBrowserLayout) rootView;
                if (tabCommonBrowserLayout.hasBrowser()) {
                    HXLog.fenshiLogger().w(TAG, "initWebView() tabCommonBrowserLayout already has browser, not create new");
                } else {
                    bindBrowser((TabCommonBrowserLayout) rootView, index, tabCommonBrowserLayout);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
                PerformanceProxy.logInfo("CustomWebViewException", "Tab index = " + index + "\uff0cmsg : " + e.getMessage());
            }
        }
    }

    private boolean isValidTabIndex(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11448, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Valid means 0 ≤ index < tabItems.size(); a null list makes every index invalid.
        return index >= 0 && tabItems != null && tabItems.size() > index;
    }

    private boolean canCreateTabBrowser() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11435, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (stockInfo != null && !stockInfo.isMarketIdValiable()) {
        }
        return false;
    }

    /**
     * True only for a valid index whose item marks its data source as local.
     */
    private boolean hasTabFlag(int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11443, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        TabItemData itemData = null;
        if (isValidTabIndex(index)) {
            itemData = tabItems.get(index);
        }
        return itemData != null && itemData.isDataSrcLocal();
    }

    /**
     * Sends a click event with the stock's identifiers and the tab name; nothing is sent without
     * stock info or tab data.
     */
    private void reportTabClickCbas(TabItemData tabItemData) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{tabItemData}, this, changeQuickRedirect, false, 11440, new Class[]{TabItemData.class}, Void.TYPE).isSupported) {
            if (stockInfo == null || tabItemData == null) {
                return;
            }
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", stockInfo.mStockName)
                    .addParam("tabName", tabItemData.getTabName())
                    .send("fenShi_pingSanTab_tabClick", Action.CLICK, false);
        }

    }


    /**
     * The page-level click report is sent only when TTO is enabled.
     */
    private void reportQuoteTabClick() {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11431, new Class[0], Void.TYPE).isSupported) {
            if (QuoteConfigure.getInstance().isTtoEnabled()) {
                HexinCBASUtil.sendOperateCbasWithPage(0, "clicktab", stockInfo, true);
            }
        }
    }

    /**
     * Raises the root's minimum height to fill the window below the title bar, the segment bar and
     * the bottom bar; a layout whose own minimum is already larger keeps it.
     */
    private void setMinHeight(View rootView) {
        if (changeQuickRedirect != null &&
                PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 11445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.getMinimumHeight exists only from API 16, so older systems take the fixed
        // tab-content height resource as the current minimum.
        int minHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                rootView.getMinimumHeight() :
                getContext().getResources()
                        .getDimensionPixelSize(com.evtanix.ifind.market.R.dimen.fenshi_tabcontent_height);

        int titleBarHeight = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.titlebar_height);
        int bottomBarHeight = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int segmentPadding = getContext().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.dp_40) + 1;

        // Example: window 2000 px, title bar 120, dp_40 of 120 plus 1, bottom bar 150 gives 2000 −
        // 120 − 121 − 150 = 1609 px.
        int targetMinHeight = UIFrameworkConfig.getWindowHeight(MiddlewareProxy.getCurrentActivity(), false) -
                titleBarHeight - segmentPadding - bottomBarHeight;
        if (minHeight < targetMinHeight) {
            rootView.setMinimumHeight(targetMinHeight);
        }
    }

    /**
     * Out-of-range indexes and null items are ignored; the new id is later used as the CBAS id in
     * buildTabParam and the long-view report.
     */
    public void changeCurrentTabCbasId(int tabIndex, String tabCBASId) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{new Integer(tabIndex), tabCBASId}, this, changeQuickRedirect, false, 11442, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (tabItems != null && tabIndex >= 0 && tabIndex < tabItems.size()) {
                TabItemData tabItemData = tabItems.get(tabIndex);
                if (tabItemData != null) {
                    tabItemData.setTabCBASId(tabCBASId);
                }
            }
        }

    }

    /**
     * Empties the view, component, container and scroll caches so the next initView or onTabChange
     * inflates fresh; browsers are kept until removeBrowser.
     */
    public void clearAll() {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11455, new Class[0], Void.TYPE).isSupported) {
            tabViews.clear();
            tabComponents.clear();
            scrollModeListeners.clear();
            tabContainers.clear();
            if (scrollListeners != null) {
                scrollListeners.clear();
            }
        }
    }

    /**
     * Event 3 goes to every tab and removes all containers; event 2 resets the long-view flag and
     * foregrounds the current container before the components hear it; event 1 backgrounds the
     * container after the components; any other event goes only to the current tab's components.
     */
    public void dispatchEvent(int eventType) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 11449, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (eventType == 3) {
                int keyCount = tabComponents.size();
                for (int i = 0; i < keyCount; i++) {
                    int key = tabComponents.keyAt(i);
                    List<Component> components = tabComponents.get(key);
                    tabManager.dispatchEvent(3, components);
                }
                int containerSize = tabContainers.size();
                for (int i = 0; i < containerSize; i++) {
                    int containerKey = tabContainers.keyAt(i);
                    ComponentContainer container = tabContainers.get(containerKey);
                    if (container != null) {
                        container.onComponentContainerRemove();
                    }
                }
                return;
            }
            if (eventType == 2) {
                isLongViewReported = false;
                notifyContainerVisibility(eventType, tabContainers.get(currentTabIndex));
            }
            List<Component> componentList = tabComponents.get(currentTabIndex);
            tabManager.dispatchEvent(eventType, componentList);
            if (eventType == 1) {
                notifyContainerVisibility(eventType, tabContainers.get(currentTabIndex));
            }
        }
    }

    /**
     * Asks each network client of the current tab to request its own data, but only when
     * containsNetworkClientOnly accepts the whole component list.
     */
    public void dispatchHttpRequestIfNeed() {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11444, new Class[0], Void.TYPE).isSupported) {
            List<Component> components = tabComponents.get(currentTabIndex);
            if (components != null && containsNetworkClientOnly(components)) {
                int count = components.size();
                for (int i = 0; i < count; i++) {
                    Component component = components.get(i);
                    if (component instanceof TabNetWorkClientV2) {
                        ((TabNetWorkClientV2) component).requestSelf();
                    }
                }
            }
        }

    }


    /**
     * buildTabParam runs once per component, so each component gets its own built parameter, and
     * for layout keys 73 and 74 each gets a fresh timestamp.
     */
    public void dispatchParam(EQParam eqParam) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 11452, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            List<Component> components = tabComponents.get(currentTabIndex);
            if (components != null && eqParam != null) {
                int componentCount = components.size();
                for (int i = 0; i < componentCount; i++) {
                    Component component = components.get(i);
                    component.parseRuntimeParam(buildTabParam(eqParam));
                }
            }
        }
    }


    public ITopViewModeListener getCurrentScrollListener() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11457, new Class[0], ITopViewModeListener.class);
            if (proxyResult.isSupported) {
                return (ITopViewModeListener) proxyResult.result;
            }
        }
        // May be null when the current tab registered no listener.
        return scrollModeListeners.get(currentTabIndex);
    }

    /**
     * Returns null when there is no item at the current index, which the long-view report then
     * renders as the text "null".
     */
    public String getCurrentTabCbasId() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11441, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        TabItemData tabItemData = null;
        if (tabItems != null && currentTabIndex >= 0 && currentTabIndex < tabItems.size()) {
            tabItemData = tabItems.get(currentTabIndex);
        }
        if (tabItemData != null) {
            return tabItemData.getTabCBASId();
        }
        return null;
    }


    public int getCurrentTabLayout() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11428, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Returns -1 when no item exists at the current index.
        return (tabItems == null || currentTabIndex >= tabItems.size() || tabItems.get(currentTabIndex) == null) ? -1 : tabItems.get(currentTabIndex).getLayoutId();
    }


    public int getCurrentTabLayoutKey() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11438, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        TabItemData tabItemData = null;
        if (tabItems != null && currentTabIndex >= 0 && currentTabIndex < tabItems.size()) {
            tabItemData = tabItems.get(currentTabIndex);
        }
        return tabItemData != null ? tabItemData.getLayoutKey() : -1;
    }


    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }


    /**
     * currentTabIndex must be a valid index in tabList, since its layout key is read directly. The
     * caches survive only when the tab count is unchanged (or no list was set) and marketId
     * matches the stored one; otherwise every tab is backgrounded, removed and cleared first.
     */
    public void initView(List<TabItemData> tabList, int currentTabIndex, String hexinCode, String marketId) {
        View contentView;
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{tabList, new Integer(currentTabIndex), hexinCode, marketId}, this, changeQuickRedirect, false, 11429, new Class[]{List.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            // The stored marketId is "null" after a null argument, so a later call with null no
            // longer matches and clears the caches.
            if ((tabItems == null || tabList.size() == tabItems.size()) && TextUtils.equals(this.marketId, marketId)) {
            } else {
                dispatchEvent(1);
                dispatchEvent(3);
                clearAll();
            }
            this.tabItems = tabList;
            this.currentTabIndex = currentTabIndex;
            int layoutKey = tabList.get(currentTabIndex).getLayoutKey();
            // A cached view gets event 9 instead of being inflated again; a newly inflated view
            // gets no event here.
            ViewGroup tabView = tabViews.get(layoutKey);
            if (tabView == null) {
                contentView = createTabView(this.currentTabIndex);
            } else {
                contentView = tabView;
                dispatchEvent(9);
            }
            if (contentView != null) {
                removeAllViews();
                addView(contentView);
            }
            // Null code or market are stored as the text "null".
            String str = "null";
            this.stockCode = hexinCode != null ? hexinCode : str;
            this.marketId = marketId != null ? marketId : str;
        }

    }


    public boolean isViewsEmpty() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11427, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return tabViews.size() == 0;
    }


    /**
     * Listeners are called in registration order, then the long-view visibility check runs on each
     * scroll.
     */
    public void notifyComponentsScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 11459, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.scrollListeners != null && this.scrollListeners.size() > 0) {
                for (IOnScrollChangedListener listener : this.scrollListeners) {
                    listener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
            onQuoteScrollYChange();
        }
    }

    /**
     * 行情滑动y方向变化
     */
    public void onQuoteScrollYChange() {
        // Reports once when the visible part of this view is taller than the threshold, the larger
        // of half the activity bottom height and dp_300. For example, a bottom height of 2000
        // gives 1000, which beats a dp_300 of 900, so more than 1000 visible pixels are needed.
        if (changeQuickRedirect == null || 
                !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11460, new Class[0], Void.TYPE).isSupported) {
            if (!isLongViewReported) {
                int activityBottomHeight = UIFrameworkConfig.getActivityBottomHeight(MiddlewareProxy.getActivity(getContext()));
                int showHeight = Math.max(activityBottomHeight / 2, getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_300));
                Rect rect = new Rect();
                boolean isVisible = getGlobalVisibleRect(rect);
                int rectHeight = rect.height();
                HXLog.fenshiLogger().i(TAG, "notifyComponentsScrollChanged showHeight {}, isVisible {}, visibleHeight {}",
                        showHeight, isVisible, rectHeight);
                if (isVisible && rectHeight > showHeight) {
                    // 可见高度超过阈值时，上报 tab 下的长页面
                    String pageId = HexinCBASUtil.getCurrentCbasId();
                    String typeId = getCurrentTabCbasId();
                    // The event id joins the current page CBAS id and this tab's CBAS id with an
                    // underscore, then adds the long-view suffix.
                    String fullPageId = pageId + "_" + typeId;
                    HexinCBASUtil.sendStockBehaviorCbas(fullPageId + SHOW_LONG_IN_FORM_SUFFIX, getStockInfo(), false);
                    isLongViewReported = true;
                }
            }
        }
    }

    @Override
    public void onTabChange(View tabHost, int previousIndex, int nextIndex) {
        View target;
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{tabHost, new Integer(previousIndex), new Integer(nextIndex)}, this, changeQuickRedirect, false, 11436, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (previousIndex == nextIndex || tabItems == null) {
                return;
            }
            currentTabIndex = nextIndex;
            TabItemData tabItemData = tabItems.get(nextIndex);
            // 缓存次要tab的索引
            TabIndexRecord.saveTabIndex(stockInfo, tabItemData);
            TabNodeFactory.setLayoutKeyFromItem(tabItemData);

            // 上一个 tab 移除
            tabManager.dispatchEvent(1, tabComponents.get(previousIndex));
            notifyContainerVisibility(1, tabContainers.get(previousIndex));
            removeAllViews();
            View contentView = tabViews.get(tabItemData.getLayoutKey());
            // 新建的 view 不需要发送恢复事件，使用缓存的 view 则需要发送
            List<Component> components;
            if (contentView == null) {
                contentView = createTabView(nextIndex);
                components = tabComponents.get(this.currentTabIndex);
                target = contentView;
            } else {
                components = tabComponents.get(this.currentTabIndex);
                tabManager.dispatchEvent(9, components);
                target = contentView;
            }
            // If inflation returned null, the area stays empty because the old view was already
            // removed, and no events or reports follow.
            if (target != null) {
                addView(target);
                dispatchParam(param);
                dispatchHttpRequestIfNeed();
                notifyContainerVisibility(2, tabContainers.get(currentTabIndex));
                // tabManager is called directly rather than through dispatchEvent(2), so
                // isLongViewReported keeps its value across the switch.
                tabManager.dispatchEvent(2, components);
                reportTabClickCbas(tabItemData);
                reportQuoteTabClick();
            }
        }
    }

    @Override
    public void onTabClick(View tabHost, int index) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{tabHost, new Integer(index)}, this, changeQuickRedirect, false, 11430, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (tabItems != null && index < tabItems.size()) {
                int displayType = tabItems.get(index).getLayoutKey();
            }
        }
    }

    /**
     * Null listeners and listeners already in the list are ignored, so each is notified at most
     * once per scroll.
     */
    public void registerTabViewScrollChangeListener (IOnScrollChangedListener listener) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11461, new Class[]{IOnScrollChangedListener.class}, Void.TYPE).isSupported) {
            if (listener == null) {
                return;
            }
            if (this.scrollListeners == null) {
                this.scrollListeners = new ArrayList<>();
            }
            if (this.scrollListeners.contains(listener)) {
                return;
            }
            this.scrollListeners.add(listener);
        }
    }

    /**
     * Empties and destroys every cached browser, then drops them so getOrCreateBrowser builds new
     * ones.
     */
    public void removeBrowser() {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11456, new Class[0], Void.TYPE).isSupported) {
            // 释放 TabBrower 资源
            for (int i = 0; i < tabBrowsers.size(); i++) {
                TabBrower tabBrower = tabBrowsers.valueAt(i);
                tabBrower.removeAllViews();
                tabBrower.destroy();
            }
            tabBrowsers.clear();
        }
    }

    public void scrollBrowserToTop () {
    }


    /**
     * Overrides the listener collected for the current tab index; null is ignored.
     */
    public void setCurrentScrollListener(ITopViewModeListener listener) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11458, new Class[]{ITopViewModeListener.class}, Void.TYPE).isSupported) {
            if (listener == null) {
                return;
            }
            if (scrollModeListeners != null) {
                scrollModeListeners.put(currentTabIndex, listener);
            }
        }
    }


    /**
     * Stored only; it reaches components on the next onTabChange or through an explicit
     * dispatchParam call.
     */
    public void setParam(EQParam param) {
        this.param = param;
    }


    public void setStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        this.stockInfo = eQBasicStockInfo;
    }

    public void unRegisterTabViewScrollChangeListener(IOnScrollChangedListener listener) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11462, new Class[]{IOnScrollChangedListener.class}, Void.TYPE).isSupported) {
            if (this.scrollListeners != null) {
                this.scrollListeners.remove(listener);
            }
        }
    }

    /**
     * Unlike most dispatches this reaches the components of every inflated tab, not only the
     * current one.
     */
    public void updateFrameid(int frameId) {
        if (changeQuickRedirect == null ||
                !PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 11450, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int keyCount = tabComponents.size();
            for (int i = 0; i < keyCount; i++) {
                int key = tabComponents.keyAt(i);

                for (Component component : tabComponents.get(key)) {
                    if (component instanceof UnitiveFrameidChangedListener) {
                        ((UnitiveFrameidChangedListener) component).updateCurFrameid(frameId);
                    }
                }
            }
        }

    }
}

/*
 * Hosts a landscape pop-up with three tabs: a LandPopTabbar on top and a FrameLayout below that
 * shows one tab's content at a time. Tab views are inflated on first request and kept in
 * viewCache, and the components found in each are kept in componentMap; both maps are keyed by the
 * tabbar's index constants. When the tabbar reports a change, onTabChanged swaps the content
 * through updateView, which sends events to the old and new tab's components, passes the stored
 * stock to the new tab, and logs the switch as a CBAS name built from cbasPrefix. setmStockInfo
 * stores the stock that later switches pass on and hides tabs that do not apply to its market.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.fenshitab.component.PanKouIndustryComponent;
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.hexinuilib.component.tabconfig.TabManagerImp;
import com.evtanix.hexinuilib.component.tabconfig.TabManagerInterface;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.List;

public class LandPopTabContainer extends LinearLayout implements LandPopTabbar.OnTabChangedListener {
    /**
     * Robust hot-patch hook used at the top of every method below: when PatchProxy reports a patch
     * as supported for that method's id, the patch's result is used and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Market ids for which setmStockInfo hides the ZIJIN tab; isMarketInIdList compares them as
     * strings.
     */
    protected static final String[] marketIds = {"144", "145", "146", "150", "151", "25"};
    /**
     * Suffixes appended after "<prefix>_head." to build the CBAS names sent on tab switches and
     * the prefix given to the industry component.
     */
    public static final String CBAS_DATA = "data";
    public static final String CBAS_BANKUAI = "bankuai";
    public static final String CBAS_ZIJIN = "zijin";
    /**
     * Sends events to a tab's component list and collects components from newly inflated tab
     * views.
     */
    protected TabManagerInterface tabManager = new TabManagerImp();
    /**
     * Stock last passed to setmStockInfo; it is null until then, and updateView wraps whatever is
     * here into the EQParam it dispatches.
     */
    private EQBasicStockInfo stockInfo = null;
    /**
     * Inflated tab views keyed by tab index; only the create methods fill it, so getTabContentView
     * inflates each tab at most once.
     */
    private SparseArray<ViewGroup> viewCache = new SparseArray<>();
    private FrameLayout container;
    private LandPopTabbar tabbar;
    /**
     * Components of each created tab, keyed by tab index; every dispatch method reads only this
     * map, so a tab whose view was never created receives no events.
     */
    protected SparseArray<List<Component>> componentMap = new SparseArray<>();
    /**
     * Assigned when the BANKUAI tab is created; setProfix updates it only if it already exists,
     * and otherwise the create methods apply cbasPrefix when they build it.
     */
    @Nullable
    private PanKouIndustryComponent industryComponent;
    /**
     * Leading part of every CBAS name built here; while it is still empty, names start at
     * "_head.", e.g. "_head.data".
     */
    private String cbasPrefix = "";

    public LandPopTabContainer(Context context) {
        this(context, null);
    }

    public LandPopTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Tab 0 is shown through setDefaultView, which bypasses updateView, so no events or stock
     * param reach its components at construction.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11130, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.fenshi_land_pop_window_view, this);
        View fenshiPopLandTotalLine = findViewById(R.id.fenshi_pop_land_total_line);
        // Both branches set the same colour; only the PSConfig.g branch also clears the line's
        // left margin.
        if (PSConfig.g) {
            fenshiPopLandTotalLine.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_top_line));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fenshiPopLandTotalLine.getLayoutParams();
            lp.leftMargin = 0;
        } else {
            fenshiPopLandTotalLine.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.fenshi_pop_top_line));
        }
        container = (FrameLayout) findViewById(R.id.fenshi_lan_pop_container);
        tabbar = (LandPopTabbar) findViewById(com.evtanix.evmelin.R.id.tabbar);
        tabbar.setmOnTabChangedListener(this);
        setDefaultView();
    }

    /**
     * True only for market ids "18" and "34"; TextUtils.equals treats a null id as no match.
     * setmStockInfo hides the BANKUAI tab for these markets.
     */
    private boolean isSpecialMarket(String marketid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketid}, this, changeQuickRedirect, false, 11136, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return TextUtils.equals(marketid, "18") ||
                TextUtils.equals(marketid, "34");
    }

    /**
     * Ids that StockMarketUtils.isBlankMarket reports as blank are rejected before the marketIds
     * lookup.
     */
    private boolean isMarketInIdList(String marketid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketid}, this, changeQuickRedirect, false, 11137, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (StockMarketUtils.isBlankMarket(marketid)) {
            return false;
        }
        return StockMarketUtils.arrayContains(marketIds, marketid);
    }

    /**
     * Pushes the stock straight to the HANGQING tab without a tab switch, but only when that tab's
     * cached root view is itself a PanKouHangQingComponent; if the tab was never created nothing
     * happens.
     */
    private void notifyHangQingStock(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 11135, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (viewCache != null && viewCache.get(LandPopTabbar.TAB_INDEX_HANGQING) != null) {
            ViewGroup vg = viewCache.get(LandPopTabbar.TAB_INDEX_HANGQING);
            if (vg instanceof PanKouHangQingComponent) {
                ((PanKouHangQingComponent) vg).setmStockInfo(stockInfo);
            }
        }
    }

    /**
     * Reaches only the components of the tab the tabbar currently marks as selected.
     */
    public void dispatchEvent(int event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11149, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchEvent(event, tabbar.getmCurIndex());
    }

    /**
     * Reaches every tab key in componentMap, that is each tab whose view has been created, whether
     * or not it is showing.
     */
    public void dispatchEventAllComponent(int event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11151, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < componentMap.size(); i++) {
            dispatchEvent(event, componentMap.keyAt(i));
        }
    }

    /**
     * Gives param to each component of the current tab; a null param or a tab with no components
     * makes this a no-op.
     */
    public void dispatchParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11139, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        List<Component> components = componentMap.get(tabbar.getmCurIndex());
        if (components == null || components.size() == 0 || param == null) {
            return;
        }
        for (int i = 0, n = components.size(); i < n; i++) {
            Component component = components.get(i);
            component.parseRuntimeParam(param);
        }
    }

    /**
     * On a cache miss, builds the view with the builder that matches PSConfig.g, and that builder
     * caches it; any index other than the three tab constants yields null.
     */
    public View getTabContentView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 11140, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewGroup vg = viewCache.get(index);
        if (vg == null) {
            if (PSConfig.g) {
                vg = createPsTabView(index);
            } else {
                vg = createTabView(index);
            }
        }
        return vg;
    }

    /**
     * Sends event code 1 to the current tab only; updateView sends the same code to the tab being
     * left.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11143, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dispatchEvent(1);
    }

    /**
     * Sends event code 2 to the current tab only; updateView sends the same code to the tab being
     * entered.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11144, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dispatchEvent(2);
    }

    /**
     * Unlike onBackground and onForeground, this reaches every created tab and not just the
     * current one.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11148, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dispatchEventAllComponent(3);
    }

    /**
     * Calls onRequestRemove on each component that implements TabNetWorkClient; a tab whose list
     * is null or empty ends the whole loop, so tabs after it in componentMap order are not
     * visited.
     */
    public void onRequestRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11147, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        for (int i = 0; i < componentMap.size(); i++) {
            List<Component> components = componentMap.valueAt(i);
            if (components == null || components.size() == 0) {
                return;
            }
            for (Component component : components) {
                if (component instanceof TabNetWorkClient) {
                    ((TabNetWorkClient) component).onRequestRemove();
                }
            }
        }
    }

    /**
     * The tabbar calls this after resetSelected, so its getmCurIndex and getmLastIndex already
     * match curIndex and lastIndex when updateView reads them.
     */
    @Override
    public void onTabChanged(int lastIndex, int curIndex) {
        if (PatchProxy.proxy(new Object[]{lastIndex, curIndex}, this, changeQuickRedirect, false, 11138, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-selecting the tab already shown neither reloads content nor logs.
        if (lastIndex == curIndex) {
            return;
        }
        View v = getTabContentView(curIndex);
        updateView(v);

        // Example: with cbasPrefix "fs" and curIndex 1 (BANKUAI), cbasInfo becomes
        // "fs_head.bankuai"; an unmatched index leaves it empty, and the empty name is still sent.
        String cbasInfo = "";
        switch (curIndex) {
            case LandPopTabbar.TAB_INDEX_HANGQING:
                cbasInfo = cbasPrefix + "_head." + CBAS_DATA;
                break;
            case LandPopTabbar.TAB_INDEX_BANKUAI:
                cbasInfo = cbasPrefix + "_head." + CBAS_BANKUAI;
                break;
            case LandPopTabbar.TAB_INDEX_ZIJIN:
                cbasInfo = cbasPrefix + "_head." + CBAS_ZIJIN;
                break;
            default:
                break;
        }

        HexinCBASUtil.sendOperateCbasWithPage(1, cbasInfo, stockInfo, false);

    }

    /**
     * Overrides ViewGroup.removeView so that removing a view from this layout acts on the inner
     * content container, not on this LinearLayout's own children.
     */
    @Override
    public void removeView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11132, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        container.removeView(view);
    }

    /**
     * Sends event code 6 to the current tab only; updateView sends the same code to a newly shown
     * tab after event 2.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dispatchEvent(6);
    }

    /**
     * Adds tab 0's view without clearing the container and without the events and param that
     * updateView sends.
     */
    public void setDefaultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View defaultView = getTabContentView(0);
        if (defaultView != null) {
            container.addView(defaultView);
        }
    }

    /**
     * Stores the prefix for later tab-switch names and refreshes an industry component that
     * already exists; e.g. "fs" gives it "fs_head.bankuai.", with the trailing dot.
     */
    public void setProfix(String profix) {
        if (PatchProxy.proxy(new Object[]{profix}, this, changeQuickRedirect, false, 11146, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cbasPrefix = profix;
        if (industryComponent != null) {
            industryComponent.customCbasPre(profix + "_head." + CBAS_BANKUAI + ".");
        }
    }

    /**
     * Forwards the frame id to each component that implements UnitiveFrameidChangedListener; as in
     * onRequestRemove, a tab with a null or empty list ends the loop early.
     */
    public void setmCurLandFrameid(int mCurLandFrameid) {
        if (PatchProxy.proxy(new Object[]{mCurLandFrameid}, this, changeQuickRedirect, false, 11152, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (componentMap == null || componentMap.size() == 0) {
            return;
        }
        for (int i = 0; i < componentMap.size(); i++) {
            List<Component> components = componentMap.valueAt(i);
            if (components == null || components.size() == 0) {
                return;
            }
            for (Component component : components) {
                if (component instanceof UnitiveFrameidChangedListener) {
                    ((UnitiveFrameidChangedListener) component).updateCurFrameid(mCurLandFrameid);
                }
            }
        }
    }

    /**
     * stockInfo must be non-null because mMarket is read directly. The special-market check runs
     * first and so takes precedence over marketIds; a market matching neither leaves emptyIndex at
     * -1, which setIndexInvisible treats as showing all three tabs. The selected tab does not
     * change here, and components other than the HANGQING view get the new stock only on the next
     * updateView.
     */
    public void setmStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 11134, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        int emptyIndex = -1;
        if (isSpecialMarket(stockInfo.mMarket)) {
            emptyIndex = LandPopTabbar.TAB_INDEX_BANKUAI;
        } else if (isMarketInIdList(stockInfo.mMarket)) {
            emptyIndex = LandPopTabbar.TAB_INDEX_ZIJIN;
        }

        notifyHangQingStock(stockInfo);
        tabbar.setIndexInvisible(emptyIndex);
    }

    /**
     * Runs a tab switch in a fixed order: the components of the tab being left get event 1, the
     * container's single child is replaced, and then the new tab's components receive the stock
     * param followed by events 2 and 6. The component lookups and dispatchParam all use the
     * tabbar's indices, so the tabbar must already have moved its selection. A null view, as for
     * an unknown index, changes nothing.
     */
    public void updateView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11133, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }

        List<Component> oldComponents = componentMap.get(tabbar.getmLastIndex());
        tabManager.dispatchEvent(1, oldComponents);

        container.removeAllViews();
        container.addView(view);

        dispatchParam(new EQParam(0, stockInfo));

        List<Component> components = componentMap.get(tabbar.getmCurIndex());
        tabManager.dispatchEvent(2, components);
        tabManager.dispatchEvent(6, components);

        // Runs only after the new tab's events have been sent.
        MiddlewareProxy.setRequestInBackground(false);
    }

    /**
     * Inflates the standard layout for index with no parent; for BANKUAI it also links the
     * industry component to its default text view and to the current CBAS prefix.
     */
    @Nullable
    private ViewGroup createTabView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 11141, new Class[]{int.class}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }

        ViewGroup v = null;
        switch (index) {
            case LandPopTabbar.TAB_INDEX_HANGQING:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen, null);
                break;
            case LandPopTabbar.TAB_INDEX_BANKUAI:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_bankuai, null);
                TextView landValueDefault = (TextView) v.findViewById(R.id.tv_bankuai_default);
                if (PSConfig.g) {
                    landValueDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize));
                }
                // Kept in the field so setProfix can update it later; the lookup may return null,
                // and the check below allows for that.
                industryComponent = (PanKouIndustryComponent) v.findViewById(R.id.fenshi_pankou_gg_suoshubankuai);
                if (landValueDefault != null && industryComponent != null) {
                    industryComponent.setTvDefault(landValueDefault);
                    industryComponent.customCbasPre(cbasPrefix + "_head." + CBAS_BANKUAI + ".");
                }
                if (PSConfig.g) {
                    ScrollView scrollview = (ScrollView) v.findViewById(R.id.fenshi_hushen_pop_scroll_view_bankuai);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
                    // The scroll view wraps its width, fills the height and centres.
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (industryComponent != null) {
                        FrameLayout.LayoutParams componentlp = (FrameLayout.LayoutParams) industryComponent.getLayoutParams();
                        componentlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                }
                break;
            case LandPopTabbar.TAB_INDEX_ZIJIN:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_fundflow, null);
                break;
            default:
                break;
        }
        // componentMap and the index are handed to collectTabComponents; no other shown code
        // writes that map, so only tabs built here take part in dispatches.
        if (v != null) {
            tabManager.collectTabComponents(v, index, componentMap);
            viewCache.put(index, v);
        }
        return v;
    }

    /**
     * Follows the same flow as createTabView and is used when PSConfig.g is set. It differs in the
     * BANKUAI scroll view, which fills its parent with dimension-based padding on the left, top
     * and right and none at the bottom, and in the layout it inflates for ZIJIN.
     */
    @Nullable
    private ViewGroup createPsTabView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 11142, new Class[]{int.class}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }

        ViewGroup v = null;
        switch (index) {
            case LandPopTabbar.TAB_INDEX_HANGQING:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen, null);
                break;
            case LandPopTabbar.TAB_INDEX_BANKUAI:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_land_pop_hushen_bankuai, null);
                TextView landValueDefault = (TextView) v.findViewById(R.id.tv_bankuai_default);
                if (PSConfig.g) {
                    landValueDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.view_ps_pop_value_textsize));
                }
                industryComponent = (PanKouIndustryComponent) v.findViewById(R.id.fenshi_pankou_gg_suoshubankuai);
                if (landValueDefault != null && industryComponent != null) {
                    industryComponent.setTvDefault(landValueDefault);
                    industryComponent.customCbasPre(cbasPrefix + "_head." + CBAS_BANKUAI + ".");
                }
                if (PSConfig.g) {
                    ScrollView scrollview = (ScrollView) v.findViewById(R.id.fenshi_hushen_pop_scroll_view_bankuai);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    int paddingleft = getResources().getDimensionPixelSize(R.dimen.view_ps_fenshi_pop_land_paddingleft);
                    scrollview.setPadding(paddingleft, paddingleft, paddingleft, 0);
                    if (industryComponent != null) {
                        FrameLayout.LayoutParams componentlp = (FrameLayout.LayoutParams) industryComponent.getLayoutParams();
                        componentlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                }
                break;
            case LandPopTabbar.TAB_INDEX_ZIJIN:
                v = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fenshi_ps_pop_hushen_fundflow, null);
                break;
            default:
                break;
        }
        if (v != null) {
            tabManager.collectTabComponents(v, index, componentMap);
            viewCache.put(index, v);
        }
        return v;
    }

    /**
     * Used by both the single-tab and the all-tab dispatchers; a tab with no registered components
     * is skipped and no list is passed on.
     */
    public void dispatchEvent(int event, int index) {
        if (PatchProxy.proxy(new Object[]{event, index}, this, changeQuickRedirect, false, 11150, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        List<Component> components = componentMap.get(index);
        if (components == null || components.size() == 0) {
            return;
        }
        tabManager.dispatchEvent(event, components);
    }
}

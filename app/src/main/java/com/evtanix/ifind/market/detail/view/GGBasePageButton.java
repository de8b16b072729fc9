/*
 * Hosts a tabbed quote panel that swaps child views inside one FrameLayout by an integer tab type:
 * 1 WUDANG, 2 MINGXI, 3 CJTJ, 4 SHIDANG and 5 YIDANG. setStockInfo drives the main path. It
 * derives stockType, isIndex and isMg, then runs init, viewAdjustment2, either
 * updateLayoutForTypes or updateWdmmVisibility, then refreshTabs and requestRightView, in that
 * order. Child views are inflated lazily by the init methods. showType shows the chosen tab and
 * starts its request, while hiding the other tabs and dropping their requests. typeArray holds the
 * tabs offered for the current stock and currentType the tab last shown; user and sid changes
 * re-run init through a Handler message. Most methods first offer the call to PatchProxy and
 * return its result when it reports the call supported.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener of the tab buttons and of several child views, so onClick
 * receives ids from both kinds of view; it also serves as the can-show callback that the child
 * views query.
 */
public class GGBasePageButton extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, UserChangeListener, StockSDMM.AuthOnListener, GGBasePageCanShowInterface {
    /**
     * Passed to PatchProxy.proxy by each guarded method, together with a numeric id for that
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab type codes. Many methods compare against the raw literals 1 to 5 instead of these names,
     * so changing a value here would split them from those literals.
     */
    protected static final int TYPE_CJTJ = 3;
    protected static final int TYPE_MINGXI = 2;
    /**
     * Same value as TYPE_WUDANG; it seeds currentType and the default typeArray.
     */
    private static final int TYPE_WUDANG_DEFAULT = 1;
    protected static final int TYPE_SHIDANG = 4;
    protected static final int TYPE_WUDANG = 1;
    protected static final int TYPE_YIDANG = 5;
    private static final int NO_TYPE = -1;
    /**
     * Set from outside through setCanShow; it is consulted before this panel makes itself visible.
     */
    private boolean canShow;
    /**
     * isIndex and isMg are set only in setStockInfo, and never both true; both stay false until a
     * stock arrives.
     */
    private boolean isIndex;
    private boolean isMg;
    /**
     * The stock being shown. setStockInfo may overwrite its mMarket in place when that value is
     * null, empty or "--".
     */
    protected EQBasicStockInfo stockInfo;
    /**
     * The child views below stay null until the matching init method inflates them into
     * frameLayout, so most methods null-check them before use.
     */
    private ScrollView sdmmScrollView;
    private FrameLayout frameLayout;
    private CJTJList cjtjList;
    private LinearLayout titleLayout;
    /**
     * mgCjmxView sits inside mgContainer next to mgBuySaleView; cjmxView is a separate standalone
     * list.
     */
    private StockCJMX cjmxView, mgCjmxView;
    private StockSDMM sdmmView;
    private ViewGroup mgContainer;
    private Stock2dMM mgBuySaleView;
    private StockWDMM wdmmView;
    private Button btnWudang;
    private Button btnMingxi;
    private Button btnCjtj;
    /**
     * VISIBLE while the SHIDANG path is in use and GONE otherwise; init and refreshTabs choose the
     * first button's label and view from it.
     */
    private int visibilityState = View.GONE;
    /**
     * Last result of canShowTrade; changeAccount compares against it so the panel is rebuilt only
     * when the permission flips.
     */
    private boolean loggedIn;
    // 待显示的多个类型 eg: int[] typeArray = {TYPE_SHIDANG,TYPE_MINGXI}
    private int[] typeArray = new int[]{TYPE_WUDANG_DEFAULT, TYPE_MINGXI};
    /**
     * Told about each child view added to frameLayout; views inflated before it is set are not
     * reported.
     */
    private ITTODynamicAddViewListener ittoDynamicAddViewListener;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this view; it receives message 1 from the user and sid callbacks.
     */
    private Handler updateHandler = new UpdateHandler();
    /**
     * Tab last passed to showType; request and removeQueue dispatch on it.
     */
    protected int currentType = TYPE_WUDANG_DEFAULT;
    /**
     * Copied from the stock info in setStockInfo. While it is null, viewAdjustment2 skips all tab
     * selection.
     */
    private IStockType.TTOFstockType stockType = null;
    private IOnPankouTabChangeListener tabChangeListener;

    /**
     * No children are looked up here; onFinishInflate calls init once the layout's child views
     * exist.
     */
    public GGBasePageButton(Context context) {
        super(context);
    }

    public GGBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGBasePageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Highlights the first button and dims the other two. If any argument is not a Button,
     * including a null reference, the whole call does nothing.
     */
    private void applyTabBackground(View viewShow, View viewHide, View viewHide2) {
        if (PatchProxy.proxy(new Object[]{viewShow, viewHide, viewHide2}, this, changeQuickRedirect, false, 78464, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!((viewShow instanceof Button) && (viewHide instanceof Button) && (viewHide2 instanceof Button))) {
            return;
        }
        viewShow.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_ff3c0e_dee1e7));
        viewHide.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_202020_f7f8fa));
        viewHide2.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_202020_f7f8fa));
    }

    /**
     * Boxes the array so callers can use List.contains, keeping the order: {4, 2, 3} becomes [4,
     * 2, 3], and an empty array gives an empty list.
     */
    private List toIntList(int[] types) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 78468, new Class[]{int[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        for (int type : types) {
            arrayList.add(Integer.valueOf(type));
        }
        return arrayList;
    }

    /**
     * Maps a tab type to its string resource; any other value, such as -1, yields an empty string.
     */
    private String getTypeLabel(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 78483, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context context = getContext();
        return type == TYPE_WUDANG ? context.getString(R.string.stock_ggb_wudang)
                : type == TYPE_YIDANG ? context.getString(R.string.stock_ggb_yidang) :
                type == TYPE_SHIDANG ? context.getString(R.string.stock_ggb_shidang) :
                        type == TYPE_MINGXI ? context.getString(R.string.stock_ggb_mignxi)
                                : type == TYPE_CJTJ ? context.getString(R.string.stock_ggb_cjtj) : "";
    }

    /**
     * Decides whether the depth views tied to trade permission may be shown. When the
     * "get_user_info_temp" result is true, the result is always false. Otherwise index stocks test
     * permission 22 and MG stocks test permission 24, and either returns at once. Other stocks
     * need permission 12 and, unless the type is TTOF_SB, also a market id that
     * StockTypeAnalyse.isSpecialMarketId accepts.
     */
    private boolean canShowTrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78475, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean canShow = false;
        // The result is unboxed from Boolean, so the module must return a non-null Boolean here.
        boolean anonymousUser = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
        if (!anonymousUser) {
            if (isIndex) {
                return hasPermission(22);
            }
            if (isMg) {
                return hasPermission(24);
            }
            canShow = hasPermission(12);
        }
        // For TTOF_SB the market check below is skipped, so permission 12 alone decides.
        if (stockType != null && stockType.equals(IStockType.TTOFstockType.TTOF_SB)) {
            return canShow;
        }
        // Example: with mMarket "--" or "", flag is false, so a stock holding permission 12 still
        // gets false.
        boolean flag = (stockInfo != null && stockInfo.mMarket != null && !stockInfo.mMarket.equals("")
                && !stockInfo.mMarket.equals("--")
                && StockTypeAnalyse.isSpecialMarketId(stockInfo.mMarket));
        // Both operands are already computed, so the non-short-circuit & gives the same value as
        // &&.
        return (canShow & flag);
    }

    /**
     * Picks the depth type that the first button stands for: SHIDANG wins over YIDANG, and WUDANG
     * is the fallback. For example, {5, 3} gives 5, {4, 2, 3} gives 4, and {2} gives 1 even though
     * 1 is not listed.
     */
    private int getCurAliveDang() {
        int curAliveDang;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78469, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List intList = toIntList(typeArray);
        // contains receives an autoboxed Integer, which equals the boxed elements that toIntList
        // added.
        if (intList.contains(TYPE_SHIDANG)) {
            curAliveDang = TYPE_SHIDANG;
        } else if (intList.contains(TYPE_YIDANG)) {
            curAliveDang = TYPE_YIDANG;
        } else {
            curAliveDang = TYPE_WUDANG;
        }
        return curAliveDang;
    }

    /**
     * Treats the session sid string as a row of flags. Permission n is granted only when the
     * string is longer than n and its character at index n is '1'. For example, a sid of length 12
     * fails permission 12 because index 12 does not exist. A negative n or a null sid gives false.
     */
    private boolean hasPermission(int perm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(perm)}, this, changeQuickRedirect, false, 78474, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (perm < 0) {
            return false;
        } else {
            String userSidNoCache = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_sid"));
            // A null sid counts as length 0, so the length test fails before charAt could be
            // reached.
            int length = userSidNoCache != null ? userSidNoCache.length() : 0;
            return length > perm && userSidNoCache != null && userSidNoCache.charAt(perm) == '1';
        }
    }

    /**
     * Inflates the CJMX list once; later calls return early because cjmxView is already set.
     * frameLayout must already have been found by init before this runs.
     */
    private void initCjmx() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78492, new Class[0], Void.TYPE)
                .isSupported || cjmxView != null) {
            return;
        }
        cjmxView = (StockCJMX) LayoutInflater.from(getContext())
                .inflate(R.layout.page_gg_price_button_cjmx, (ViewGroup) null).findViewById(R.id.stock_cjmx);
        // Item clicks in this list go to onItemClick, which switches to CJTJ or to the depth tab.
        cjmxView.setOnItemClickListener(this);
        cjmxView.setBasePageCanShowInterface(this);
        frameLayout.addView(cjmxView);
        if (ittoDynamicAddViewListener != null) {
            ittoDynamicAddViewListener.notifyChildViewDynamicAdd(cjmxView, false);
        }
    }

    /**
     * Inflates the CJTJ list once, following the same pattern as initCjmx.
     */
    private void initCjtj() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78493, new Class[0], Void.TYPE)
                .isSupported || cjtjList != null) {
            return;
        }
        cjtjList = (CJTJList) LayoutInflater.from(getContext())
                .inflate(R.layout.page_gg_price_button_cjtj, (ViewGroup) null).findViewById(R.id.cjtjlist);
        // Clicks on this list reach onClick under the cjtjlist id, which opens the depth tab.
        cjtjList.setOnClickListener(this);
        cjtjList.setBasePageCanShowInterface(this);
        frameLayout.addView(cjtjList);
        if (ittoDynamicAddViewListener != null) {
            ittoDynamicAddViewListener.notifyChildViewDynamicAdd(cjtjList, false);
        }
    }

    /**
     * Returns early only when all three MG views exist. If any of them is null, a fresh layout is
     * inflated and all three fields are replaced.
     */
    private void initMgView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78490, new Class[0], Void.TYPE)
                .isSupported || mgContainer != null && mgBuySaleView != null && mgCjmxView != null) {
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.page_gg_mg_price_button, (ViewGroup) null);
        ViewGroup mgContainer = (ViewGroup) inflate.findViewById(R.id.mg_wd_mx_container);
        this.mgContainer = mgContainer;
        this.mgBuySaleView = (Stock2dMM) inflate.findViewById(R.id.mg_two_buy_sale_new);
        StockCJMX stockCJMX = (StockCJMX) inflate.findViewById(R.id.mg_stock_cjmx);
        this.mgCjmxView = stockCJMX;
        // Item clicks in the MG detail list are forwarded as a click on mgContainer, so onClick
        // handles them under mg_wd_mx_container.
        stockCJMX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 78495, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                GGBasePageButton.this.mgContainer.performClick();
            }
        });
        this.mgCjmxView.setBasePageCanShowInterface(this);
        // A click on the container reaches onClick, which opens CJTJ when its button is visible
        // and the depth tab otherwise.
        this.mgContainer.setOnClickListener(this);
        // Only the container is added, not the inflated root; the listener below is told about
        // that same container.
        this.frameLayout.addView(this.mgContainer);
        if (this.ittoDynamicAddViewListener != null) {
            this.ittoDynamicAddViewListener.notifyChildViewDynamicAdd(this.mgContainer, false);
        }
    }

    /**
     * Unlike the other init methods, this adds the whole inflated root to frameLayout. The
     * listener is told about the scroll view instead.
     */
    private void initSdmm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78491, new Class[0], Void.TYPE)
                .isSupported || sdmmScrollView != null && sdmmView != null) {
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.page_gg_price_button_sdmm, (ViewGroup) null);
        this.sdmmScrollView = (ScrollView) inflate.findViewById(R.id.scroll_view);
        this.sdmmView = (StockSDMM) inflate.findViewById(R.id.sdmm);
        // Clicks on the SHIDANG view reach onClick under the sdmm id, which opens MINGXI.
        this.sdmmView.setOnClickListener(this);
        this.sdmmView.setAuthOnListener(this);
        this.frameLayout.addView(inflate);
        if (this.ittoDynamicAddViewListener != null) {
            this.ittoDynamicAddViewListener.notifyChildViewDynamicAdd(this.sdmmScrollView, false);
        }
    }

    /**
     * True for the TTOF_QH and TTOF_UK types, or when StockMarketUtils.isYidangStock accepts the
     * stock. It calls stockType.equals directly, and its only caller, viewAdjustment2, checks
     * stockType for null first.
     */
    private boolean isFuturesOrUk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78467, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.stockType.equals(IStockType.TTOFstockType.TTOF_QH) || this.stockType.equals(IStockType.TTOFstockType.TTOF_UK) || StockMarketUtils.isYidangStock(this.stockInfo);
    }

    /**
     * Passes tags naming the active sub-views to the listener. For example, the YIDANG tab sends
     * {"WDMMrequest", "CJMXrequest"} because its container shows both views.
     */
    private void notifyTabChange(String[] requests) {
        if (PatchProxy.proxy(new Object[]{requests}, this, changeQuickRedirect, false, 78487, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        IOnPankouTabChangeListener iOnPankouTabChangeListener = this.tabChangeListener;
        if (iOnPankouTabChangeListener != null) {
            iOnPankouTabChangeListener.onTabChange(requests);
        }
    }

    /**
     * Shows the MG buy/sell view and starts its request in two cases: an MG stock whose trade may
     * be shown, or a non-MG stock whose mgContainer is already visible.
     */
    private void requestRightView(boolean requestRightNow) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestRightNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78458, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mgBuySaleView != null && this.isMg && canShowTrade()) {
            this.mgBuySaleView.setVisibility(View.VISIBLE);
            this.mgBuySaleView.requestOnClickToVisible(false);
        } else if (!this.isMg && this.mgContainer != null && this.mgContainer.getVisibility() == View.VISIBLE && this.mgBuySaleView != null) {
            this.mgBuySaleView.setVisibility(View.VISIBLE);
            this.mgBuySaleView.requestOnClickToVisible(false);
        }
    }

    /**
     * Used when trade may be shown. If typeArray holds YIDANG, the SHIDANG views are hidden and
     * mgContainer is built and shown. Otherwise the SHIDANG scroll view is built and shown,
     * mgContainer is hidden, and SDMMrequest is reported.
     */
    private void updateLayoutForTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78470, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The literal 5 is TYPE_YIDANG.
        if (toIntList(typeArray).contains(5)) {
            View view = this.sdmmView;
            if (view != null && this.sdmmScrollView != null) {
                view.setVisibility(View.GONE);
                this.sdmmScrollView.setVisibility(View.GONE);
                // Resetting visibilityState to GONE keeps init and refreshTabs from treating
                // SHIDANG as active afterwards.
                this.visibilityState = View.GONE;
            }
            initMgView();
            View mgContainerView = this.mgContainer;
            if (mgContainerView != null) {
                mgContainerView.setVisibility(View.VISIBLE);
                notifyTabChange(new String[]{"WDMMrequest", "CJMXrequest"});
                return;
            }
            return;
        }
        initSdmm();
        View shidangView = this.sdmmView;
        if (shidangView != null && this.sdmmScrollView != null) {
            shidangView.setVisibility(View.VISIBLE);
            this.sdmmScrollView.setVisibility(View.VISIBLE);
            // A VISIBLE state makes later init calls label the first button SHIDANG.
            this.visibilityState = View.VISIBLE;
            View mgContainerView = this.mgContainer;
            if (mgContainerView != null) {
                mgContainerView.setVisibility(View.INVISIBLE);
            }
            notifyTabChange(new String[]{"SDMMrequest"});
        }
    }

    /**
     * Forwards the info to each child that exists and ignores null. A view inflated later gets the
     * info only because showType calls this again after its init method.
     */
    private void setStockInfoToChildren(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 78488, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported || info == null) {
            return;
        }
        if (this.wdmmView != null) {
            this.wdmmView.setStockInfo(info);
        }
        if (this.sdmmView != null) {
            this.sdmmView.setStockInfo(info);
        }
        if (this.cjmxView != null) {
            this.cjmxView.setStockInfo(info);
        }
        if (this.mgBuySaleView != null) {
            this.mgBuySaleView.setStockInfo(info);
        }
        if (this.mgCjmxView != null) {
            this.mgCjmxView.setStockInfo(info);
        }
        if (this.cjtjList != null) {
            this.cjtjList.setStockInfo(info);
        }
    }

    /**
     * Syncs the three buttons and the child views to typeArray. The first button is shared by the
     * three depth types. Its label ends up as the last match in the order SHIDANG, YIDANG, WUDANG,
     * and it is hidden only when none of 1, 4 and 5 is listed.
     */
    private void updateButtonVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78472, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Example with {5, 3}: the first button shows the YIDANG label and the CJTJ button is
        // shown. The MINGXI button is hidden, and the cjmx, WUDANG and SHIDANG views become
        // INVISIBLE.
        List intList = toIntList(typeArray);
        if (intList.contains(4) && this.btnWudang != null) {
            this.btnWudang.setVisibility(View.VISIBLE);
            this.btnWudang.setText(getTypeLabel(4));
        }
        // 易档
        if (intList.contains(TYPE_YIDANG) && this.btnWudang != null) {
            this.btnWudang.setVisibility(View.VISIBLE);
            this.btnWudang.setText(getTypeLabel(TYPE_YIDANG));
        }
        if (intList.contains(TYPE_CJTJ) && this.btnCjtj != null) {
            this.btnCjtj.setVisibility(View.VISIBLE);
        }
        if (intList.contains(TYPE_MINGXI) && this.btnMingxi != null) {
            this.btnMingxi.setVisibility(View.VISIBLE);
        }
        if (intList.contains(1) && this.btnWudang != null) {
            this.btnWudang.setVisibility(View.VISIBLE);
            this.btnWudang.setText(getTypeLabel(1));
        }
        // Each of the three depth checks below re-tests the other two depth types, so a missing
        // depth type hides the shared button only when no other depth type would use it.
        if (!intList.contains(1)) {
            if (this.btnWudang != null && !intList.contains(4) && !intList.contains(TYPE_YIDANG)) {
                this.btnWudang.setVisibility(View.GONE);
            }
            View view = this.wdmmView;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        if (!intList.contains(TYPE_YIDANG)) {
            if (this.btnWudang != null && !intList.contains(4) && !intList.contains(1)) {
                this.btnWudang.setVisibility(View.GONE);
            }
            ViewGroup viewGroup = this.mgContainer;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.INVISIBLE);
            }
        }
        if (!intList.contains(2)) {
            if (this.btnMingxi != null) {
                this.btnMingxi.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = this.cjmxView;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (!intList.contains(3)) {
            if (this.btnCjtj != null) {
                this.btnCjtj.setVisibility(View.GONE);
            }
            LinearLayout linearLayout2 = this.cjtjList;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.INVISIBLE);
            }
        }
        if (!intList.contains(4)) {
            if (this.btnWudang != null && !intList.contains(1) && !intList.contains(TYPE_YIDANG)) {
                this.btnWudang.setVisibility(View.GONE);
            }
            View shidangView = this.sdmmView;
            if (shidangView != null) {
                shidangView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Used when trade may not be shown. Without YIDANG, the WUDANG view is shown only if type 1 is
     * listed. With YIDANG, mgContainer is shown, and its buy/sell half is hidden when CJTJ is also
     * listed, so the MG array {5, 3} leaves only the detail list inside the container.
     */
    private void updateWdmmVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78471, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        List intList = toIntList(typeArray);
        if (!intList.contains(TYPE_YIDANG)) {
            if (intList.contains(1)) {
                initWDMM();
                if (this.wdmmView != null) {
                    this.wdmmView.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup = this.mgContainer;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            initMgView();
            if (intList.contains(TYPE_CJTJ)) {
                if (this.mgContainer != null && this.mgBuySaleView != null) {
                    View wudangView = this.wdmmView;
                    if (wudangView != null) {
                        wudangView.setVisibility(View.INVISIBLE);
                    }
                    this.mgContainer.setVisibility(View.VISIBLE);
                    this.mgBuySaleView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            View mgContainerView = this.mgContainer;
            if (mgContainerView != null && this.mgBuySaleView != null) {
                View wudangView = this.wdmmView;
                if (wudangView != null) {
                    wudangView.setVisibility(View.INVISIBLE);
                }
                mgContainerView.setVisibility(View.VISIBLE);
                this.mgBuySaleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when the WUDANG and SHIDANG views exist, the stock is an index and trade may be
     * shown; otherwise nothing changes. It then shows SHIDANG and hides the CJMX and CJTJ lists,
     * dropping their requests. If the first button is visible, the button is relabelled and the
     * three buttons are restyled with it highlighted.
     */
    private void refreshTabs(boolean requestRightNow) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestRightNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78457, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.wdmmView == null || this.sdmmView == null || this.sdmmScrollView == null || !this.isIndex || !canShowTrade())) {
            if (canShowTrade()) {
                if (this.isIndex && this.canShow) {
                    setVisibility(View.VISIBLE);
                }
                this.sdmmView.setVisibility(View.VISIBLE);
                this.visibilityState = View.VISIBLE;
                StockCJMX stockCJMX = this.cjmxView;
                if (stockCJMX != null) {
                    stockCJMX.setVisibility(View.GONE);
                    // Hidden lists also have their request removed, the same way showType treats
                    // non-selected tabs.
                    stockCJMX.removeRequestStruct();
                }
                CJTJList cjtj = this.cjtjList;
                if (cjtj != null) {
                    cjtj.setVisibility(View.GONE);
                    cjtj.removeRequestStruct();
                }
                if (this.visibilityState == View.VISIBLE) {
                    this.wdmmView.setVisibility(View.GONE);
                    this.sdmmScrollView.setVisibility(View.VISIBLE);
                    // The requestRightNow flag is passed through to the SHIDANG view's request.
                    this.sdmmView.requestOnClickToVisible(requestRightNow);
                }
            }
            if (this.btnWudang.getVisibility() == View.VISIBLE) {
                if (this.visibilityState == View.VISIBLE) {
                    this.btnWudang.setText(getTypeLabel(4));
                    this.sdmmView.requestOnClickToVisible(requestRightNow);
                } else if (!this.isIndex) {
                    this.btnWudang.setText(getTypeLabel(getCurAliveDang()));
                    if (!requestRightNow) {
                        this.wdmmView.requestOnClickToVisible(false);
                    }
                }
                if (!(this.btnMingxi == null || this.btnCjtj == null)) {
                    // Restyling needs all three buttons, since the helpers do nothing unless every
                    // argument is a Button.
                    setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
                }
            }
        }
    }

    /**
     * Gives the first button the white_label text color and the other two gray. Like
     * applyTabBackground, it does nothing unless all three arguments are Buttons.
     */
    private void setTextColors(View viewShow, View viewHide, View viewHide2) {
        if (PatchProxy.proxy(new Object[]{viewShow, viewHide, viewHide2}, this, changeQuickRedirect, false, 78463, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        } else if (!(viewShow instanceof Button) || !(viewHide instanceof Button) || !(viewHide2 instanceof Button)) {
            return;
        } else {
            ((Button) viewShow).setTextColor(SkinManager.getInstance().getColor(R.color.white_label));
            ((Button) viewHide).setTextColor(SkinManager.getInstance().getColor(R.color.gray));
            ((Button) viewHide2).setTextColor(SkinManager.getInstance().getColor(R.color.gray));
        }
    }

    /**
     * Used by the click handlers; it always passes isSingleRequest as false.
     */
    private void switchToType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 78461, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showType(type, false);
    }

    /**
     * Runs one block per type in the order 1, 5, 4, 2, 3. The matching block inflates its view if
     * needed, pushes stockInfo, shows the view, starts its request and reports tags to the tab
     * listener. Every other block hides its view and removes its request. An unknown type such as
     * -1 therefore hides everything while still being stored in currentType.
     */
    private void showType(int type, boolean isSingleRequest) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isSingleRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78462, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.currentType = type;
        if (type == TYPE_WUDANG) {
            initWDMM();
            // The stock info is pushed after initWDMM so that a freshly inflated view also gets
            // the current stock.
            setStockInfoToChildren(this.stockInfo);
            View view = this.wdmmView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                this.wdmmView.requestOnClickToVisible(isSingleRequest);
                notifyTabChange(new String[]{"WDMMrequest"});
            }
        } else {
            StockWDMM wudangView = this.wdmmView;
            if (wudangView != null) {
                wudangView.setVisibility(View.INVISIBLE);
                wudangView.removeRequestStruct();
            }
        }
        // YIDANG shows both halves of mgContainer and requests both, which is why two tags are
        // reported.
        if (type == TYPE_YIDANG) {
            initMgView();
            setStockInfoToChildren(this.stockInfo);
            View mgContainerView = this.mgContainer;
            if (mgContainerView != null && this.mgBuySaleView != null && this.mgCjmxView != null) {
                mgContainerView.setVisibility(View.VISIBLE);
                this.mgBuySaleView.requestOnClickToVisible(isSingleRequest);
                this.mgCjmxView.requestOnClickToVisible(isSingleRequest);
                notifyTabChange(new String[]{"WDMMrequest", "CJMXrequest"});
            }
        } else {
            View mgContainerView = this.mgContainer;
            if (mgContainerView != null && this.mgBuySaleView != null && this.mgCjmxView != null) {
                mgContainerView.setVisibility(View.INVISIBLE);
                this.mgBuySaleView.removeRequestStruct();
                this.mgCjmxView.removeRequestStruct();
            }
        }
        // The literal 4 is TYPE_SHIDANG, and the literal 2 further down is TYPE_MINGXI.
        if (type == 4) {
            initSdmm();
            setStockInfoToChildren(this.stockInfo);
            ScrollView scrollView = this.sdmmScrollView;
            if (scrollView != null && this.sdmmView != null) {
                scrollView.setVisibility(View.VISIBLE);
                this.sdmmView.requestOnClickToVisible(isSingleRequest);
                notifyTabChange(new String[]{"SDMMrequest"});
            }
        } else {
            ScrollView scrollView2 = this.sdmmScrollView;
            if (scrollView2 != null && this.sdmmView != null) {
                scrollView2.setVisibility(View.INVISIBLE);
                this.sdmmView.removeRequestStruct();
            }
        }
        if (type == 2) {
            initCjmx();
            setStockInfoToChildren(this.stockInfo);
            LinearLayout linearLayout = this.cjmxView;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
                this.cjmxView.requestOnClickToVisible(isSingleRequest);
                notifyTabChange(new String[]{"CJMXrequest"});
            }
        } else {
            StockCJMX linearLayout2 = this.cjmxView;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.INVISIBLE);
                linearLayout2.removeRequestStruct();
            }
        }
        // CJTJ is the last block, so the early returns here only skip the final hiding branch.
        if (type == TYPE_CJTJ) {
            initCjtj();
            setStockInfoToChildren(this.stockInfo);
            LinearLayout linearLayout3 = this.cjtjList;
            if (linearLayout3 != null) {
                linearLayout3.setVisibility(View.VISIBLE);
                this.cjtjList.requestOnClickToVisible(isSingleRequest);
                notifyTabChange(new String[]{"CJTJrequest"});
                return;
            }
            return;
        }
        CJTJList linearLayout4 = this.cjtjList;
        if (linearLayout4 != null) {
            linearLayout4.setVisibility(View.INVISIBLE);
            linearLayout4.removeRequestStruct();
        }
    }

    /**
     * Chooses typeArray and the initial tab from stockType. The SB, BJ, BOND_BJ and ASSET_B types
     * and index stocks get the first depth type plus MINGXI. MG gets {5, 3}, types that pass
     * isFuturesOrUk get {5}, ASSET_A and WH get {2}, and all others get the first depth type,
     * MINGXI and CJTJ. With a null stockType, nothing is selected.
     */
    private synchronized void viewAdjustment2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78466, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // visibilityState is set here, before any branch reads it, so it decides below whether the
        // first depth type is SHIDANG or WUDANG.
        this.visibilityState = canShowTrade() ? View.VISIBLE : View.GONE;
        // Reset to visible on every call because two branches below hide it again.
        this.titleLayout.setVisibility(View.VISIBLE);
        if (this.isIndex && this.canShow) {
            setVisibility(this.visibilityState);
        }
        IStockType.TTOFstockType currentStockType = this.stockType;
        if (currentStockType != null) {
            if (!currentStockType.equals(IStockType.TTOFstockType.TTOF_SB) && !this.stockType.equals(IStockType.TTOFstockType.TTOF_BJ) && !this.stockType.equals(IStockType.TTOFstockType.TTOF_BOND_BJ) && !this.stockType.equals(IStockType.TTOFstockType.TTOF_ASSET_B) && !this.isIndex) {
                if (this.stockType.equals(IStockType.TTOFstockType.TTOF_MG)) {
                    this.typeArray = new int[]{TYPE_YIDANG, TYPE_CJTJ};
                    // updateButtonVisibility runs before showType, so the buttons already match
                    // typeArray when the tab is shown.
                    updateButtonVisibility();
                    applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    showType(TYPE_YIDANG, false);
                } else if (isFuturesOrUk()) {
                    this.typeArray = new int[]{TYPE_YIDANG};
                    updateButtonVisibility();
                    applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    this.titleLayout.setVisibility(View.GONE);
                    showType(TYPE_YIDANG, false);
                } else if (this.stockType.equals(IStockType.TTOFstockType.TTOF_ASSET_A)) {
                    this.typeArray = new int[]{TYPE_MINGXI};
                    updateButtonVisibility();
                    applyTabBackground(this.btnMingxi, this.btnWudang, this.btnCjtj);
                    setTextColors(this.btnMingxi, this.btnWudang, this.btnCjtj);
                    showType(TYPE_MINGXI, false);
                } else if (this.stockType.equals(IStockType.TTOFstockType.TTOF_WH)) {
                    this.typeArray = new int[]{TYPE_MINGXI};
                    updateButtonVisibility();
                    applyTabBackground(this.btnMingxi, this.btnWudang, this.btnCjtj);
                    setTextColors(this.btnMingxi, this.btnWudang, this.btnCjtj);
                    this.titleLayout.setVisibility(View.GONE);
                    showType(TYPE_MINGXI, false);
                } else {
                    // Example: trade allowed gives {4, 2, 3} with SHIDANG shown; not allowed gives
                    // {1, 2, 3} with WUDANG shown.
                    int firstType = this.visibilityState == View.VISIBLE ? 4 : 1;
                    this.typeArray = new int[]{firstType, TYPE_MINGXI, TYPE_CJTJ};
                    updateButtonVisibility();
                    applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                    showType(firstType, false);
                }

            } else {
                // Same choice as in the other branch, written with the condition inverted: not
                // VISIBLE gives WUDANG (1), VISIBLE gives SHIDANG (4).
                int firstType = this.visibilityState != View.VISIBLE ? 1 : 4;
                this.typeArray = new int[]{firstType, TYPE_MINGXI};
                updateButtonVisibility();
                applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
                setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                showType(firstType, false);
            }
        }
        Log.i("GGBasePageButton", "viewAdjustment(), " + (this.cjmxView == null) + "\t" + (this.cjmxView == null ? -1 : this.cjmxView.getVisibility()));
    }

    /**
     * Children ask this whether the panel is visible; it checks only this view's own visibility
     * flag, not its ancestors'.
     */
    @Override // com.evtanix.ifind.market.detail.view.GGBasePageCanShowInterface
    public boolean OnBasePageCanShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78478, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Rebuilds only when canShowTrade differs from the stored loggedIn value. The rebuild sequence
     * matches setStockInfo's, but it neither pushes stock info nor dispatches the stock-change
     * event.
     */
    @Override // com.evtanix.ifind.login.listener.UserChangeListener
    public void changeAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78480, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        boolean canShowNow = canShowTrade();
        if (canShowNow != this.loggedIn) {
            this.loggedIn = canShowNow;
            init();
            viewAdjustment2();
            if (this.loggedIn) {
                updateLayoutForTypes();
            } else {
                updateWdmmVisibility();
            }
            refreshTabs(true);
            requestRightView(true);
        }
    }

    /**
     * The received sid is not used.
     */
    @Override
    public void onReceiveSid(String sid) {

    }

    /**
     * These getters return null until the matching view has been inflated.
     */
    public StockCJMX getStockCjmx() {
        return cjmxView;
    }

    public StockWDMM getStockWdmm() {
        return wdmmView;
    }

    public StockSDMM getStocksdmm() {
        return sdmmView;
    }

    /**
     * Finds the buttons and the container, then picks an initial tab from whichever button is
     * visible. It is called from onFinishInflate, setStockInfo, changeAccount and the update
     * handler; the init methods skip views that already exist, which keeps repeated calls from
     * adding duplicate children.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        this.titleLayout = (LinearLayout) findViewById(R.id.title_bn);
        this.btnWudang = (Button) findViewById(R.id.wudang);
        Button button = this.btnWudang;
        if (button != null) {
            button.setOnClickListener(this);
        }
        this.btnMingxi = (Button) findViewById(R.id.mingxi);
        Button button2 = this.btnMingxi;
        if (button2 != null) {
            button2.setOnClickListener(this);
        }
        this.btnCjtj = (Button) findViewById(R.id.tj);
        Button button3 = this.btnCjtj;
        if (button3 != null) {
            button3.setOnClickListener(this);
        }
        // btnWudang and btnMingxi are used without null checks here, so the layout must contain
        // the wudang and mingxi ids.
        if (this.btnWudang.getVisibility() == View.VISIBLE) {
            // With visibilityState VISIBLE, the SHIDANG view is built and requested; for a
            // non-index stock otherwise, the depth type from getCurAliveDang labels the button and
            // the WUDANG view is requested.
            if (this.visibilityState == View.VISIBLE) {
                this.btnWudang.setText(getTypeLabel(4));
                initSdmm();
                this.sdmmView.requestOnClickToVisible(false);
            } else if (!this.isIndex) {
                this.btnWudang.setText(getTypeLabel(getCurAliveDang()));
                initWDMM();
                this.wdmmView.requestOnClickToVisible(false);
            }
            applyTabBackground(this.btnWudang, this.btnMingxi, this.btnCjtj);
            setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
        } else if (this.btnMingxi.getVisibility() == View.VISIBLE) {
            applyTabBackground(this.btnMingxi, this.btnWudang, this.btnCjtj);
            setTextColors(this.btnMingxi, this.btnWudang, this.btnCjtj);
            showType(2, false);
        } else {
            Button button4 = this.btnCjtj;
            if (button4 != null && button4.getVisibility() == View.VISIBLE) {
                applyTabBackground(this.btnCjtj, this.btnMingxi, this.btnWudang);
                setTextColors(this.btnCjtj, this.btnMingxi, this.btnWudang);
                showType(3, false);
            }
        }
        // Second half: applies the trade permission on top of the tab chosen above.
        if (canShowTrade()) {
            // For MG stocks, the MG buy/sell view takes the place of the WUDANG view.
            if (this.isMg) {
                initMgView();
                View view = this.mgBuySaleView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                View wudangView = this.wdmmView;
                if (wudangView != null) {
                    wudangView.setVisibility(View.GONE);
                }
            } else {
                // Only an index panel that the host allowed through setCanShow is made visible
                // here.
                if (this.isIndex && this.canShow) {
                    setVisibility(View.VISIBLE);
                }
                View wudangView = this.wdmmView;
                if (wudangView != null) {
                    wudangView.setVisibility(View.GONE);
                }
            }
            updateLayoutForTypes();
        } else {
            // Without trade permission, an index panel is hidden entirely, while another panel is
            // shown if the host allows it.
            if (this.isIndex) {
                setVisibility(View.GONE);
            } else if (this.canShow && getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            updateWdmmVisibility();
            View shidangView = this.sdmmView;
            if (shidangView != null) {
                shidangView.setVisibility(View.GONE);
            }
            ScrollView scrollView = this.sdmmScrollView;
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
            }
            // GONE tells later refreshTabs and init calls that SHIDANG is not in use.
            this.visibilityState = View.GONE;
        }
    }

    /**
     * Inflates the WUDANG view once. Clicks on it reach onClick under five_buy_sale_new, which
     * opens MINGXI.
     */
    public void initWDMM() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78489, new Class[0], Void.TYPE)
                .isSupported || this.wdmmView != null) {
            return;
        }
        this.wdmmView = (StockWDMM) LayoutInflater.from(getContext())
                .inflate(R.layout.page_gg_price_button_stock_wdmm, (ViewGroup) null).findViewById(R.id.five_buy_sale_new);
        this.wdmmView.setOnClickListener(this);
        this.wdmmView.setBasePageCanShowInterface(this);
        this.frameLayout.addView(this.wdmmView);
        if (this.ittoDynamicAddViewListener != null) {
            this.ittoDynamicAddViewListener.notifyChildViewDynamicAdd(this.wdmmView, false);
        }
    }

    /**
     * For the MG detail list, it counts as shown only when both this panel and mgContainer are
     * visible; for any other list, this panel's visibility alone decides. It overloads
     * View.isShown by parameter type rather than overriding it.
     */
    @Override // com.evtanix.ifind.market.detail.view.GGBasePageCanShowInterface
    public boolean isShown(StockCJMX stockCJMX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCJMX}, this, changeQuickRedirect, false, 78479, new Class[]{StockCJMX.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ViewGroup viewGroup = this.mgContainer;
        if (stockCJMX != this.mgCjmxView || viewGroup == null) {
            return getVisibility() == View.VISIBLE;
        }
        return getVisibility() == View.VISIBLE && viewGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * Takes a one-time tab request from MarketStateManager: toggle type 3 opens CJTJ and 1 opens
     * WUDANG. The stored value is then reset to -1 so it is applied only once.
     */
    @Override // android.widget.RelativeLayout, android.view.ViewGroup, android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (MarketStateManager.getToggleControlType() == 3) {
            applyTabBackground(this.btnCjtj, this.btnWudang, this.btnMingxi);
            switchToType(3);
            MarketStateManager.setToggleControlType(-1);
        } else if (MarketStateManager.getToggleControlType() == 1) {
            applyTabBackground(this.btnWudang, this.btnCjtj, this.btnMingxi);
            switchToType(1);
            MarketStateManager.setToggleControlType(-1);
        }
        // After 200 ms, by which time layout has usually run, the SHIDANG scroll view is scrolled
        // so that its content is centred.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78494, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GGBasePageButton.this.sdmmScrollView != null && GGBasePageButton.this.sdmmView.getVisibility() == View.VISIBLE) {
                    // Example: content 600 px high in a 200 px window scrolls to y = 200, showing
                    // 200 to 400, so the content's midpoint at 300 is in the middle of the window.
                    int height = (GGBasePageButton.this.sdmmView.getHeight() - GGBasePageButton.this.sdmmScrollView.getHeight()) / 2;
                    GGBasePageButton.this.sdmmScrollView.smoothScrollTo(0, height);
                }
            }
        }, 200L);
    }

    /**
     * Groups view ids into three actions. wudang, cjtjlist and frame_layout open the depth tab;
     * mingxi, sdmm and five_buy_sale_new open MINGXI; tj, stock_cjmx and mg_wd_mx_container open
     * CJTJ. Because several child views register this as their click listener, tapping one of them
     * moves to another tab.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78465, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.wudang || id == R.id.cjtjlist || id == R.id.frame_layout) {
            if (this.btnWudang.getVisibility() != View.GONE) {
                applyTabBackground(this.btnWudang, this.btnCjtj, this.btnMingxi);
                // getCurAliveDang reads typeArray, so the depth tab opened is SHIDANG, YIDANG or
                // WUDANG to match the current stock.
                switchToType(getCurAliveDang());
                setTextColors(this.btnWudang, this.btnMingxi, this.btnCjtj);
                // Each branch dispatches a module event with its own tag after switching.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_kxwd"));
            }
        } else if (id == R.id.mingxi || id == R.id.sdmm || id == R.id.five_buy_sale_new) {
            if (this.btnMingxi.getVisibility() != View.GONE) {
                switchToType(2);
                applyTabBackground(this.btnMingxi, this.btnWudang, this.btnCjtj);
                setTextColors(this.btnMingxi, this.btnWudang, this.btnCjtj);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_kxmx"));
            }
        } else if (id == R.id.tj || id == R.id.stock_cjmx || id == R.id.mg_wd_mx_container) {
            // Acts if either the depth button or the CJTJ button is showing. When CJTJ is not
            // offered, it falls back to the depth tab without dispatching the CJTJ event.
            if (this.btnWudang.getVisibility() != View.GONE || this.btnCjtj.getVisibility() != View.GONE) {
                if (this.btnCjtj.getVisibility() == View.GONE) {
                    applyTabBackground(this.btnWudang, this.btnCjtj, this.btnMingxi);
                    setTextColors(this.btnWudang, this.btnCjtj, this.btnMingxi);
                    switchToType(getCurAliveDang());
                    return;
                }
                switchToType(TYPE_CJTJ);
                applyTabBackground(this.btnCjtj, this.btnMingxi, this.btnWudang);
                setTextColors(this.btnCjtj, this.btnMingxi, this.btnWudang);
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_kxcj"));
            }
        }
    }

    /**
     * init must run after super.onFinishInflate, once the inflated children exist, so findViewById
     * can find the buttons and frameLayout.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    /**
     * Follows the same rule as the CJTJ branch of onClick: CJTJ when its button shows, otherwise
     * the depth tab, and nothing if both buttons are gone.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 78473, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.btnCjtj.getVisibility() != View.GONE || this.btnWudang.getVisibility() != View.GONE) {
            if (this.btnCjtj.getVisibility() == View.GONE) {
                applyTabBackground(this.btnWudang, this.btnCjtj, this.btnMingxi);
                setTextColors(this.btnWudang, this.btnCjtj, this.btnMingxi);
                switchToType(getCurAliveDang());
                return;
            }
            applyTabBackground(this.btnCjtj, this.btnMingxi, this.btnWudang);
            setTextColors(this.btnCjtj, this.btnMingxi, this.btnWudang);
            switchToType(TYPE_CJTJ);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_kxcj"));
        }
    }

    // 登录账号变化时,重新初始化页面
    @Override
    public void onNameChanged(String oldUser, String newUser) {
        if (PatchProxy.proxy(new Object[]{oldUser, newUser}, this, changeQuickRedirect, false, 78476, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // init runs later from the handler's queue rather than inside this callback.
        this.updateHandler.sendEmptyMessage(1);
    }

    // sid 变化时,重新初始化页面
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 78477, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same deferred re-initialisation as onNameChanged.
        this.updateHandler.sendEmptyMessage(1);
    }

    /**
     * Forwards the runtime parameters to each child that exists and ignores null; views inflated
     * later do not receive them here.
     */
    public void refreshEQParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 78486, new Class[]{EQParam.class}, Void.TYPE).isSupported || eqParam == null) {
            return;
        }
        if (this.wdmmView != null) {
            this.wdmmView.parseRuntimeParam(eqParam);
        }
        if (this.sdmmView != null) {
            this.sdmmView.parseRuntimeParam(eqParam);
        }
        if (this.cjmxView != null) {
            this.cjmxView.parseRuntimeParam(eqParam);
        }
        if (this.mgBuySaleView != null) {
            this.mgBuySaleView.parseRuntimeParam(eqParam);
        }
        if (this.mgCjmxView != null) {
            this.mgCjmxView.parseRuntimeParam(eqParam);
        }
        if (this.cjtjList != null) {
            this.cjtjList.parseRuntimeParam(eqParam);
        }
    }

    /**
     * Drops the current tab's request for types 1 to 5. The removal event is sent for
     * every type.
     */
    public void removeQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: currentType 5 removes both MG requests, while type 4 with sdmmView still null
        // removes nothing; the removal event is dispatched either way.
        int type = this.currentType;
        if (type != 1) {
            if (type != 2) {
                if (type == TYPE_CJTJ && this.cjtjList != null) {
                    this.cjtjList.removeRequestStruct();
                } else if (type == TYPE_SHIDANG && this.sdmmView != null) {
                    this.sdmmView.removeRequestStruct();
                } else if (type == TYPE_YIDANG && this.mgBuySaleView != null && this.mgCjmxView != null) {
                    this.mgBuySaleView.removeRequestStruct();
                    this.mgCjmxView.removeRequestStruct();
                }
            } else if (this.cjmxView != null) {
                this.cjmxView.removeRequestStruct();
            }
        } else if (this.wdmmView != null) {
            this.wdmmView.removeRequestStruct();
        }
        // 通知移除请求
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4128, this));
    }

    /**
     * Restarts the request of the current tab only; for a currentType outside 1 to 5, nothing is
     * requested. The children are called without null checks, so the view for currentType must
     * already exist, as it does after showType has run for that type.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int type = this.currentType;
        if (type != 1) {
            if (type != 2) {
                if (type != TYPE_CJTJ) {
                    if (type != 4) {
                        if (type == 5) {
                            this.mgBuySaleView.requestOnClickToVisible();
                            this.mgCjmxView.requestOnClickToVisible();
                            return;
                        }
                        return;
                    }
                    this.sdmmView.requestOnClickToVisible();
                    return;
                }
                this.cjtjList.requestOnClickToVisible();
                return;
            }
            this.cjmxView.requestOnClickToVisible();
            return;
        }
        this.wdmmView.requestOnClickToVisible();
    }

    /**
     * Read by init, refreshTabs and viewAdjustment2 before they make this panel visible; on its
     * own, this flag never hides the panel.
     */
    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    /**
     * Views inflated before this is set are not reported, so set it before the first stock
     * arrives.
     */
    public void setIttoDynamicAddViewListener(ITTODynamicAddViewListener ittoDynamicAddViewListener) {
        this.ittoDynamicAddViewListener = ittoDynamicAddViewListener;
    }

    /**
     * Entry point for a new stock. A null info only clears stockInfo and dispatches the event; the
     * flags and views keep their previous state.
     */
    @Override
    public void setStockInfo(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 78481, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockInfo = info;
        if (info != null) {
            String market = info.mMarket;
            // The fallback value from StockInfoManager.getStockNameByCode is written into the
            // caller's object, since stockInfo and info are the same reference.
            if (market == null || market.equals("") || info.mMarket.equals("--")) {
                this.stockInfo.mMarket = StockInfoManager.getInstance().getStockNameByCode(info.mStockCode);
            }
        }
        if (info != null) {
            this.stockType = info.stockType;
            // The index test comes first, so a stock accepted by MarketUtil.isHkOrStockType is
            // never treated as MG, even with the TTOF_MG type.
            if (MarketUtil.isHkOrStockType(info)) {
                this.isIndex = true;
                this.isMg = false;
            } else if (IStockType.TTOFstockType.TTOF_MG.equals(this.stockType)) {
                this.isMg = true;
                this.isIndex = false;
            } else {
                this.isIndex = false;
                this.isMg = false;
            }
            // Refreshed here so that a later changeAccount compares against this stock's
            // permission.
            this.loggedIn = canShowTrade();
            // Pushes the info before init so that views from an earlier stock are current; views
            // created during init get it through showType.
            setStockInfoToChildren(info);
            // Order matters: init restores the buttons, viewAdjustment2 sets typeArray and shows
            // the first tab, and only then is the permission-specific layout applied.
            init();
            viewAdjustment2();
            if (this.loggedIn) {
                updateLayoutForTypes();
            } else {
                updateWdmmVisibility();
            }
            refreshTabs(true);
            requestRightView(true);
        }

        // 通知股票信息发生了变化
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4121, this));
    }

    public void setTabChangeListener(IOnPankouTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Re-reads the skin colour for this view, frameLayout and each child that exists; children
     * inflated later are not recoloured here.
     */
    public void themeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78485, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        View view = this.wdmmView;
        if (view != null) {
            view.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        LinearLayout linearLayout = this.cjmxView;
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        View shidangView = this.sdmmView;
        if (shidangView != null) {
            shidangView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        LinearLayout linearLayout2 = this.cjtjList;
        if (linearLayout2 != null) {
            linearLayout2.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        View buySaleView = this.mgBuySaleView;
        if (buySaleView != null) {
            buySaleView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        LinearLayout linearLayout3 = this.mgCjmxView;
        if (linearLayout3 != null) {
            linearLayout3.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
        FrameLayout frameLayout = this.frameLayout;
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));
        }
    }

    /**
     * Handles only message 1, which re-runs init. That re-finds the buttons and re-applies the
     * permission without changing typeArray.
     */
    public class UpdateHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        UpdateHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 78496, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1) {
                GGBasePageButton.this.init();
            }
        }
    }

    /**
     * 盘口标签栏切换监听器
     */
    public interface IOnPankouTabChangeListener {
        /**
         * Receives the tags of the tab just shown, for example {"SDMMrequest"} or {"WDMMrequest",
         * "CJMXrequest"}.
         */
        void onTabChange(String[] requests);
    }
}

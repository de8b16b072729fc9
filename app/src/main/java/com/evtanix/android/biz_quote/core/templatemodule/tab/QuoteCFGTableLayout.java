/*
 * A LinearLayout holding a table (cfgTable), a NavigationTab that switches it, and a "more" row
 * that opens another frame. After inflation it links tab clicks to the table, and it links the
 * more row to a frame jump that carries the table's stock info and sort settings. Scroll callbacks
 * from the tab host fire a "bottom" analytics event once, when the more row first shows;
 * notifyParentTabChange rearms that event. Static helpers classify a stock by market id or code,
 * using two maps that the static block fills.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.interfaces.OnChildViewScrollChangeListener;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class QuoteCFGTableLayout extends LinearLayout implements OnChildViewScrollChangeListener, IQuoteTabContent {

    /**
     * String market ids; every one except MARKETID_88 is a key of additionalCompositeMarketIds.
     */
    public static final String MARKETID_16 = "16";
    public static final String MARKETID_32 = "32";
    public static final String MARKETID_120 = "120";
    public static final String MARKETID_144 = "144";
    public static final String MARKETID_176 = "176";
    public static final String MARKETID_88 = "88";
    /**
     * Int market ids; each one up to MARKETID_UNKNOWN is the value for some stock code in
     * stockCodeToMarketId.
     */
    public static final int MARKETID_KC50 = 78;
    public static final int MARKETID_SZCZ = 54;
    public static final int MARKETID_CYBZ = 53;
    public static final int MARKETID_CYB50 = 55;

    public static final String STOCK_CODE_KC50 = "1B0688";

    public static final String STOCK_CODE_HUSHEN300 = "1B0300";
    public static final int MARKETID_HUSHEN300 = 42;

    public static final String STOCK_CODE_FTSE = "FTSE";

    public static final String STOCK_CODE_CYBZ = "399006";

    public static final String STOCK_CODE_CYB50 = "399673";

    public static final String STOCK_CODE_SZCZ = "399001";

    public static final int MARKETID_SZ50 = 43;

    public static final String STOCK_CODE_SZ50 = "1B0016";

    public static final int MARKETID_SZ180 = 44;

    public static final String STOCK_CODE_SZ180 = "1B0007";


    public static final int MARKETID_SZ380 = 46;

    public static final String STOCK_CODE_SZ380 = "1B0009";


    public static final int MARKETID_ZZ500 = 45;

    public static final String STOCK_CODE_ZZ500 = "1B0905";


    public static final int MARKETID_UNKNOWN = -1;

    /**
     * Passed to every PatchProxy call below; when the result is supported, the patched code has
     * run and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps stock codes to int market ids; it is filled once in the static block and is visible to
     * subclasses.
     */
    protected static final Map<String, Integer> stockCodeToMarketId;

    /**
     * Serves only as a key set: every value is null, so lookups must use containsKey, since get
     * would return null for every key.
     */
    private static final Map<String, String> additionalCompositeMarketIds;


    /**
     * These views are looked up in onFinishInflate and stay null before it runs, so the methods
     * that use them need inflation to have finished.
     */
    private View moreDataLayout;
    private View scrollView;
    private QuoteCFGGGTable cfgTable;
    private NavigationTab navigationTab;

    static {
        stockCodeToMarketId = new HashMap<>();
        additionalCompositeMarketIds = new HashMap<>();
        additionalCompositeMarketIds.put(MARKETID_16, null);
        additionalCompositeMarketIds.put(MARKETID_32, null);
        additionalCompositeMarketIds.put(MARKETID_120, null);
        additionalCompositeMarketIds.put(MARKETID_144, null);
        additionalCompositeMarketIds.put(MARKETID_176, null);

        stockCodeToMarketId.put(STOCK_CODE_HUSHEN300, MARKETID_HUSHEN300);
        stockCodeToMarketId.put(STOCK_CODE_SZ50, MARKETID_SZ50);
        stockCodeToMarketId.put(STOCK_CODE_SZ180, MARKETID_SZ180);
        stockCodeToMarketId.put(STOCK_CODE_ZZ500, MARKETID_ZZ500);
        stockCodeToMarketId.put(STOCK_CODE_SZ380, MARKETID_SZ380);
        stockCodeToMarketId.put(STOCK_CODE_SZCZ, MARKETID_SZCZ);
        stockCodeToMarketId.put(STOCK_CODE_CYBZ, MARKETID_CYBZ);
        stockCodeToMarketId.put(STOCK_CODE_CYB50, MARKETID_CYB50);
        stockCodeToMarketId.put(STOCK_CODE_KC50, MARKETID_KC50);
    }

    /**
     * Keeps the bottom event to one send until notifyParentTabChange clears the flag.
     */
    private boolean hasSentBottomCBAS = false;

    public QuoteCFGTableLayout(Context context) {
        super(context);
    }

    public QuoteCFGTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteCFGTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true when marketId is one of the five keys in additionalCompositeMarketIds;
     * otherwise it falls back to isFTSE. For example, ("X","120") gives true, ("FTSE","88") gives
     * true and ("X","88") gives false.
     */
    public static boolean isAdditionalCompositeStock(@Nullable String stockCode, @Nullable String marketId) {
        // The static form passes null as the receiver and true for isStatic; a supporting patch's
        // boxed Boolean is returned in place of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode,marketId}, null, changeQuickRedirect, true, 14089, new Class[]{String.class,String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        if (additionalCompositeMarketIds.containsKey(marketId)) {
            return true;
        }

        return isFTSE(stockCode);
    }

    /**
     * True only for market "176" with a non-null code other than "HSI" or "HSCEI"; either null
     * argument gives false. For example, ("176","ABC") gives true and ("176","HSI") gives false.
     * Note that the market comes first here, unlike in isAdditionalCompositeStock.
     */
    public static boolean isAdditionalHKCompositeIndex(@Nullable String marketid, @Nullable String stockcode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketid,stockcode}, null, changeQuickRedirect, true, 14091, new Class[]{String.class,String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        return marketid != null && stockcode != null
                && marketid.equals(MARKETID_176)
                && !stockcode.equals("HSI")
                && !stockcode.equals("HSCEI");
    }

    public static boolean isFTSE(@Nullable String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 14090, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the constant makes a null code return false.
        return STOCK_CODE_FTSE.equals(stockCode);
    }

    //初始化View对象
    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The ids come from the com.evtanix.ifind.android R class; the inflated layout must
        // contain these views, or the calls below hit null.
        moreDataLayout = findViewById(com.evtanix.ifind.android.R.id.more_layout);
        cfgTable = findViewById(com.evtanix.ifind.android.R.id.cfgtable);
        navigationTab = findViewById(com.evtanix.ifind.android.R.id.stock_forum_tab);
        // The tab is made visible whatever the layout XML sets.
        navigationTab.setVisibility(View.VISIBLE);

        cfgTable.setmNavigationTab(navigationTab);
        // A tab click only tells the table to update; the index itself is not passed on.
        navigationTab.setOnTabClick(new NavigationTab.OnTabClick() {
            @Override
            public void onTabClick(int index) {
                if(PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14098, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                cfgTable.onNaviTabChange();
            }
        });
        moreDataLayout.setOnClickListener(view -> openMoreFrame(view));
        // Whatever view carries this id is what getScrollChild reports.
        scrollView = findViewById(com.evtanix.ifind.android.R.id.gegu_chengFenGu_scrollView);
    }

    /**
     * Does nothing while the table has no stock info. Otherwise it logs the click, stamps the
     * table's sort id and order onto that stock info, and runs a goto-frame action for the table's
     * target frame against the Activity behind this view's context.
     */
    private void openMoreFrame(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14097, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EQHQStockInfo stockInfo = cfgTable.getHqStockInfo();
        if (stockInfo != null) {
            int frameId = cfgTable.getGoToMoreFrameID();
            //CBAS打点
            sendMoreCBAS(frameId);
            EQGotoFrameAction action = new EQGotoFrameAction(1, frameId);
            int sortId = cfgTable.getSortId();
            // The sort settings are written into the stock info object, which then travels to the
            // target frame inside the EQParam.
            stockInfo.setSortOrder(cfgTable.getSortOrder());
            stockInfo.setmSortId(sortId);
            action.setParam(new EQParam(1, stockInfo));
            action.setAddToStackDirect(true);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),action);
        }
    }

    /**
     * 发送更多点击CBAS埋点
     *
     * @param frameId 跳转的页面id
     */
    private void sendMoreCBAS(int frameId) {
        if(PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 14092, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The event name is three dot-joined parts; a current CBAS string "abc" gives
        // "fenshi_chengfen.abc.more".
        String cbasStr = "fenshi_chengfen" +
                "." +
                String.valueOf(cfgTable.getCurrentCBASStr()) +
                "." +
                "more";
        // The target frame id is passed as a string.
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(frameId));
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasStr, false, null, cfgTable.getHqStockInfo(), jumpPageModel);
    }

    @Nullable
    @Override
    public View getScrollChild() {
        return scrollView;
    }

    @Override
    public void onTabScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if(PatchProxy.proxy(new Object[]{scrollView, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 14096, new Class[]{NestedScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After one send, scroll callbacks skip the visibility check until the flag is cleared.
        if (!hasSentBottomCBAS) {
            Rect scrollBounds = new Rect();
            // The scrolling view's hit rect is handed to getLocalVisibleRect, which overwrites it;
            // only the boolean result is used, which says whether any part of the more row is
            // visible.
            scrollView.getHitRect(scrollBounds);
            if (moreDataLayout.getLocalVisibleRect(scrollBounds)) {
                hasSentBottomCBAS = true;
                sendBottomCBAS();
            }
        }
    }

    /**
     * 发送底部CBAS埋点
     */
    public void sendBottomCBAS() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same naming as sendMoreCBAS with a "bottom" suffix, but the jump model uses the fixed
        // frame id 2558 instead of the table's getGoToMoreFrameID.
        String cbasStr = "fenshi_chengfen" +
                "." +
                String.valueOf(cfgTable.getCurrentCBASStr()) +
                "." +
                "bottom";
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(2558));
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasStr, false, null, cfgTable.getHqStockInfo(), jumpPageModel);
    }

    /**
     * 切换tab更新cbas打点标记
     * @param oldPostion 切换前的tab位置
     * @param position 切换后的tab位置
     */
    public void notifyParentTabChange(int oldPostion, int position) {
        // Only a real change of position rearms the bottom event; reselecting the same tab keeps
        // it suppressed.
        if (oldPostion != position) {
            hasSentBottomCBAS = false;
        }
    }

    /**
     * Reapplies theme colours to this layout, the more row and its text; it needs inflation to
     * have finished, because it uses moreDataLayout and looks up more_text.
     */
    public void initTheme() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        moreDataLayout.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.fenshi_bk_more_layout));
        ((TextView) findViewById(com.evtanix.ifind.android.R.id.more_text)).setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.fenshi_bk_more_textcolor));

    }

    public View getMoreDataView() {
        return moreDataLayout;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the more row alone.
     */
    public void setMoreDataVisible(int visible) {
        if(PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 14095, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        moreDataLayout.setVisibility(visible);
    }


}

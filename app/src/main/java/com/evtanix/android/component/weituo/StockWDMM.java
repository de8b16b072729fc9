/*
 * Shows the five-level order book (five sell and five buy price rows) for the current stock, with
 * an optional twelve-row layout that adds a big-order row above and below when big orders are
 * enabled and StockMarketUtils.isSzStockOrGem accepts the stock. initPres picks the row labels and
 * the matching request field ids. sendPankouRequest sends the request, and receive turns the
 * returned table into pankouDataList, which the drawing, price and click methods then read by row
 * index. Taps on the two big-order rows open a web page and report the click. showGuideIfNeeded
 * queues a one-time bubble popup that points at one of those rows. Most methods first ask
 * PatchProxy.proxy and, when it reports isSupported, return its result instead of running their
 * own body.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.GuideManager;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 显示五档盘口，需要请求盘口数据相关逻辑
 */
public class StockWDMM extends StockBaseMMPriceView {

    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; the anonymous classes
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String defaultValue = "--";

    /**
     * Reporting keys and page ids: the SHOW keys are sent when the guide popup appears, the CHECK
     * keys when its detail link is tapped, and the plain keys plus page ids when a big-order row
     * itself is tapped.
     */
    private static final String CBAS_PRESSURE_SHOW_KEY = "fenshi_yindao.wdyl.show";
    private static final String CBAS_SUPPORT_SHOW_KEY = "fenshi_yindao.wdzc.show";
    private static final String CBAS_PRESSURE_CHECK_KEY = "fenshi_yindao.wdyl.check";
    private static final String CBAS_SUPPORT_CHECK_KEY = "fenshi_yindao.wdzc.check";
    private static final String CBAS_PRESSURE_KEY = "fenshi_wudang.yali";
    private static final String CBAS_SUPPORT_KEY = "fenshi_wudang.zhicheng";
    private static final String PRESSURE_PAGE_ID = "eq_mkt_20180613_714";
    private static final String SUPPORT_PAGE_ID = "eq_mkt_20180627_734";

    private static final int INDEX_TOP = 0;
    private static final int INDEX_BOTTOM = 1;
    /**
     * 完整的盘口档数最小值
     */
    private static final int MIN_PANKOU_SIZE = 10;

    /**
     * 有大单行显示时（12档布局）整体数据的行数
     */
    private static final int FULL_ROW_COUNT = 12;

    /**
     * 卖出时取价的位置（买一）
     */
    private static final int SELL_PRICE_INDEX = 5;
    /**
     * 买入时取价的位置（卖一）
     */
    private static final int BUY_PRICE_INDEX = 4;

    /**
     * Prepended by getThirdColumnText after it drops the first character of a big-order value.
     */
    private static final String MASK_PREFIX = "*";

    /**
     * 五档盘口请求字段
     */
    private static final int[] PANKOU_FIELD_IDS = {156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29,
            150, 151, 154, 155};
    /**
     * 带大单行的盘口请求字段
     */
    private static final int[] PANKOU_FIELD_IDS_WITH_EXTRA = {34828, 34829, 156, 157, 152, 153, 34, 35, 32, 33, 30,
            31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155, 34826, 34827};

    /**
     * Ten-row layout, top to bottom: sell 5 down to sell 1, then buy 1 down to buy 5;
     * countAverageH, getRowIndex and the row checks all use the length of whichever array
     * rowLabels holds.
     */
    protected final String[] normalLabels = {"卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"};
    /**
     * Twelve-row layout: the same ten rows with an extra big-order row at index 0 and at index 11,
     * so every price row sits one index lower than in normalLabels.
     */
    protected final String[] bigOrderLabels =
            {"大单", "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5", "大单",};

    /**
     * Field ids for the current request; empty until initPres runs, and receive sizes its arrays
     * from this length.
     */
    protected int[] fieldIds = {};

    /**
     * Kept so onBackground can dismiss the guide popup if it is still showing.
     */
    private PopupWindow guidePopup;

    /**
     * Both constructors start with the ten-row labels so that layout methods have rows before
     * initPres runs.
     */
    public StockWDMM(Context context) {
        super(context);
        this.rowLabels = normalLabels;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    public StockWDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rowLabels = normalLabels;
    }

    /**
     * Sends the page request from removeRequestStruct, then resets the rows at once when state is
     * 1; when state is 3 it only moves to 2, so that the next executeInitView clears the data
     * before setting state back to 1.
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeRequestStruct();
        if (this.state == 1) {
            clearData();
        } else if (this.state == 3) {
            this.state = 2;
        }
    }

    /**
     * Refills every row with the "--" placeholder through initDefaultData and schedules a redraw;
     * postInvalidate allows this to be called off the UI thread.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initDefaultData();
        postInvalidate();
    }

    /**
     * Height of one ordinary row, computed in int arithmetic and converted to float only on
     * return, so any remainder is dropped. Example, ten rows: height 400, padding top and bottom
     * 10 gives (400 - 20 - 20) / 10 = 36. With twelve rows and a dp_20 of 40px, (400 - 20 - 20 -
     * 80) / 10 = 28, because the two big-order strips get their own fixed height and only ten rows
     * share the rest.
     */
    @Override
    public float countAverageH() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38396, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (hasTwelveRows()) {
            int padding = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_20);
            return (getHeight() - (getPaddingTop() * 2) - (getPaddingBottom() * 2) - (padding * 2)) / (rowLabels.length - 2);
        }
        return (getHeight() - (getPaddingTop() * 2) - (getPaddingBottom() * 2)) / rowLabels.length;
    }

    /**
     * Paints a rounded, filled backdrop behind the first row (green) and the last row (red) only
     * under the same big-order condition that initPres uses to pick the twelve-row labels; every
     * other row gets nothing here.
     */
    @Override
    public void drawRowBackground(int rowIndex, Rect rect, Paint mainPaint, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(rowIndex), rect, mainPaint, canvas}, this, changeQuickRedirect, false, 38411, new Class[]{Integer.TYPE, Rect.class, Paint.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo) && rowIndex == 0) {
            this.secondaryPaint.setStyle(Paint.Style.FILL);
            this.secondaryPaint.setColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.dadan_bg_green));
            RectF rectF = new RectF(rect);
            float cornerSize = getResources().getDimension(com.fennevex.R.dimen.dp_4);
            canvas.drawRoundRect(rectF, cornerSize, cornerSize, this.secondaryPaint);
        }
        if (NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo) && rowIndex == this.rowLabels.length - 1) {
            this.secondaryPaint.setStyle(Paint.Style.FILL);
            this.secondaryPaint.setColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.dadan_bg_red));
            RectF rectF2 = new RectF(rect);
            float cornerSize2 = getResources().getDimension(com.fennevex.R.dimen.dp_4);
            canvas.drawRoundRect(rectF2, cornerSize2, cornerSize2, this.secondaryPaint);
        }
    }

    /**
     * Runs the base setup, clears stale rows if clear() left state at 2, then marks the view as
     * state 1. The guide popup is queued only when TTO is not enabled in QuoteConfigure.
     */
    @Override
    public void executeInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.executeInitView();
        if (this.state == 2) {
            clearData();
        }
        this.state = 1;
        if (PSConfig.isProjecting) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        }
        if (!QuoteConfigure.getInstance().isTtoEnabled()) {
            showGuideIfNeeded();
        }
    }

    /**
     * Sends the order-book request only when the view is visible, has stock info and the stock
     * code is neither null nor empty; otherwise the base request is the only one made.
     */
    @Override
    public void executeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.executeRequest();
        if (getVisibility() == VISIBLE && this.mStockInfo != null) {
            String stockCode = this.mStockInfo.mStockCode;
            if (stockCode == null || "".equals(stockCode)) {
                return;
            }
            sendPankouRequest(stockCode);
        }
    }

    /**
     * flag true reads index 4 (sell 1) and flag false reads index 5 (buy 1), moved down one row
     * when the big-order row occupies index 0. Example: flag true with big orders on reads index
     * 5, which in bigOrderLabels is sell 1. Returns null when the list is too short or the price
     * is empty or "--".
     */
    @Override
    public String getCurrentPrice(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38385, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int position = (flag ? BUY_PRICE_INDEX : SELL_PRICE_INDEX) + ((NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo)) ? 1 : 0);
        List<BasePankouDataModel> list = this.pankouDataList;
        if (list != null && list.size() > 0 && position < this.pankouDataList.size()) {
            BasePankouDataModel model = this.pankouDataList.get(position);
            String price = model.getPrice();
            if (!TextUtils.isEmpty(price) && !"--".equals(price)) {
                return price;
            }
        }
        return null;
    }

    /**
     * Returns the price of the row stored in selectedIndex, or null when nothing is selected;
     * initDefaultData resets selectedIndex to -1.
     */
    @Override
    public String getCurrentSelectValueString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38402, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<BasePankouDataModel> list = this.pankouDataList;
        if (list != null && list.size() > 0 && this.selectedIndex >= 0 && this.selectedIndex < this.pankouDataList.size()) {
            BasePankouDataModel model = this.pankouDataList.get(this.selectedIndex);
            return model.getPrice();
        }
        return null;
    }

    /**
     * Big-order rows get their own theme text colors (green on top, the other color at the
     * bottom); all other rows keep the base class color.
     */
    @Override
    public int getFirstColumnTextColor(int row, int originColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(row), new Integer(originColor)}, this, changeQuickRedirect, false, 38412, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo)) {
            if (row == 0) {
                return ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.dadan_text_color_green);
            }
            if (row == this.rowLabels.length - 1) {
                return ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.dadan_text_color);
            }
        }
        return super.getFirstColumnTextColor(row, originColor);
    }

    /**
     * Hands out the list only when it holds at least ten rows, the size of a full order book, so
     * callers never see a partial list.
     */
    @Override
    public List<BasePankouDataModel> getPankouData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38394, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BasePankouDataModel> list = this.pankouDataList;
        if (list != null && list.size() >= 10) {
            return this.pankouDataList;
        }
        return null;
    }

    /**
     * In the ten-row layout the base class computes the rectangle. In the twelve-row layout row 0
     * is a dp_20 strip at the very top, the last row a dp_20 strip at the very bottom, and the
     * rows between are offset by one strip height; rows in the lower half use three times the top
     * padding as their start. The returned Rect is the shared tempRect, so each call overwrites
     * the previous result and callers must read it before calling again.
     */
    @Override
    public Rect getRectAtIndex(int i) {
        int top;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 38397, new Class[]{Integer.TYPE}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        if (!hasTwelveRows()) {
            return super.getRectAtIndex(i);
        }
        int bigOrderRowHeight = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_20);
        int width = getWidth();
        if (i < this.rowLabels.length / 2) {
            top = getPaddingTop();
        } else {
            top = getPaddingTop() * 3;
        }
        int top2 = top;
        if (i == 0) {
            this.tempRect.set(0, 0, getWidth(), bigOrderRowHeight);
        } else if (i == this.rowLabels.length - 1) {
            this.tempRect.set(0, getHeight() - bigOrderRowHeight, width, getHeight());
        } else {
            this.tempRect.set(0, (int) (top2 + (i * this.averageHeight) + bigOrderRowHeight),
                    width,
                    (int) (top2 + (i * this.averageHeight) + bigOrderRowHeight - this.averageHeight));
        }
        return this.tempRect;
    }

    /**
     * Reads the center at once from the shared rectangle returned by getRectAtIndex, before
     * another call can overwrite it.
     */
    @Override
    public int getRectCenterY(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 38395, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect rect = getRectAtIndex(i);
        return rect.centerY();
    }

    /**
     * Only a clickable big-order cell is changed: it shows "--" when its third-column text is
     * "--", and otherwise keeps the value unchanged.
     */
    @Override
    public String getSecondColumnText(int row, String firstValue, String theThirdValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(row), firstValue, theThirdValue}, this, changeQuickRedirect, false, 38413, new Class[]{Integer.TYPE, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isClickableCell(row, firstValue)) {
            return firstValue;
        }
        return TextUtils.equals(theThirdValue, "--") ? "--" : firstValue;
    }

    /**
     * For a clickable big-order cell, a value longer than two characters or ending in 万 or 亿 loses
     * its first character and gains the mask prefix (for example "1234" becomes "*234"); shorter
     * values become "--". Other cells pass through unchanged.
     */
    @Override
    public String getThirdColumnText(int row, String firstValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(row), firstValue}, this, changeQuickRedirect, false, 38414, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!isClickableCell(row, firstValue)) {
            return firstValue;
        }
        if (firstValue.length() > 2 || firstValue.endsWith("万") || firstValue.endsWith("亿")) {
            return MASK_PREFIX + firstValue.substring(1);
        }
        return "--";
    }

    /**
     * Only the first and last rows map to a configured URL (pressure on top, support at the
     * bottom); any other row, or an empty URL, returns without navigating. The target frame is
     * 2741 or 2742, depending on HexinUtils.isModuleEnabled.
     */
    public void gotoWebPage(int rowIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(rowIndex)}, this, changeQuickRedirect, false, 38408, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String url = null;
        if (rowIndex == 0) {
            url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.stock_wd_pressure);
        } else if (rowIndex == this.rowLabels.length - 1) {
            url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.stock_wd_support);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EQGotoParam gotoParam = new EQGotoParam(19, BrowserHelper.createWithTitle(null, url));
        int frameId = HexinUtils.isModuleEnabled() ? 2741 : 2742;
        EQAction action = new EQGotoFrameAction(1, frameId);
        action.setParam(gotoParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * After the base buy handling, reports an event name built by appending the flash-order price
     * text to "_wudangxiadan.mairu" through String.format; nothing is reported unless
     * WTModuleSwitchUtils.isCurQsSupportCbasSend allows it.
     */
    @Override
    public void handleBuyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.handleBuyEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            HexinCBASUtil.sendOperateCbasWithPage(1,
                    String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.mairu", "wudangxiadan"), null, false);
        }
    }

    /**
     * Reports the long press with the stock info only when the base class handled it, and returns
     * the base result either way.
     */
    @Override
    public boolean handleLongClickEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38388, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = super.handleLongClickEvent();
        if (result) {
            if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
                HexinCBASUtil.sendOperateCbasWithPage(1, "wudangxiadan", this.mStockInfo, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Sell counterpart of handleBuyEvent, reporting the price text joined with
     * "_wudangxiadan.maichu".
     */
    @Override
    public void handleSellEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.handleSellEvent();
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            HexinCBASUtil.sendOperateCbasWithPage(1,
                    String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.maichu", "wudangxiadan"), null, false);
        }
    }

    /**
     * Builds a fresh list with one placeholder per current row label, so initPres must already
     * have chosen the labels for the twelve-row layout to get twelve entries. Every entry refers
     * to the same model object.
     */
    @Override
    public void initDefaultData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initDefaultData();
        int size = this.rowLabels.length;
        this.pankouDataList = new ArrayList<>();
        BasePankouDataModel model = new BasePankouDataModel(new String[]{"--", "--"}, new int[]{-1, -1});
        for (int i = 0; i < size; i++) {
            this.pankouDataList.add(model);
        }
        this.selectedIndex = -1;
    }

    /**
     * Switches labels and field ids together so that the row count and the fields requested and
     * read by receive always match: 12 rows with 24 ids, or 10 rows with 20 ids.
     */
    @Override
    public void initPres() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo)) {
            this.rowLabels = bigOrderLabels;
            this.fieldIds = PANKOU_FIELD_IDS_WITH_EXTRA;
        } else {
            this.rowLabels = normalLabels;
            this.fieldIds = PANKOU_FIELD_IDS;
        }
    }

    /**
     * True only for index 0 and index 11 of the twelve-row layout.
     */
    @Override
    public boolean isBigOrderRow(int row) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(row)}, this, changeQuickRedirect, false, 38410, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasTwelveRows() && (row == 0 || row == 11);
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivity();
        if (PSConfig.isProjecting) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        }
    }

    /**
     * Dismisses a guide popup that is still open so it does not remain on screen while the page is
     * in the background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        if (this.guidePopup != null && this.guidePopup.isShowing()) {
            this.guidePopup.dismiss();
        }
    }

    /**
     * Runs executeInitView only if pre-treatment has not already done it, then clears the flag so
     * the next foreground call runs it again.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!hasAlreadyPreTreatment()) {
            executeInitView();
        }
        setAlreadyPreTreatment(false);
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press on a big-order row is consumed so the
     * matching release still arrives here; a release on one of those rows reports the click and
     * opens its page. Every other case goes to the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 38406, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (NewTTOConfig.isBigOrderEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo)) {
            switch (motionEvent.getAction()) {
                case 0:
                    int index = getRowIndex(motionEvent);
                    if (index == 0 || index == this.rowLabels.length - 1) {
                        return true;
                    }
                    // 按下非大单行时继续按抬起的逻辑判断
                case 1:
                    int index2 = getRowIndex(motionEvent);
                    if (index2 == 0 || index2 == this.rowLabels.length - 1) {
                        reportGuideClick(index2);
                        gotoWebPage(index2);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 38380, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Collects, for each requested field id in order, its value array and color array, so
        // index i of datas always belongs to fieldIds[i].
        super.receive(stuffBaseStruct);
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            int length = this.fieldIds.length;
            String[][] datas = new String[length][];
            int[][] colors = new int[length][];
            for (int i = 0; i < length; i++) {
                datas[i] = stuffTableStruct.getData(this.fieldIds[i]);
                colors[i] = stuffTableStruct.getDataColor(this.fieldIds[i]);
            }
            // Only the 24-field request (more than PANKOU_FIELD_IDS.length ids) reaches this;
            // indexes 10 and 12 then hold ids 30 and 24, whose first values are passed on as the
            // one-price update pair. With the 20-field request those indexes hold other ids, so the
            // length check keeps wrong fields from being reported.
            if (this.mStockInfo != null && !TextUtils.isEmpty(this.mStockInfo.mStockCode) && PANKOU_FIELD_IDS.length < length && datas[10] != null && datas[12] != null) {
                PriceLimitManager.INSTANCE.onOnePriceUpdated(this.mStockInfo.mStockCode, datas[12][0], datas[10][0]);
            }
            changeArraysToList(datas, colors, length);
        }
    }

    /**
     * Sends a page request for page 1275 with this view's queue instance id, the same call
     * stopBaseRequest makes.
     */
    @Override
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendPageRequest(getFrameId(), 1275, QueueManagement.getInstanceId(this));
    }

    /**
     * Entry point that just runs executeRequest, including its visibility and stock-code checks.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeRequest();
    }

    /**
     * Continues only when requestBaseWhileClickToVisible returns true, the view is visible and the
     * stock code is set. The label has the form "\r\nstockcode=<code>", followed by
     * "\r\nmarketcode=<market>" when the market id is valid.
     */
    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38386, new Class[0], Void.TYPE).isSupported || !requestBaseWhileClickToVisible()) {
            return;
        }
        if (getVisibility() != VISIBLE || this.mStockInfo == null) {
            return;
        }
        String stockCode = this.mStockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        String sLabel = "\r\nstockcode=" + stockCode;
        if (this.mStockInfo.isMarketIdValiable()) {
            sLabel = sLabel + "\r\nmarketcode=" + this.mStockInfo.mMarket;
        }
        // The same label is sent both through sendRequest2 and through sendRequest. Both use
        // page 1275 and this view's queue instance id.
        MiddlewareProxy.sendRequest2(getFrameId(), 1275, QueueManagement.getInstanceId(this), sLabel);
        MiddlewareProxy.sendRequest(getFrameId(), 1275, QueueManagement.getInstanceId(this), sLabel, true, false);
    }

    /**
     * Reports the tapped price level under a buy key when the flash-order type is 1 and under a
     * sell key otherwise, each prefixed with the flash-order price text.
     */
    @Override
    public void sendCbasWhenClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, FlashOrderManager.getInstance().getFlashOrderType() == 1
                ? FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmairu.price.dangwei"
                : FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmaichu.price.dangwei", this.mStockInfo, false);
    }

    /**
     * Only changes the background, and only while PSConfig.isProjecting is set.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PSConfig.isProjecting) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        }
    }

    /**
     * Guarded by requestExecuted, so repeated calls send the page request only once until another
     * request sets the flag again; it also switches the middleware to background request mode.
     */
    @Override
    public void stopBaseRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!requestExecuted) {
            return;
        }
        requestExecuted = false;
        MiddlewareProxy.sendPageRequest(getFrameId(), 1275, QueueManagement.getInstanceId(this));
        MiddlewareProxy.setRequestInBackground(true);
    }

    /**
     * The guide shows only once: showGuidePopup stores the preference flag this reads. It also
     * requires both HexinUtils switches off, a stock accepted by isSzStockOrGem, and the view
     * placed below the title bar or with its bottom still visible.
     */
    private boolean shouldShowGuide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38392, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !SPUtils.getBooleanDefault("sp_name_ddtx", "sp_key_ddtx_guide_wdmm", false) && !HexinUtils.isModuleEnabled() && StockMarketUtils.isSzStockOrGem(this.mStockInfo) && !HexinUtils.isFeatureEnabled() && (isBelowTitleBar() || isBottomVisible());
    }

    /**
     * Callers must check that mStockInfo is not null, as executeRequest does. The request always
     * goes out through sendRequest2, and additionally through the realtime RequestEmitter when TTO
     * is enabled.
     */
    private void sendPankouRequest(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 38383, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String sLabel = "\r\nstockcode=" + code;
        if (this.mStockInfo.isMarketIdValiable()) {
            sLabel = sLabel + "\r\nmarketcode=" + this.mStockInfo.mMarket;
        }
        MiddlewareProxy.sendRequest2(getFrameId(), 1275, QueueManagement.getInstanceId(this), sLabel);
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            RequestEmitter.createRealtimeBuilder().setTargetWithClient(getFrameId(), 1275, this, sLabel).sendNow();
        }
    }

    /**
     * Maps the touch y to a row using the uniform averageHeight. Example: padding top 10,
     * averageHeight 30, y 75 gives (75 - 10) / 30 = 2. A touch in the top padding gives 0, and
     * anything past the last row is clamped to the last index.
     */
    private int getRowIndex(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 38407, new Class[]{MotionEvent.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int rowIndex = 0;
        int index = (int) ((motionEvent.getY() - getPaddingTop()) / this.averageHeight);
        if (index > 0) {
            rowIndex = index >= this.rowLabels.length ? this.rowLabels.length - 1 : index;
        }
        return rowIndex;
    }

    /**
     * Distance to move the popup left from the view's left edge. Together with the arrow set at
     * contentW - dp_28 in initGuideView, the arrow ends up dp_38 minus dp_28 to the right of the
     * view's left padding.
     */
    private int getPopOffsetX(int contentW) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(contentW)}, this, changeQuickRedirect, false, 38418, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return contentW - getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_38) - getPaddingLeft();
    }

    /**
     * The twelve-row layout is recognised only by the label count that initPres set.
     */
    private boolean hasTwelveRows() {
        return this.rowLabels.length == FULL_ROW_COUNT;
    }

    /**
     * Type 0 points the bubble arrow up at the top big-order row; any other type points it down at
     * the last row. The detail link opens that row's web page and reports the matching check key
     * with its page id.
     */
    private void initGuideView(BubbleLayout layout, final int type) {
        final int rowIndex;
        if (PatchProxy.proxy(new Object[]{layout, new Integer(type)}, this, changeQuickRedirect, false, 38421, new Class[]{BubbleLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        layout.setArrowPosition(getPopContentWidth() - getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_28));
        layout.setBubbleColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.ddtx_guide_bg));
        TextView title = (TextView) layout.findViewById(com.evtanix.ifind.android.R.id.bubble_guide_content);
        TextView more = (TextView) layout.findViewById(com.evtanix.ifind.android.R.id.tv_detail);
        View divider = layout.findViewById(com.fennevex.R.id.divider);
        title.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.ddtx_guide_text_color));
        more.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.ddtx_guide_text_color));
        divider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.ddtx_guide_divider_color));
        title.setText(getResources().getString(com.evtanix.ifind.android.R.string.ddtx_what_is_big_order));
        if (type == 0) {
            layout.setArrowDirection(ArrowDirection.TOP);
            rowIndex = 0;
        } else {
            layout.setArrowDirection(ArrowDirection.BOTTOM);
            rowIndex = this.rowLabels.length - 1;
        }
        more.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38429, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StockWDMM.this.gotoWebPage(rowIndex);
                String pageId = type == 0 ? StockWDMM.PRESSURE_PAGE_ID : StockWDMM.SUPPORT_PAGE_ID;
                HexinCBASUtil.sendJumpCbasWithPage(type == 0 ? StockWDMM.CBAS_PRESSURE_CHECK_KEY : StockWDMM.CBAS_SUPPORT_CHECK_KEY,
                        new CbasJumpPageModel(String.valueOf(2804), null, pageId), false);
            }
        });
    }

    /**
     * True when the view's top in the window is at or below the status bar plus the title bar,
     * that is, not hidden under them.
     */
    private boolean isBelowTitleBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38422, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getTopInWindow() >= UIFrameworkConfig.getStatusBarHeightForActivity(getContext(), MiddlewareProxy.getCurrentActivity()) + getResources().getDimensionPixelOffset(com.fennevex.R.dimen.titlebar_height);
    }

    /**
     * True when the view's bottom reaches at least one row height plus bottom padding below the
     * title bar, so the last row can still be seen.
     */
    private boolean isBottomVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38423, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(getContext(), MiddlewareProxy.getCurrentActivity());
        int titleBarHeight = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.titlebar_height);
        int bottomPosition = getTopInWindow() + getHeight();
        return bottomPosition >= statusBarHeight + titleBarHeight + this.averageHeight + getPaddingBottom();
    }

    /**
     * Only the first and last rows can qualify, and only with a value that is neither empty nor
     * "--" while the big-order condition from initPres holds.
     */
    private boolean isClickableCell(int row, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(row), value}, this, changeQuickRedirect, false, 38415, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (row == 0 || row == this.rowLabels.length - 1) {
            return (TextUtils.isEmpty(value) || TextUtils.equals(value, "--") || !NewTTOConfig.isBigOrderEnabled() || !StockMarketUtils.isSzStockOrGem(this.mStockInfo)) ? false : true;
        }
        return false;
    }

    /**
     * Queues the guide with GuideManager rather than showing it at once. When the manager attaches
     * its dismiss listener, the conditions are checked again: if they pass, the popup appears 200
     * ms later on GlobalHandler; if not, the listener is told at once that nothing is shown.
     */
    private void showGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GuideManager.HexinGuide guide = new GuideManager.HexinGuide() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 38427, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (StockWDMM.this.shouldShowGuide()) {
                    GlobalHandler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38428, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            StockWDMM.this.showGuidePopup();
                        }
                    }, 200L);
                } else if (listener != null) {
                    listener.onShowStateChanged(false);
                }
            }
        };
        GuideManager.getInstance().addQueuedGuide(guide);
    }

    /**
     * Rows other than the first and last leave both keys null and report nothing; the top row uses
     * the pressure key and page id, the bottom row the support ones.
     */
    private void reportGuideClick(int rowIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(rowIndex)}, this, changeQuickRedirect, false, 38409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String cbasKey = null;
        String freshTabId = null;
        if (rowIndex == 0) {
            cbasKey = CBAS_PRESSURE_KEY;
            freshTabId = PRESSURE_PAGE_ID;
        } else if (rowIndex == this.rowLabels.length - 1) {
            cbasKey = CBAS_SUPPORT_KEY;
            freshTabId = SUPPORT_PAGE_ID;
        }
        if (!TextUtils.isEmpty(cbasKey) || !TextUtils.isEmpty(freshTabId)) {
            CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(2804), null, freshTabId);
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasKey, false, null, this.mStockInfo, model);
        }
    }

    /**
     * Sizes the popup with -2 (WRAP_CONTENT) on both axes. The empty BitmapDrawable background
     * together with outside-touchable lets a tap outside close it. It is placed at absolute window
     * coordinates (gravity 0) near the chosen row. The preference write that follows stops
     * shouldShowGuide from allowing the guide again.
     */
    private void showGuidePopup() {
        String key;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int type = getDDTXGuideType();
        View root = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.guide_ddtx_layout, null);
        BubbleLayout layout = (BubbleLayout) root;
        initGuideView(layout, type);
        this.guidePopup = new PopupWindow(layout, -2, -2);
        this.guidePopup.setFocusable(true);
        this.guidePopup.setOutsideTouchable(true);
        this.guidePopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        this.guidePopup.setBackgroundDrawable(new BitmapDrawable());
        int[] location = {0, 0};
        getLocationInWindow(location);
        int posX = location[0] - getPopOffsetX(getPopContentWidth());
        int posY = location[1] + (int) (type == 0 ? getPressureGuidePopPosYOffset() : getSupportGuidePopPosYOffset());
        this.guidePopup.showAtLocation(this, 0, posX, posY);
        SPUtils.commitBooleanDefault("sp_name_ddtx", "sp_key_ddtx_guide_wdmm", true);
        if (type == 0) {
            key = CBAS_PRESSURE_SHOW_KEY;
        } else {
            key = CBAS_SUPPORT_SHOW_KEY;
        }
        HexinCBASUtil.sendStockBehaviorCbas(key, this.mStockInfo, false);
    }

    /**
     * If the top of the view is hidden under the title bar but its bottom is visible, only the
     * bottom row can be pointed at, so type 1 is returned; otherwise type 0 or 1 is picked at
     * random with roughly equal chance.
     */
    private int getDDTXGuideType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38426, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!isBelowTitleBar() && isBottomVisible()) {
            return 1;
        }
        return new Random().nextInt(100) % 2 == 0 ? 0 : 1;
    }

    /**
     * Estimates the bubble width as dp_56 plus the measured widths of the title text and the
     * look-over button text, both measured at dp_14 text size.
     */
    private int getPopContentWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38419, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_14));
        return getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_56) + ((int) paint.measureText(getResources().getString(com.evtanix.ifind.android.R.string.ddtx_what_is_big_order))) + ((int) paint.measureText(getResources().getString(com.fennevex.R.string.button_lookover)));
    }

    /**
     * Vertical offset from the view's top to just below the first row, where the upward-pointing
     * bubble starts.
     */
    private float getPressureGuidePopPosYOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38416, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return getPaddingTop() + this.averageHeight;
    }

    /**
     * Places the downward-pointing bubble above the last row: view height minus bottom padding
     * minus one row, raised by a further dp_38.
     */
    private float getSupportGuidePopPosYOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38417, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float popY = (getHeight() - getPaddingBottom()) - this.averageHeight;
        return popY - getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_38);
    }

    /**
     * Y coordinate of the view's top edge in window coordinates, from getLocationInWindow.
     */
    private int getTopInWindow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38424, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int[] location = {0, 0};
        getLocationInWindow(location);
        return location[1];
    }
}

/*
 * Draws a treemap of sector entries in which each cell's area is proportional to the absolute
 * value of a chosen metric and its color follows the percent change, with name, value and percent
 * text fitted inside the cell. Data enters through onReceive, is converted and sorted by
 * toStockNodes using the current dataType and select, then handed to layoutNodes, which needs the
 * size recorded by onMeasure, assigns areas, squarifies them, fits labels with layoutLabels and
 * swaps the finished list into rects on the UI thread for onDraw. The waiting and emptyShown flags
 * replace the treemap with a waiting message or an error message with a reload button;
 * postShowEmpty arms a delayed switch to the error state, which onReceive cancels. Touch handling
 * maps a tap to a cell through hitTestIndex and opens a detail frame, or fires the retry listener.
 * Nearly every method first asks PatchProxy whether a redirect supplies its result and returns
 * that instead.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 大盘板块的View
 */
public class BankuaiItemView extends View implements BKRequest.BkDataReceive {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BankuaiItemView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * One Paint serves both measuring and drawing; measureText, textHeight and baselineY change
     * its text size, so each drawing step sets size, color and style again before it draws.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final float unitScale = 1.0f;
    /**
     * Starting size for cell names, which layoutLabels shrinks from; like the other sizes and
     * strings here, it is read once from the application resources when the class loads.
     */
    private static final int nameTextSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_17);
    /**
     * Once the name size drops below this, the name shrink loop in layoutLabels gives the name
     * back the cell's horizontal padding; the size can still go lower, down to 1.
     */
    private static final int minNameSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_8);
    private static final int dataTextSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_12);
    /**
     * Floor for the value and percent sizes: the shrink loops in layoutLabels stop when they reach
     * it, without measuring at it.
     */
    private static final int minDataSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_7);
    //间距
    private static final int rowGap = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_8);
    /**
     * Gap between the value line and the percent line; calcNodeHeight counts it only when both
     * lines are shown.
     */
    private static final int innerGap = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_6);
    //单元格文本左右两边的padding
    private static final int cellPadding = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_8);

    /**
     * Size of the reload button drawn by drawError; its half height is also used as the gap
     * between the error text and the button.
     */
    private static final int buttonWidth = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_76);
    private static final int buttonHeight = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_32);

    /**
     * jlrLabel and zfLabel are prefixed to the first cell's value and percent texts in
     * layoutLabels; noDataText and retryText form the two lines onDraw shows when data arrived but
     * produced no cells.
     */
    private static final String jlrLabel = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_jlr), zfLabel = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_zf), noDataText = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_no_bk), retryText = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_retry);
    private static final String waitingText = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_wait);
    private static final String errorText = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_error);
    private static final String reloadText = HXCommonContext.getAppContext().getResources().getString(R.string.hs_hot_bk_reload);

    private static final int emptyTextSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_14);
    private static final int buttonTextSize = HXCommonContext.getAppContext().getResources().getDimensionPixelSize(R.dimen.DP_13);

    /**
     * 这时候就发现没有数据，但是可能网络请求还要执行过程中，这里暂时延时一段时间发现没有数据
     */
    private static final int emptyDelayMillis = 20 * 1000;

    /**
     * Set only by the runnable posted from onMeasure; layoutNodes does nothing while it is null.
     */
    Rect bounds;
    /**
     * Last measured size, compared in onMeasure to detect a resize and used as the total treemap
     * area in layoutNodes.
     */
    int viewWidth, viewHeight;

    //转换后的板块数据
    List<StockNode> stockNodes;

    /**
     * 所有的板块数据转换成矩形区域
     */
    private List<StockRect> rects = new ArrayList<>();

    public enum DataType {
        JLR("主力净流入"), JLC("主力净流出"), ZF("涨幅地图"), DF("跌幅地图");
        public static ChangeQuickRedirect changeQuickRedirect;
        String name;

        DataType(String name) {
            this.name = name;
        }

        public static DataType getType(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 80657, new Class[]{String.class}, DataType.class);
            if (result.isSupported) {
                return (DataType) result.result;
            }
            if (TextUtils.equals(JLR.name, type)) {
                return JLR;
            } else if (TextUtils.equals(JLC.name, type)) {
                return JLC;
            } else if (TextUtils.equals(ZF.name, type)) {
                return ZF;
            } else if (TextUtils.equals(DF.name, type)) {
                return DF;
            } else {
                return null;
            }
        }

        public static String getCbas(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 80658, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (TextUtils.equals(JLR.name, type)) {
                return "mapzhulijlr";
            } else if (TextUtils.equals(JLC.name, type)) {
                return "mapzhulijlc";
            } else if (TextUtils.equals(ZF.name, type)) {
                return "mapzhangfu";
            } else if (TextUtils.equals(DF.name, type)) {
                return "mapdiefu";
            } else {
                return null;
            }
        }
    }

    public enum Select {
        TODAY("今日"), THREEDAY("3日"), FIVEDAY("5日");
        public static ChangeQuickRedirect changeQuickRedirect;
        String name;

        Select(String name) {
            this.name = name;
        }

        public static Select getSelect(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 80661, new Class[]{String.class}, Select.class);
            if (result.isSupported) {
                return (Select) result.result;
            }
            if (TextUtils.equals(TODAY.name, type)) {
                return TODAY;
            } else if (TextUtils.equals(THREEDAY.name, type)) {
                return THREEDAY;
            } else if (TextUtils.equals(FIVEDAY.name, type)) {
                return FIVEDAY;
            } else {
                return null;
            }
        }

        public static String getCbas(String type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 80662, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (TextUtils.equals(TODAY.name, type)) {
                return "today";
            } else if (TextUtils.equals(THREEDAY.name, type)) {
                return "day3";
            } else if (TextUtils.equals(FIVEDAY.name, type)) {
                return "day5";
            } else {
                return null;
            }
        }
    }

    /**
     * Read by toStockNodes when data arrives; changing them through the setters does not re-lay
     * existing cells, so they must be set before the next onReceive to take effect.
     */
    DataType dataType = DataType.JLR;
    Select select = Select.TODAY;

    /**
     * Cached by findScrollParent on first successful search and used when the direct-parent
     * intercept path is not taken.
     */
    private SelfScrollCoordinatorLayout scrollParent;
    /**
     * 当前被按住的区域
     */
    SquarifiedRectangularTreemap.WrapRect<StockNode> pressedRect = null;
    /**
     * 用户按下时的坐标
     */
    float downX, downY;

    /**
     * 小于touchSlop就认为是点击
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * 为的是减少绘制文字的时候性能的消耗的一些中间数据
     */
    SparseArray<Float> textHeightCache = new SparseArray<>();
    /**
     * Per text size descent, filled lazily by baselineY; like textHeightCache it is keyed by pixel
     * size and never cleared.
     */
    SparseArray<Float> textDescentCache = new SparseArray<>();

    /**
     * 按下到抬起中是否是点击的操作
     */
    boolean tapPending = true;

    /**
     * 这个数据是异步线程运行的，所以加上volatile
     */
    volatile boolean emptyShown = false;

    /**
     * While true, onDraw shows only the waiting text and onTouchEvent falls back to default
     * handling.
     */
    volatile boolean waiting = false;

    /**
     * Written by drawError every time it draws the reload button, so hitRetryButton tests against
     * the last drawn position.
     */
    RectF retryBounds = new RectF();
    /**
     * Set on ACTION_DOWN; a retry fires only when both the down and the up land inside
     * retryBounds.
     */
    boolean retryPressed = false;

    OnRetryClick retryClickListener;

    /**
     * 不是多线程的
     */
    boolean hasData = false;

    /**
     * When true and the view has a parent, intercept control goes through
     * requestDisallowInterceptTouchEvent; when false it goes through the
     * SelfScrollCoordinatorLayout ancestor instead.
     */
    private boolean parentDisallowIntercept = true;
    /**
     * Joined with a dot and the clicked item name to form the event name sent by CBASUtil in
     * onStockNodeClick.
     */
    private String cbasPrefix = "bkzjrlt";
    /**
     * Sent as the "type" parameter of the click event built with NewCBASBuilder.
     */
    private String id = "";

    public void setCbas(String cbas) {
        this.cbasPrefix = cbas;
    }

    public void setNewCbas(String id) {
        this.id = id;
    }

    public void setSetParentDisallowInterceptTouchEvent(boolean parentDisallowIntercept) {
        this.parentDisallowIntercept = parentDisallowIntercept;
    }

    /**
     * 这里的节点是一个板块数据
     */
    public class StockNode {
        public String itemName;
        public String stockName;
        public String secCode;
        public String marketId;
        public String template;
        public String templateExt;
        /**
         * Absolute value drives both the sort order in toStockNodes and the cell area in
         * layoutNodes.
         */
        public float sortValue;
        /**
         * Color resource chosen by colorResForChange from the parsed percent; onDraw fills the
         * cell with it.
         */
        public int colorRes;
        /**
         * Already formatted by formatValue, with a sign; layoutLabels may prefix labels to copies
         * of them on the first cell.
         */
        public String valueText, percentText;
    }

    public class StockRect extends SquarifiedRectangularTreemap.WrapRect<StockNode> {
        /**
         * Filled by layoutLabels; if the name cannot fit, they stay at zero, false and null, and
         * drawNodeText then draws no text in that cell.
         */
        int nameSize = 0, dataSize = 0;
        boolean showValue = false, showPercent = false;
        String nameText, valueText, percentText;

        StockRect() {

        }
    }

    public BankuaiItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BankuaiItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This color is replaced before every draw; the fill style is what matters until drawing
        // sets it again.
        paint.setColor(0xFF0000FF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 80628, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout depends on size, so a changed measured size triggers a relayout; the first
        // nonzero measure always counts as a change because both fields start at 0.
        final int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w;
            viewHeight = h;
            // Posted so bounds and layoutNodes run after measuring finishes; layoutNodes reuses
            // the last converted stockNodes, so a resize redraws without new data.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80652, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    bounds = new Rect(0, 0, viewWidth, viewHeight);
                    layoutNodes(stockNodes);
                }
            });
        }
    }

    /**
     * Linear scan over rects in their current order; returns the index of the first cell
     * containing the point, or -1 when none does.
     */
    private int hitTestIndex(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 80633, new Class[]{Float.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Edges are inclusive, so a point exactly on a shared border hits the cell that comes
        // first in rects.
        for (int i = 0; i < rects.size(); i++) {
            SquarifiedRectangularTreemap.WrapRect<StockNode> stockRect = rects.get(i);
            if (stockRect.left <= x && x <= stockRect.right && stockRect.top <= y && y <= stockRect.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a fractional change (0.05 means 5%) to one of seven color resources. Example: 0.03 is
     * above 0.02 but not above 0.05, so it gets hot2 in the default scheme and green2 when
     * isRiseDownRedUp is true.
     */
    private int colorResForChange(float percent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(percent)}, this, changeQuickRedirect, false, 80646, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An exact zero is grey in both schemes; any other value falls into one of three bands per
        // sign.
        if (Float.compare(percent, 0.0f) == 0) {
            return R.color.hs_hot_bk_grey;
        }
        // The two branches use the same thresholds and only swap the hot and green families.
        if (!HxThemeManager.isRiseDownRedUp()) {
            if (((double) percent) > 0.05d) {
                return R.color.hs_hot_bk_hot3;
            } else if (percent > 0.02d) {
                return R.color.hs_hot_bk_hot2;
            } else if (percent > 0) {
                return R.color.hs_hot_bk_hot1;
            } else if (percent > -0.02d) {
                return R.color.hs_hot_bk_green1;
            } else if (percent > -0.05d) {
                return R.color.hs_hot_bk_green2;
            } else {
                return R.color.hs_hot_bk_green3;
            }
        } else {
            if (percent > 0.05d) {
                return R.color.hs_hot_bk_green3;
            } else if (percent > 0.02d) {
                return R.color.hs_hot_bk_green2;
            } else if (percent > 0) {
                return R.color.hs_hot_bk_green1;
            } else if (percent > -0.02d) {
                return R.color.hs_hot_bk_hot1;
            } else if (percent > -0.05d) {
                return R.color.hs_hot_bk_hot2;
            } else {
                return R.color.hs_hot_bk_hot3;
            }
        }
    }

    /**
     * Scales by magnitude and always gives a leading sign. Example: 250000000 gives "2.50亿" then
     * "+2.50亿"; 12345 gives "+1.23万"; with appendPrefix true, 0.0123 gives "+1.23%"; with it
     * false, -3.5 gives "-3.50".
     */
    private String formatValue(float value, boolean appendPrefix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(value), Byte.valueOf(appendPrefix ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80647, new Class[]{Float.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = null;
        DecimalFormat deFormat = new DecimalFormat("0.00");
        // The comparison is strict, so exactly 100000000 falls to the next branch and prints as
        // 10000.00万.
        if (Math.abs(value) > 100000000) {
            float t = value / 10000 / 10000;
            ret = deFormat.format(t) + "亿";
        } else if (Math.abs(value) >= 10000) {
            float t = value / 10000;
            ret = deFormat.format(t) + "万";
        } else {
            if (appendPrefix) {
                ret = deFormat.format(value * 100) + "%";
            } else {
                ret = deFormat.format(value);
            }
        }
        // DecimalFormat already writes a minus for negative values, so these checks add a sign
        // only when the text has none.
        if (Float.compare(value, 0.0f) >= 0) {
            if (!ret.startsWith("+")) {
                ret = "+" + ret;
            }
        } else {
            if (!ret.startsWith("-")) {
                ret = "-" + ret;
            }
        }
        return ret;
    }

    /**
     * Draws exactly one state, checked in this order: waiting text, error with reload button,
     * nothing before any data, a two-line empty message, or the colored cells with their labels.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 80635, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (waiting) {
            drawWaiting(canvas);
            return;
        }
        if (emptyShown) {
            drawError(canvas);
            return;
        }
        if (!hasData) {
            return;
        }
        // Reached after onReceive with null or empty input, or after a clear, while hasData is
        // still true.
        if (rects == null || rects.size() == 0) {
            float noDataWidth = measureText(noDataText, emptyTextSize);
            float retryWidth = measureText(retryText, emptyTextSize);
            float textHeight = textHeight(emptyTextSize);
            paint.setTextSize(emptyTextSize);
            paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.gray_666666));
            paint.setStyle(Paint.Style.FILL);
            /**
             * 因为要放置两行文字
             */
            float baseline = baselineY((viewHeight - (cellPadding + textHeight * 2)) / 2 + textHeight, emptyTextSize);
            // The two lines plus cellPadding form one block centered vertically. Example:
            // viewHeight 400, textHeight 20, cellPadding 24 gives a 64 tall block starting at 168,
            // so the first line's text bottom sits at 188 before baselineY subtracts the descent.
            canvas.drawText(noDataText, (viewWidth - noDataWidth) / 2, baseline, paint);
            canvas.drawText(retryText, (viewWidth - retryWidth) / 2, baseline + textHeight + cellPadding, paint);
            return;
        }
        if (rects != null) {
            paint.setStyle(Paint.Style.FILL);
            for (StockRect rect : rects) {
                paint.setColor(getResources().getColor(rect.data.colorRes));
                // Each cell is inset 1 pixel on every side, leaving a 2 pixel seam between
                // neighboring cells.
                canvas.drawRect(rect.left + 1, rect.top + 1, rect.right - 1, rect.bottom - 1, paint);
                drawNodeText(canvas, rect);
            }
        }
    }

    /**
     * Called with a fresh node list; it marks that data has arrived, leaves the error state,
     * cancels a pending empty timer and rebuilds the layout, keeping the converted list in
     * stockNodes for later resizes.
     */
    @Override
    public void onReceive(List<BKRequest.BkNode> nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 80649, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        hasData = true;
        emptyShown = false;
        removeCallbacks(emptyRunnable);
        // Null or empty input turns into a null list here, which layoutNodes treats as clearing
        // all cells.
        layoutNodes(stockNodes = toStockNodes(nodes));
    }

    /**
     * 这里返回值是确定onNodeClick已经被消耗
     */
    public boolean onStockNodeClick(int index, StockNode node) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index), node}, this, changeQuickRedirect, false, 80630, new Class[]{Integer.TYPE, StockNode.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An external listener gets the first chance; if it returns true, no default navigation
        // happens.
        if ((stockNodeClickListener != null && stockNodeClickListener.onNodeClick(node))) {
            return true;
        }
        // Reached only when no listener consumed the click; a null node cannot be opened.
        if (node == null) {
            return false;
        }
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();

        com.evtanix.ifind.tool.data.List names = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List codeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketIdList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List templateList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List template2List = new com.evtanix.ifind.tool.data.List();
        // Collects the fields of every laid-out cell in rects order, so index, which is the tapped
        // cell's position in rects, points at the same entry in these parallel lists.
        for (int j = 0; j < rects.size(); j++) {
            StockRect stockRect = rects.get(j);
            StockNode node1 = stockRect != null ? stockRect.data : null;
            if (node1 != null) {
                names.add(node1.itemName);
                stockNames.add(node1.stockName);
                codeList.add(node1.secCode);
                marketIdList.add(node1.marketId);
                templateList.add(node1.template);
                template2List.add(node1.templateExt);
            }
        }
        titleLabelListStruct.setStockListIndex(index);
        titleLabelListStruct.setStockNames(names);
        titleLabelListStruct.setStockCodes(stockNames);
        titleLabelListStruct.setStockHexinCodes(codeList);
        titleLabelListStruct.setStockMarketIds(marketIdList);
        titleLabelListStruct.setSameMarket(HexinUtils.isListAllSameText(marketIdList));
        titleLabelListStruct.setTemplates(templateList);
        titleLabelListStruct.setTemplate2List(template2List);
        // Builds the navigation action for the tapped node, sends two click events (one through
        // CBASUtil, one through NewCBASBuilder), then executes the action on the activity found
        // from this view's context.
        EQAction action = new EQGotoFrameAction(1, 5233);
        EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(node.itemName, node.stockName, node.secCode, node.marketId);
        basicStockInfo.template = node.template;
        basicStockInfo.templateExt = node.templateExt;
        EQRunTimeParam eqGotoParam = new EQGotoParam(1, basicStockInfo);
        eqGotoParam.resetDefaults();
        action.setParam(eqGotoParam);
        CBASUtil.sendCbasToFrame(cbasPrefix + "." + node.itemName, 5233);
        new NewCBASBuilder().addParam("type", id).addParam("itemName", node.itemName).addParam("secCode", node.secCode).addParam("marketId", node.marketId).addParam("stock", node.stockName).send("_Dapanheatmap_bankuaimingcheng", Action.CLICK, false);
        ModuleProxy.executeAction(AppProvider.Companion.findActivityFrom(getContext()), action);
        return true;
    }

    /**
     * Claims the gesture on ACTION_DOWN, then on ACTION_UP decides between a retry press and a
     * cell tap; any movement past touchSlop turns the gesture into a scroll that is handed back to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 80629, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // While waiting, cells and the retry button are not live, so events go straight to the
        // default handler.
        if (waiting) {
            return super.onTouchEvent(event);
        }
        final float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            // Blocks parent interception at once so the parent cannot take the gesture before the
            // view decides whether it is a tap.
            case MotionEvent.ACTION_DOWN: {
                requestParentDisallowIntercept(true);
                int index = hitTestIndex(x, y);
                pressedRect = index >= 0 && index < rects.size() ? rects.get(index) : null;
                tapPending = true;
                retryPressed = hitRetryButton(x, y);
                downX = x;
                downY = y;
                // Returning true is what makes the later MOVE and UP events arrive here.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int index = hitTestIndex(x, y);
                SquarifiedRectangularTreemap.WrapRect<StockNode> stockRect = index >= 0 && index < rects.size() ? rects.get(index) : null;
                // The retry check runs before the cell check, so a press on the reload button
                // never also opens a cell.
                if (retryPressed && hitRetryButton(x, y)) {
                    if (retryClickListener != null) {
                        retryClickListener.onRetry();
                    }
                    return true;
                }
                // A tap needs the same cell under both down and up and no drag in between; a
                // release over a different cell does nothing.
                if (pressedRect == stockRect && stockRect != null && tapPending) {
                    return onStockNodeClick(index, pressedRect.data);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Uses the sum of horizontal and vertical distance. Example: with touchSlop 8,
                // moving 5 across and 4 down gives 9, which ends the tap and lets the parent
                // intercept again.
                if (Math.abs(x - downX) + Math.abs(y - downY) > touchSlop) {
                    requestParentDisallowIntercept(false);
                    //被滑动了就不再认为是点击
                    tapPending = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Switches between two mechanisms: the standard parent request, or the interception toggle on
     * a SelfScrollCoordinatorLayout ancestor, where disallowing means turning intercept off.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80631, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //让上面的CoordinatorLayout不要拦截Touch事件
        if (getParent() != null && parentDisallowIntercept) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        } else {
            // Taken when there is no parent or parentDisallowIntercept is false; if no ancestor of
            // that type exists, nothing is changed.
            findScrollParent();
            if (scrollParent != null) {
                scrollParent.setInterceptMove(!disallow);
            }
        }
    }

    /**
     * 找到父布局
     */
    private void findScrollParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Searches upward only while nothing is cached; the first matching ancestor is kept, and a
        // failed search is repeated on the next call.
        if (scrollParent == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof SelfScrollCoordinatorLayout) {
                    scrollParent = (SelfScrollCoordinatorLayout) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
    }

    /**
     * Takes effect only on the next data conversion; existing cells keep their sort values and
     * areas.
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setSelect(Select select) {
        this.select = select;
    }

    /**
     * 返回值是文字总高度+间距
     */
    float calcNodeHeight(int nameSize, int dataSize, boolean isValueShowed, boolean isPercentShowed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(nameSize), Integer.valueOf(dataSize), Byte.valueOf(isValueShowed ? (byte) 1 : (byte) 0), Byte.valueOf(isPercentShowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80640, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Sums the name height, the heights of the shown data lines, innerGap when both data lines
        // are shown, and rowGap when at least one is. Example: name 24, data 16, gaps 6 and 8 with
        // both shown gives 24 + 16 + 16 + 6 + 8 = 70.
        return textHeight(nameSize) + (isValueShowed ? textHeight(dataSize) : 0) + (isPercentShowed ? textHeight(dataSize) : 0) + ((isValueShowed && isPercentShowed) ? innerGap : 0) + ((isValueShowed || isPercentShowed) ? rowGap : 0);
    }

    /**
     * 由文字底部的坐标换算出绘制用的基线坐标
     */
    float baselineY(float startY, int textSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(startY), Integer.valueOf(textSize)}, this, changeQuickRedirect, false, 80641, new Class[]{Float.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // startY is the bottom of the text box; subtracting the font's descent for this size gives
        // the baseline that drawText needs, and the descent is cached per size.
        if (textDescentCache.get(textSize) != null) {
            return startY - textDescentCache.get(textSize);
        }
        paint.setTextSize(textSize);
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textDescentCache.put(textSize, fontMetrics.descent);
        return startY - fontMetrics.descent;
    }

    /**
     * Height of a text line as descent minus ascent (ascent is negative), cached per size so
     * repeated layout passes skip font metric lookups.
     */
    synchronized float textHeight(int textSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(textSize)}, this, changeQuickRedirect, false, 80643, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Float height = textHeightCache.get(textSize);
        if (height != null) {
            return height;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        textHeightCache.put(textSize, h);
        return h;
    }

    /**
     * Converts raw nodes into display nodes, choosing the value and percent fields by select and
     * the sort value by dataType, then sorts them largest absolute sort value first; returns null
     * on null or empty input.
     */
    private List<StockNode> toStockNodes(List<BKRequest.BkNode> nodes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 80645, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        List<StockNode> stockNodeList = new ArrayList<>();
        for (BKRequest.BkNode node : nodes) {
            StockNode sNode = new StockNode();
            sNode.itemName = node.fieldValue55;
            sNode.stockName = node.fieldValue4;
            sNode.secCode = node.fieldValue36018;
            sNode.marketId = node.fieldValue34338;
            sNode.template = node.fieldValue35036;
            sNode.templateExt = node.fieldValue35037;
            // Select decides which pair of raw fields supplies the value and percent texts; both
            // are parsed and then reformatted below.
            switch (select) {
                case TODAY:
                    sNode.valueText = node.fieldValue34359;
                    sNode.percentText = node.fieldValue34313;
                    break;
                case THREEDAY:
                    sNode.valueText = node.fieldValue34360;
                    sNode.percentText = node.fieldValue34362;
                    break;
                case FIVEDAY:
                    sNode.valueText = node.fieldValue34361;
                    sNode.percentText = node.fieldValue34376;
                    break;
            }
            // The raw texts are parsed to numbers so they can be reformatted uniformly and reused
            // for sorting and coloring.
            float tmpWorth = parsePercent(sNode.percentText);
            float tmpZf = parsePercent(sNode.valueText);
            sNode.valueText = formatValue(tmpZf, false);
            sNode.percentText = formatValue(tmpWorth, true);
            // The two net-flow types sort by the value, the two change types by the percent.
            switch (dataType) {
                case JLR:
                case JLC:
                    sNode.sortValue = tmpZf;
                    break;
                case ZF:
                case DF:
                    sNode.sortValue = tmpWorth;
                    break;
            }
            // Color always follows the percent, whatever dataType is.
            sNode.colorRes = colorResForChange(tmpWorth);
            stockNodeList.add(sNode);
        }
        // Orders by descending absolute value, so large inflows and large outflows both come
        // first; ties keep their input order because Collections.sort is stable.
        Collections.sort(stockNodeList, new Comparator<StockNode>() {
            @Override
            public int compare(StockNode o1, StockNode o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 80654, new Class[]{StockNode.class, StockNode.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                float absValue1 = Math.abs(o1.sortValue);
                float absValue2 = Math.abs(o2.sortValue);
                if (absValue1 > absValue2) {
                    return -1;
                } else if (absValue1 < absValue2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return stockNodeList;
    }

    /**
     * Reads a number whose last character may be a unit. Examples: "12.5%" gives 0.125, "1.5万"
     * gives 15000, "3.2亿" gives 320000000, "123" gives 123; empty or unparseable text gives 0.
     */
    private float parsePercent(String percentStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{percentStr}, this, changeQuickRedirect, false, 80648, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Empty or null text counts as 0, which colors the cell grey and gives it no area.
        if (TextUtils.isEmpty(percentStr)) {
            return 0;
        }
        int len = percentStr.length();
        // The last character is always cut first; if the rest cannot be parsed the result is 0,
        // even when the whole string has no unit.
        String priceStr = percentStr.substring(0, len - 1);
        float basePrice;
        try {
            basePrice = Float.valueOf(priceStr);
        } catch (NumberFormatException e) {
            return 0;
        }

        // Any last character other than the three units means there was no unit, so the whole
        // string is parsed again.
        String unit = percentStr.substring(len - 1, len);
        switch (unit) {
            case "亿":
                return basePrice * 10000.0f * 10000.0f;
            case "万":
                return basePrice * 10000.0f;
            case "%":
                return basePrice / 100.0f;
            default:
                try {
                    return Float.valueOf(percentStr);
                } catch (NumberFormatException e) {
                    return 0;
                }
        }
    }

    /**
     * Called when a request found no data. If the view is already waiting or showing the error,
     * the cells are cleared now; otherwise the error state is scheduled after emptyDelayMillis so
     * a late response can still arrive.
     */
    public void postShowEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(emptyRunnable);
        // Any earlier scheduled switch is cancelled first, so repeated calls leave at most one
        // pending.
        if (waiting || emptyShown) {
            stockNodes = null;
            rects.clear();
            postInvalidate();
        } else {
            // onReceive removes this callback, so data arriving within the delay keeps the error
            // screen from appearing.
            postDelayed(emptyRunnable, emptyDelayMillis);
        }
    }

    /**
     * Switches to the error state: drops the converted data and cells so no stale cells remain
     * behind the reload button.
     */
    Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80651, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            emptyShown = true;
            stockNodes = null;
            rects.clear();
            invalidate();
        }
    };

    /**
     * Turns nodes into cells: each gets an area share of viewWidth times viewHeight by its
     * absolute sort value, the treemap places them inside bounds, and labels are fitted per cell
     * before the list is swapped in on the UI thread.
     */
    void layoutNodes(final List<StockNode> nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, changeQuickRedirect, false, 80644, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called before the first measure, the data is only remembered in stockNodes; the runnable
        // posted from onMeasure lays it out later.
        if (viewWidth == 0 || viewHeight == 0 || bounds == null) {
            //View的宽度或者是高度不对的
            return;
        }
        // A null list clears the cells; postInvalidate is used because this path can run off the
        // UI thread.
        if (nodes == null) {
            rects.clear();
            postInvalidate();
            return;
        }
        List<SquarifiedRectangularTreemap.WrapRect<StockNode>> items = new ArrayList<>();
        float totalWorth = 0.0f;
        // Total of absolute sort values, used as the denominator of each cell's area share.
        for (int i = 0; i < nodes.size(); i++) {
            totalWorth += Math.abs(nodes.get(i).sortValue);
        }
        for (int i = 0; i < nodes.size(); i++) {
            StockRect wrapRect = new StockRect();
            wrapRect.key = i;
            wrapRect.data = nodes.get(i);
            // Example: a 1000 by 500 view with absolute values 3 and 1 gives areas 375000 and
            // 125000.
            wrapRect.area = (viewWidth * viewHeight * Math.abs(wrapRect.data.sortValue)) / totalWorth;
            items.add(wrapRect);
        }
        // The container wraps the full view bounds with the full area as the space squarify
        // divides.
        SquarifiedRectangularTreemap.WrapRect<Object> container = new SquarifiedRectangularTreemap.WrapRect<>(bounds);
        container.area = viewWidth * viewHeight;
        SquarifiedRectangularTreemap.squarify(items, container);
        // Built in a local list so onDraw and hit tests never see a half-filled field; the field
        // is replaced in one posted step.
        final List<StockRect> rects = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SquarifiedRectangularTreemap.WrapRect item = items.get(i);
            // Only StockRect items carry label fields, so any other item type is skipped.
            if (!(item instanceof StockRect)) {
                continue;
            }
            StockRect node = (StockRect) item;
            // The position in items is passed so the first item gets the labelled texts.
            layoutLabels(node, i);
            rects.add(node);
        }
        // Posting makes the swap and invalidate happen on the UI thread, after any event already
        // queued there.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80653, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BankuaiItemView.this.rects.clear();
                BankuaiItemView.this.rects.addAll(rects);
                invalidate();
            }
        });
    }

    /**
     * Sets the paint size as a side effect; empty or null text measures as 0 without touching the
     * font.
     */
    float measureText(String text, int textSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, Integer.valueOf(textSize)}, this, changeQuickRedirect, false, 80642, new Class[]{String.class, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        paint.setTextSize(textSize);
        return TextUtils.isEmpty(text) ? 0 : paint.measureText(text);
    }

    /**
     * Finds the largest text sizes that fit: the name is shrunk to fit the width, then the value
     * and the percent, and finally both sizes shrink together until the stacked height fits,
     * dropping the percent and then the value if needed. On success, the chosen sizes, visibility
     * flags and texts are written into rect.
     */
    void layoutLabels(StockRect rect, int index) {
        if (PatchProxy.proxy(new Object[]{rect, Integer.valueOf(index)}, this, changeQuickRedirect, false, 80638, new Class[]{StockRect.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rect == null) {
            return;
        }
        StockNode node = rect.data;
        // 第一个的带上标签
        String nameText = node.itemName, valueText = index <= 0 ? jlrLabel + node.valueText : node.valueText, percentText = index <= 0 ? zfLabel + node.percentText : node.percentText;
        boolean showPercent = true;
        int nameSize = nameTextSize, dataSize = dataTextSize;
        // Usable box inside the cell after cellPadding on each side; it can go negative for thin
        // cells, in which case nothing fits.
        float maxCellWidth = rect.right - rect.left - 2 * cellPadding, maxCellHeight = rect.bottom - rect.top - 2 * cellPadding;
        float nameWidth = measureText(nameText, nameSize);
        float valueWidth = measureText(valueText, dataSize);
        float percentWidth = measureText(percentText, dataSize);
        // A text fits only when it is non-empty and strictly narrower than the usable width.
        boolean nameFits = !TextUtils.isEmpty(nameText) && nameWidth < maxCellWidth;
        boolean valueFits = !TextUtils.isEmpty(valueText) && valueWidth < maxCellWidth;
        boolean percentFits = !TextUtils.isEmpty(percentText) && percentWidth < maxCellWidth;
        // Shrinks the name one pixel size at a time; nameSize stops at the first size that fits,
        // or reaches 0 if none does.
        if (nameWidth > maxCellWidth) {
            boolean increased = false;
            for (; nameSize > 0; nameSize--) {
                //控制名字大小
                if (nameSize < minNameSize && !increased) {
                    // Done once, the first time the size drops below minNameSize, so small names
                    // may use the full cell width.
                    maxCellWidth += 2 * cellPadding;
                    increased = true;
                }
                if (measureText(nameText, nameSize) < maxCellWidth) {
                    nameFits = true;
                    break;
                }
            }
        }
        // A cell whose name cannot fit keeps its colored fill but gets no text at all.
        if (!nameFits) {
            //名字都放不下，还放啥
            return;
        }
        // Value sizes start at the smaller of dataTextSize and the final name size, so data never
        // starts larger than the name.
        if (valueWidth > maxCellWidth) {
            //控制涨幅大小
            for (dataSize = Math.min(dataTextSize, nameSize); dataSize > minDataSize; dataSize--) {
                if (measureText(valueText, dataSize) < maxCellWidth) {
                    valueFits = true;
                    break;
                }
            }
            // The labelled text did not fit, so the plain value without the prefix is tried over
            // the same size range.
            if (!valueFits) {
                valueText = node.valueText;
                for (dataSize = Math.min(dataTextSize, nameSize); dataSize > minDataSize; dataSize--) {
                    if (measureText(valueText, dataSize) < maxCellWidth) {
                        valueFits = true;
                        break;
                    }
                }
            }
        }
        if (percentWidth > maxCellWidth) {
            int percentSize;
            //控制涨跌幅的大小
            for (percentSize = valueFits ? dataSize : Math.min(dataTextSize, nameSize); percentSize > minDataSize; percentSize--) {
                if (measureText(percentText, percentSize) < maxCellWidth) {
                    percentFits = true;
                    break;
                }
            }
            // showPercent comes from the labelled attempt; if that failed, the plain percent text
            // is tried next.
            showPercent = percentFits;
            if (!percentFits) {
                percentText = node.percentText;
                //放不下就放原始的显示吧
                for (percentSize = valueFits ? dataSize : Math.min(dataTextSize, nameSize); percentSize > minDataSize; percentSize--) {
                    if (measureText(percentText, percentSize) < maxCellWidth) {
                        showPercent = true;
                        break;
                    }
                }
            }
            // Adopting the percent size for both lines is safe for the value, since that size
            // never exceeds the size the value was tested at.
            if (showPercent) {
                dataSize = percentSize;
            }
        } else {
            showPercent = percentFits;
        }
        // The widths fit, but the stacked lines may be too tall; the loop below shrinks both sizes
        // by one per pass until calcNodeHeight is below maxCellHeight.
        if (calcNodeHeight(nameSize, dataSize, valueFits, showPercent) > maxCellHeight) {
            //放不下了就缩小字体
            int calcNameSize = nameSize;
            int calcDataSize = dataSize;
            // calcDataSize never goes below minDataSize here, so this loop is left only through
            // the break or the early return.
            while (calcDataSize >= minDataSize) {
                if (calcNameSize > 0) {
                    calcNameSize--;
                } else {
                    // If the name size has reached 0 while data lines remain, it is reset to a
                    // small size so shrinking can continue.
                    calcNameSize = Math.min(nameSize, minNameSize);
                }
                // With only the name left at a small size, the vertical padding is given back and
                // the name shrinks one extra step per pass; at 0 the method returns and the cell
                // gets no text.
                if (!valueFits && !showPercent && calcNameSize <= minNameSize) {
                    // 只剩名字时不再保留上下的padding
                    maxCellHeight = rect.bottom - rect.top;
                    if (--calcNameSize <= 0) {
                        return;
                    }
                }
                if (calcDataSize > minDataSize) {
                    calcDataSize--;
                } else {
                    calcDataSize = minDataSize;
                }
                // Sizes are applied only when the height fits; other passes continue to shrink.
                if (calcNodeHeight(calcNameSize, calcDataSize, valueFits, showPercent) < maxCellHeight) {
                    break;
                }
                // Data is at its floor and still too tall: the percent is dropped first and sizes
                // restart from the width-fitted values; on a later pass the value is dropped the
                // same way.
                if (calcDataSize <= minDataSize) {
                    // 依次去掉涨跌幅、涨幅后从原字号重新尝试
                    if (showPercent) {
                        calcNameSize = nameSize;
                        calcDataSize = dataSize;
                        showPercent = false;
                        continue;
                    }
                    if (valueFits) {
                        calcNameSize = nameSize;
                        calcDataSize = dataSize;
                        valueFits = false;
                    }
                }
            }
            // The last tried sizes are kept; they are the ones that passed the height check.
            dataSize = calcDataSize;
            nameSize = calcNameSize;
        }

        // Stored for drawNodeText, which reads these fields rather than fitting again during
        // drawing.
        rect.nameSize = nameSize;
        rect.dataSize = dataSize;
        rect.showValue = valueFits;
        rect.showPercent = showPercent;
        rect.nameText = nameText;
        rect.valueText = valueText;
        rect.percentText = percentText;
    }

    /**
     * Draws the waiting text centered on both axes: the text box top is (viewHeight - textHeight)
     * / 2, and its bottom minus the descent gives the baseline.
     */
    void drawWaiting(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 80636, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float waitingWidth = measureText(waitingText, emptyTextSize);
        float textHeight = textHeight(emptyTextSize);
        paint.setTextSize(emptyTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        float baseline = baselineY((viewHeight - textHeight) / 2 + textHeight, emptyTextSize);
        canvas.drawText(waitingText, (viewWidth - waitingWidth) / 2, baseline, paint);
    }

    /**
     * Draws the error text and a rounded reload button below it as one vertically centered block
     * of text height plus one and a half button heights, and records the button rectangle for hit
     * testing.
     */
    void drawError(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 80637, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = errorText;
        float errorWidth = measureText(text, emptyTextSize);
        float textHeight = textHeight(emptyTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(emptyTextSize);
        paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        // The block's top is half the leftover height; the text sits at the top and the button
        // starts half a button height below the text.
        float baseline = baselineY((viewHeight - (textHeight + buttonHeight + buttonHeight / 2)) / 2 + textHeight, emptyTextSize);
        canvas.drawText(text, (viewWidth - errorWidth) / 2, baseline, paint);
        // Integer division on the int fields; the result is converted to float only afterwards.
        float buttonLeft = viewWidth / 2 - buttonWidth / 2;
        // Despite its name, this is the button's top edge: the text bottom plus a half-button gap.
        // It becomes retryBounds.top below.
        float buttonBottom = (viewHeight - (textHeight + buttonHeight + buttonHeight / 2)) / 2 + textHeight + buttonHeight / 2;
        paint.setStrokeWidth(2);
        paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        paint.setStyle(Paint.Style.STROKE);
        retryBounds.left = buttonLeft;
        // retryBounds is the only link between drawing and touch: hitRetryButton can only match
        // after this method has drawn at least once.
        retryBounds.top = buttonBottom;
        retryBounds.right = buttonLeft + buttonWidth;
        retryBounds.bottom = buttonBottom + buttonHeight;
        canvas.drawRoundRect(retryBounds, 4, 4, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        textHeight = textHeight(buttonTextSize);
        text = reloadText;
        float textWidth = measureText(text, buttonTextSize);
        float contentHeight = buttonHeight;
        // Places the label's text box centered inside the button: its bottom sits at top +
        // (textHeight + buttonHeight) / 2, and the descent is then subtracted for the baseline.
        baseline = baselineY(buttonBottom + (textHeight + contentHeight) / 2, buttonTextSize);
        canvas.drawText(text, buttonLeft + (buttonWidth - textWidth) / 2, baseline, paint);
    }

    /**
     * Draws the fitted texts of one cell centered horizontally, stacking name, value and percent
     * and centering the whole stack vertically using the same height formula layoutLabels used.
     */
    private void drawNodeText(Canvas canvas, StockRect rect) {
        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 80639, new Class[]{Canvas.class, StockRect.class}, Void.TYPE).isSupported) {
            return;
        }
        String nameText = rect.nameText, valueText = rect.valueText, percentText = rect.percentText;
        int nameSize = rect.nameSize, dataSize = rect.dataSize;
        boolean isValueShowed = rect.showValue, isPercentShowed = rect.showPercent;
        float nameWidth = measureText(nameText, nameSize);
        float valueWidth = isValueShowed ? measureText(valueText, dataSize) : 0;
        float percentWidth = isPercentShowed ? measureText(percentText, dataSize) : 0;
        float nameHeight = textHeight(nameSize);
        float dataHeight = isValueShowed ? textHeight(dataSize) : 0;
        float percentHeight = isPercentShowed ? textHeight(dataSize) : 0;
        float contentHeight = calcNodeHeight(nameSize, dataSize, isValueShowed, isPercentShowed);
        // The stack's top is half the spare height; adding the name height gives the bottom of the
        // name line, measured from the cell's top.
        float startY = (rect.bottom - rect.top - contentHeight) / 2 + nameHeight;
        // baselineY works in cell-relative coordinates, so rect.top is added to reach canvas
        // coordinates.
        float baseline = rect.top + baselineY(startY, nameSize);
        //第一行文字的底部基线
        float firstLineBaseline = rect.top + baselineY(startY + dataHeight + rowGap, dataSize);
        //第二行
        float secondLineBaseline = rect.top + baselineY(startY + rowGap + (isValueShowed ? dataHeight + innerGap : 0) + percentHeight, dataSize);
        // The value line's bottom is the name bottom plus rowGap plus its height; the percent line
        // adds the value line and innerGap only when the value is shown, so a lone percent takes
        // the value's place.
        paint.setTextSize(nameSize);
        float cellWidth = rect.right - rect.left;
        // All cell text is drawn in white over the colored fill.
        paint.setColor(Color.WHITE);
        if (!TextUtils.isEmpty(nameText)) {
            canvas.drawText(nameText, rect.left + (cellWidth - nameWidth) / 2, baseline, paint);
        }
        if (isValueShowed && !TextUtils.isEmpty(valueText)) {
            paint.setTextSize(dataSize);
            canvas.drawText(valueText, rect.left + (cellWidth - valueWidth) / 2, firstLineBaseline, paint);
        }
        if (isPercentShowed && !TextUtils.isEmpty(percentText)) {
            paint.setTextSize(dataSize);
            canvas.drawText(percentText, rect.left + (cellWidth - percentWidth) / 2, secondLineBaseline, paint);
        }
    }

    public OnRetryClick getOnRetryClick() {
        return retryClickListener;
    }

    public void setOnRetryClick(OnRetryClick retryClick) {
        this.retryClickListener = retryClick;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Select getSelect() {
        return select;
    }

    public interface OnRetryClick {
        void onRetry();
    }

    /**
     * Only active while the error screen is shown; inclusive edges match the stroked rounded
     * rectangle.
     */
    boolean hitRetryButton(float x, float y) {
        if (emptyShown && x >= retryBounds.left && x <= retryBounds.right && y >= retryBounds.top && y <= retryBounds.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Only sets the flag; unlike setWaiting it requests no redraw, so the caller has to trigger
     * one.
     */
    public void setShowEmpty(boolean emptyShow) {
        this.emptyShown = emptyShow;
    }

    /**
     * Calls invalidate directly, which Android expects on the UI thread.
     */
    public void setWaiting(boolean waiting) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(waiting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80634, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.waiting = waiting;
        invalidate();
    }

    public interface OnStockNodeClick {
        /**
         * 板块点击回调
         * @return 返回true代表由外部处理
         */
        boolean onNodeClick(StockNode node);
    }

    /**
     * Consulted first by onStockNodeClick; a true result stops the default navigation.
     */
    OnStockNodeClick stockNodeClickListener;

    public void setStockNodeClick(OnStockNodeClick stockNodeClick) {
        this.stockNodeClickListener = stockNodeClick;
    }

    public OnStockNodeClick getStockNodeClick() {
        return stockNodeClickListener;
    }
}

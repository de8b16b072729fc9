/*
 * Shows a ten-row quote table for one stock, with five sell levels above five buy levels or the
 * lending/borrowing labels, and lets the user tap a row to pick its price. request() builds a text
 * request from stockInfo and sends it through TradeProxy. receive() copies the fields listed in
 * fieldIds into priceTable and colorTable, sends a numeric current price to listeners through a
 * main-looper Handler, passes quote and previous-close values to PriceLimitManager, and schedules
 * a redraw. onDraw lays out the rows from presLabels and the tables; onTouchEvent turns a touch
 * into selectedIndex, and notifySelectPrice reports that row's price when the finger lifts. Most
 * methods first hand the call to PatchProxy and return at once when it reports isSupported;
 * setStockInfo must come before request(), because without a stock code no request is sent.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 *  五档买卖 View 类
 */
public class StockWDMMView extends View implements NetWorkClinet, ClearDataListener {

    /**
     * Static redirect that every PatchProxy.proxy check in this class receives; PatchProxy decides
     * from it whether a method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int BUY_ROW_INDEX = 10;
    private static final int COMMON_WU_TYPE = 1;
    private static final int SELL_ROW_INDEX = 8;
    private static final int LATEST_PRICE_KEY = 10;
    /**
     * COMMON_WU and GUOZHAI_WU are the values setPresType accepts; setPresType compares against
     * COMMON_WU_TYPE, which has the same value 1 as COMMON_WU.
     */
    public static final int COMMON_WU = 1;
    public static final int GUOZHAI_WU = 2;
    // 买一
    public static final int BUYINDEX = 10;
    // 卖一
    public static final int SELLINDEX = 8;
    //  最新价 key
    public static final int ZUIXINJIA_KEY = 10;
    //  昨收价 key
    public static final int ZUOSHOUJIA_KEY = 6;
    // 当前最新价
    protected double currentPrice = 0;
    // 当前最新价的颜色
    protected int currentPriceColor = 0;
    /**
     * Created lazily by the first add call, so it stays null until then. Being an ArrayList, it
     * keeps duplicates, and a listener added twice is notified twice.
     */
    protected ArrayList<StockWDMMSelectChangeListner> listeners;
    protected EQBasicStockInfo stockInfo;
    /**
     * Holds 20 entries in fieldIds order, two per display row: entry i*2 is row i's coloured first
     * value and entry i*2+1 is its second value. Only element 0 of each entry is read. onDraw
     * indexes up to i*2+1 = 19, so the table must keep all 20 entries.
     */
    protected String[][] priceTable;
    /**
     * Parallel to priceTable, with element 0 of each entry used as the colour of the first value.
     * clearData fills it with -1.
     */
    protected int[][] colorTable;
    /**
     * Read only by clear(): state 1 clears the table at once, and state 3 is moved to 2 while the
     * data is kept.
     */
    protected  int requestState;
    protected Paint textPaint;
    // 最新价一行
    protected String[] latestPriceRow;
    /**
     * Set on every onDraw as the inner height divided by the label count; onTouchEvent divides by
     * it to find the touched row, so it is 0 until the first draw.
     */
    protected float rowHeight;
    // 当前选中的行数
    protected int selectedIndex = -1;
    // 是否有有效的数据
    protected boolean hasData;


    // 所需要的字段ID
    private static final int[] fieldIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25,
            26, 27, 28, 29, 150, 151, 154, 155 };
    // 买卖五档标签
    private static final String[] presTypeOneLabels = { "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3",
            "买4", "买5" };
    // 借出借入五档标签
    private static final String[] presTypeTwoLabels = { "借出5", "借出4", "借出3", "借出2", "借出1", "借入1",
            "借入2", "借入3", "借入4", "借入5" };
    // 线的画笔
    protected Paint linePaint;
    /**
     * Sent with request type 1211 and this view's queue id on every send and clear; setFrameid can
     * change it.
     */
    private int frameId = 2250;
    /**
     * When false, receive() still marks the response as received but ignores the table contents.
     */
    private boolean needSetData = true;
    /**
     * When true, receive() updates the tables without scheduling a redraw.
     */
    private boolean isForbidFreshView;
    /**
     * Its length sets the number of drawn rows and the range for touch selection; setPresType
     * swaps it.
     */
    protected String[] presLabels = presTypeOneLabels;
    /**
     * Starts true so hasReceivedResponse() is true before any request. request() sets it false and
     * receive() sets it true again.
     */
    private boolean responseReceived = true;
    /**
     * Bound to the main looper, so the price listeners run on the UI thread even when receive() is
     * called from another thread. Only message 1 is acted on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 98166, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1){
                if (listeners != null){
                    for (StockWDMMSelectChangeListner listner : listeners){
                        listner.notifyUpdateCurrentPrice(currentPrice, currentPriceColor);
                    }
                }

            }
        }
    };

    /**
     * 添加数据变化监听器
     */
    public void addStockWDMMSelectChangeListner(StockWDMMSelectChangeListner listner){
        // Unlike the field, no null check is done on the listener; a null entry is skipped by
        // notifySelectPrice but not by the price handler.
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 98163, new Class[]{StockWDMMSelectChangeListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners == null){
            this.listeners = new ArrayList<StockWDMMSelectChangeListner>();
        }
        listeners.add(listner);
    }

    /**
     * 移除数据变化监听器
     */
    public void removeStockWDMMSelectChangeListner(StockWDMMSelectChangeListner listner){
        if (PatchProxy.proxy(new Object[]{listner}, this, changeQuickRedirect, false, 98164, new Class[]{StockWDMMSelectChangeListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            listeners.remove(listner);
        }
    }

    /**
     * 监听器，最新价变动和选中价变动
     */
    public interface StockWDMMSelectChangeListner{
        // 更新最新价
        void notifyUpdateCurrentPrice(double price, int color);
        // 通知选中五档中的某个值
        void notifySelectPrice(String price);
    }
    /**
     * Lets a caller stop receive() from replacing the shown data, for example while it is filling
     * the table by another path.
     */
    public void setIsNeedSetData(boolean mIsNeedSetData) {
        needSetData = mIsNeedSetData;
    }
    /**
     * 判断请求时是否需要跳过港股推送限制
     * @return
     */
    private boolean isHkPushLimitSkipped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98154, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the two listed page ids can allow the skip. There, the latest account of type 119
        // must be an AccountHS with at least one permission, and the WTFlagManager flag must not
        // mark the push as unsupported.
        int event = TradeProxy.getCurrentPageId();
        if (event == 2682 || event == 2604) {
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (account instanceof AccountHS) {
                boolean supported = ((AccountHS) account).hasAnyPermission();
                boolean forbidden = WTFlagManager.getInstance().isGgtPushUnsupported();
                if (supported && !forbidden) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获取请求当前股票信息的文本
     * @return
     */
    private String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98153, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no stock, or an empty code, null is returned, and both send paths then send
        // nothing.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Builds CRLF-led key=value lines. For example, code 600000 in a valid market m with the
        // skip allowed gives "\r\nstockcode=600000\r\nmarketcode=m\r\nskiphkpushlimit=1".
        sb.append("\r\nstockcode=").append(stockInfo.mStockCode);
        if (stockInfo.isMarketIdValiable()) {
            sb.append("\r\nmarketcode=").append(stockInfo.mMarket);
        }
        if (isHkPushLimitSkipped()) {
            sb.append("\r\nskiphkpushlimit=1");
        }
        return sb.toString();
    }

    /**
     * 添加一条请求到缓冲队列
     */
    public void addRequestToRealdataBuff() {
        // Queues the request in the buffer only. Unlike request(), it neither sends in the
        // background nor resets responseReceived.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = getRequestText();
        if (text != null){
            TradeProxy.sendRequestToBuffer(frameId, 1211, QueueManagement.getInstanceId(this), text);
        }
    }

    /**
     * 清除数据
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any other requestState leaves the table as it is.
        if (requestState == 1){
            clearData();
        }else if (requestState == 3){
            requestState = 2;
        }
    }

    /**
     * 清除数据，数据置空
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to the placeholder state that onFinishInflate also uses. hasData false turns off
        // touch selection until the next receive().
        hasData = false;
        selectedIndex = -1;
        // Every entry is a one-element "--" array, so onDraw shows dashes and getCurrenrPrice
        // returns null for every index.
        priceTable = (new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
                { "--" }, { "--" }, { "--" }, { "--" } });
        colorTable = (new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
                { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
                { -1 }, { -1 } });
        // postInvalidate is used instead of invalidate, so this may be called off the UI thread.
        postInvalidate();
    }

    /**
     * 获取当前价格
     * @param valueIndex 数据下标
     * @return 返回当前价格
     */
    public String getCurrenrPrice(int valueIndex) {
        // Unlike getPrice, valueIndex is a raw index into priceTable, not a row number; index 10
        // reads entry 10, which is row 5's first value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(valueIndex)}, this, changeQuickRedirect, false, 98162, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //判断当前是否有数据，若有则直接返回，若没有则返回null
        if (valueIndex >= 0 && priceTable != null && priceTable.length > valueIndex
                && priceTable[valueIndex] != null && priceTable[valueIndex].length > 0
                && !"--".equals(priceTable[valueIndex][0])) {
            return priceTable[valueIndex][0];
        }
        return null;
    }

    /**
     * 获取字体的高度
     * @param paint
     * @return
     */
    public float getFontHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 98157, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Measures from the top of the tallest glyph to the bottom of the descent; onDraw uses it
        // to centre text vertically in a row.
        return fm.descent - fm.top;
    }

    /**
     * 获取线条画笔
     * @return
     */
    public Paint getLinePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98156, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        // Only the anti-alias and bold settings are applied once; size and colour are reset on
        // every call, so a theme switch shows on the next draw.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setFakeBoldText(true);
        }
        linePaint.setTextSize(getResources().getDimension(R.dimen.weituo_font_size_largest));
        linePaint.setColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color));

        return linePaint;
    }

    /**
     * 根据下标获取价格
     * @param index
     * @return
     */
    public String getPrice(int index) {
        // index is a display row, doubled to reach its first value. Row 4 reads priceTable[8], the
        // "卖1" price in the default labels, and row 5 reads priceTable[10]. It returns "--" rather
        // than null after clearData.
        if (priceTable != null && index >= 0 && index * 2 < priceTable.length) {
            return priceTable[index * 2][0];
        }
        return null;
    }

    /**
     * 获取最新价
     * @return
     */
    public String getZuiXinJia() {
        // Filled by receive() from field ZUIXINJIA_KEY; null until the first table response.
        if (latestPriceRow != null && latestPriceRow.length > 0) {
            return latestPriceRow[0];
        }
        return null;
    }

    /**
     * False only between request() and the next receive().
     */
    public boolean hasReceivedResponse() {
        return responseReceived;
    }

    /**
     * 通知选择的五档当中的价格
     */
    public void notifySelectPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same row-to-entry mapping as getPrice, so a selected row reports its first
        // value. Nothing is sent when no row is selected (-1).
        if (priceTable != null && priceTable.length > 0 && selectedIndex >= 0 && selectedIndex * 2 < priceTable.length) {
            String[] rowValueStrings = priceTable[selectedIndex * 2];
            if (listeners != null && listeners.size() > 0){
                for (StockWDMMSelectChangeListner listner : listeners){
                    if (listner != null && rowValueStrings != null && rowValueStrings.length > 0){
                        listner.notifySelectPrice(rowValueStrings[0]);
                    }
                }
            }
        }
    }

    /**
     * The theme colours and text size are read on every draw, so skin changes apply without any
     * extra call. Any exception while drawing is logged, and the frame is left partly drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 98155, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            // Both stay null only for a view built in code that has received no data yet, or after
            // onRemove nulls priceTable.
            if (priceTable == null || colorTable == null) {
                return;
            }

            int colorDark = HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color);
            int colorLine = HxThemeManager.getSkinColor(getContext(),R.color.ifind_list_divide_color);
            float w = getWidth();
            float paddingLeft = getPaddingLeft();
            float paddingRight = getPaddingRight();
            float paddingTop = getPaddingTop();

            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
            }

            float textSize = getResources().getDimension(R.dimen.weituo_font_size_smaller);
            textPaint.setTextSize(textSize);

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(colorLine);

            // Draws the outer border with the stroke style in the divider colour before the paint
            // is switched to fill for text.
            canvas.drawRect(paddingLeft + 1, paddingTop + 1, w - paddingRight - 2, getHeight() - paddingTop - 2, textPaint);

            final float DP4 = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            final float TABLE_PADDING = DP4;
            // The table width is the view width minus both side paddings, each widened by 4dp.
            final float TABLE_WIDTH = w - (paddingLeft + TABLE_PADDING) - (paddingRight + TABLE_PADDING);

            // For example, a 300px-high view with no vertical padding and 10 labels gives a
            // rowHeight of 30.
            rowHeight = (getHeight() - paddingTop - getPaddingBottom()) / presLabels.length;

            // Starts the widest-text search from row 0, so both row-0 values must be present
            // before anything in the table is drawn.
            if (priceTable != null && priceTable.length >= 2 && priceTable[0][0] != null
                    && priceTable[1][0] != null) {
                String longestPrice1 = priceTable[0][0];
                String longestPrice2 = priceTable[1][0];
                float longestPriceWidth1 = textPaint.measureText(longestPrice1);
                float longestPriceWidth2 = textPaint.measureText(longestPrice2);
                // Finds the widest first value and the widest second value over all rows, measured
                // at the base text size.
                for (int i = 1; i < presLabels.length; i++) {
                    String[] row1 = priceTable[i * 2];
                    String[] row2 = priceTable[i * 2 + 1];
                    if (WeiTuoUtil.arrayLength(row1) > 0 && row1[0] != null) {
                        float rowWidth1 = textPaint.measureText(row1[0]);
                        if (rowWidth1 > longestPriceWidth1) {
                            longestPrice1 = row1[0];
                            longestPriceWidth1 = rowWidth1;
                        }
                    }

                    if (WeiTuoUtil.arrayLength(row2) > 0 && row2[0] != null) {
                        float rowWidth2 = textPaint.measureText(row2[0]);
                        if (rowWidth2 > longestPriceWidth2) {
                            longestPrice2 = row2[0];
                            longestPriceWidth2 = rowWidth2;
                        }
                    }
                }

                int longestWidth1 = (int) longestPriceWidth1;
                int longestWidth2 = (int) longestPriceWidth2;
                int longestWidthSum = longestWidth1 + longestWidth2;

                // Splits what is left after the first label's width between the two value columns
                // in proportion to their widest texts. For example, with a width of 300, a label
                // width of 40 and widths of 60 and 40, the columns get 156 and 104.
                int maxColumnWidth1 = (int) ((TABLE_WIDTH - textPaint.measureText(presLabels[0])) * longestWidth1 / longestWidthSum);
                int maxColumnWidth2 = (int) ((TABLE_WIDTH - textPaint.measureText(presLabels[0])) * longestWidth2 / longestWidthSum);

                // Baseline for row 0, chosen so the text is centred within the row; each later row
                // adds rowHeight.
                float y = rowHeight / 2 + getFontHeight(textPaint) / 2 - textPaint.getFontMetrics().descent;

                textPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < presLabels.length; i++) {
                    // Leaves a 1px gap so the left-aligned labels do not touch the border, and
                    // trims the same amount from the fit widths.
                    final int TEXT_OFFSET_X = 1;

                    textPaint.setColor(colorDark);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setTextSize(textSize);
                    canvas.drawText(presLabels[i], paddingLeft + TABLE_PADDING + TEXT_OFFSET_X, y, textPaint);

                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    // The first value is coloured from colorTable through the theme. It is
                    // right-aligned where the second column starts, so it ends just left of that
                    // column.
                    String[] rowValueStrings = priceTable[i * 2];
                    int[] rowValueColors = colorTable[i * 2];
                    // Keeps the current typeface so the label font comes back after the values are
                    // drawn in the money typeface.
                    Typeface typeface = textPaint.getTypeface();
                    textPaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    if (rowValueStrings != null && rowValueStrings.length > 0 && rowValueColors != null
                            && rowValueColors.length > 0) {
                        int color = HxThemeManager.getNormalThemeColor(rowValueColors[0], getContext());
                        textPaint.setColor(color);
                        // Shrinks the text size until the value fits its column width, starting
                        // from textSize. The size is reset to textSize for each label.
                        textPaint.setTextSize(CommonUtils.calculateFitTextSize(maxColumnWidth1 - TEXT_OFFSET_X,
                                rowValueStrings[0], textSize, textPaint));
                        canvas.drawText(rowValueStrings[0], w - maxColumnWidth2 - TABLE_PADDING, y, textPaint);
                    }

                    // The second value always uses the dark text colour, right-aligned at the
                    // inner right edge. Its colour entry only has to be non-empty.
                    rowValueStrings = priceTable[i * 2 + 1];
                    rowValueColors = colorTable[i * 2 + 1];

                    if (rowValueStrings != null && rowValueStrings.length > 0 && rowValueColors != null
                            && rowValueColors.length > 0) {
                        textPaint.setColor(colorDark);
                        textPaint
                                .setTextSize(CommonUtils.calculateFitTextSize(maxColumnWidth2 - TEXT_OFFSET_X, rowValueStrings[0], textSize,
                                        textPaint));
                        canvas.drawText(rowValueStrings[0], w - TABLE_PADDING, y, textPaint);
                    }
                    textPaint.setTypeface(typeface);
                    // After row 4, the last of the upper five rows, a divider is drawn a quarter
                    // row below its baseline to split the upper half from the lower half.
                    if (i == 4) {
                        Paint paint = getLinePaint();
                        float lineY = y + rowHeight / 4;
                        canvas.drawLine(paddingLeft + 1, lineY, w - 2, lineY, paint);
                    }
                    // The highlight is painted after the row's text, so it lies over that text.
                    // Its top and bottom are inset so it stays inside the row's bounds.
                    if (i != -1 && i == selectedIndex) {
                        textPaint.setStyle(Paint.Style.FILL);
                        textPaint.setColor(-1999946435);
                        canvas.drawRect(paddingLeft + 1, paddingTop + i * rowHeight + 1, w - 2, paddingTop + (i + 1)
                                * rowHeight - 2, textPaint);
                    }

                    y += rowHeight;
                }

            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        clearData();
    }

    /**
     * Drops the view's queue registration and its table. The pending handler messages are removed
     * so no price callback reaches listeners after removal.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        stockInfo = null;
        priceTable = null;
        textPaint = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true once data exists, so the view gets the whole gesture: a press selects a row and
     * the lift reports it. Without data it clears the selection and falls back to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 98160, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!hasData) {
            selectedIndex = -1;
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For example, with paddingTop 10 and rowHeight 30, a touch at y=100 gives
                // (100-10)/30 = 3, which is row 3.
                int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                Log.debug("KOP", "onTouchEvent currentIndex" + currentIndex );
                // Rows 1 to 8 are kept as they are. Anything past the last row becomes the last
                // row, and 0 or a negative value becomes row 0.
                if (currentIndex > 0 && currentIndex < presLabels.length) {

                }else if (currentIndex >= presLabels.length) {
                    currentIndex = presLabels.length - 1;
                }else {
                    currentIndex = 0;
                }

                // Redraws only when the selection changes, so moving within one row does not
                // trigger repeated invalidation.
                if (currentIndex != selectedIndex) {
                    selectedIndex = currentIndex;
                    postInvalidate();
                }
                break;
            // Reports the selected row's price on every lift, even if the row did not change.
            case MotionEvent.ACTION_UP:
                Log.debug("KOP", "MotionEvent.ACTION_UP");
                notifySelectPrice();
        }
        return true;
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 98148, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marked for any response type, including one that is ignored because it is not a table or
        // needSetData is false.
        responseReceived = true;
        if (struct instanceof StuffTableStruct && needSetData) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            String[][] rowValueStrings = new String[fieldIds.length][];
            int[][] colors = new int[fieldIds.length][];

            // Each entry i holds the data and colour of field fieldIds[i], which gives the fixed
            // layout that onDraw and getPrice rely on.
            for (int i = 0; i < fieldIds.length; i++) {
                rowValueStrings[i] = tableStruct.getData(fieldIds[i]);
                colors[i] = tableStruct.getDataColor(fieldIds[i]);
            }
            // Field id 10 is read straight from the response here, not from the copied table.
            // Listeners are notified only when its first value is numeric and a colour array
            // exists.
            String[] strings = tableStruct.getData(BUYINDEX);
            int[] colorIntegers = tableStruct.getDataColor(BUYINDEX);
            if (strings != null && strings.length > 0 && StringUtils.isNumeric(strings[0]) && colorIntegers != null) {
                currentPrice = Double.valueOf(strings[0]);
                currentPriceColor = colorIntegers[0];
                uiHandler.sendEmptyMessage(1);
            }
            // The tables are replaced as a whole rather than edited in place, and saveOnePrice
            // then reads entries 8 and 10 of the new table.
            this.priceTable = rowValueStrings;
            this.colorTable = colors;
            saveOnePrice(rowValueStrings);
            hasData = true;
            if (!isForbidFreshView) {
                postInvalidate();
            }
            // 计算涨停价和跌停价
            String[] prices = tableStruct.getData(ZUOSHOUJIA_KEY);
            if (prices != null && stockInfo != null) {
                PriceLimitManager.INSTANCE.calculateLimits(stockInfo, prices[0]);
            }
            latestPriceRow = tableStruct.getData(ZUIXINJIA_KEY);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before sending, so hasReceivedResponse() is false until the answer arrives.
        responseReceived = false;
        String text = getRequestText();
        if (text != null){
            // Sends the same text twice: once into the buffer and once as a background request,
            // both with the same frame id, request type and queue id.
            TradeProxy.sendRequestToBuffer(frameId, 1211, QueueManagement.getInstanceId(this), text);
            TradeProxy.sendRequestInBackground(frameId, 1211, QueueManagement.getInstanceId(this), text, true, false);
        }
    }

    public void requestStopRealTimeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending requests are removed before the client is unregistered, and clearData then
        // shows dashes in place of the old values.
        ModuleProxy.clearRequests(frameId, 1211, QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
        // The view stops its own subscription and also puts the requests into background mode
        // through ModuleProxy, then shows placeholders.
        ModuleProxy.setBackgroundMode(true);
        clearData();
    }

    /**
     * With the default field order, entry 10 is the first value of row 5 and entry 8 that of row
     * 4, passed to PriceLimitManager in that order. Nothing is passed without a stock code or when
     * either entry is null.
     */
    public void saveOnePrice(String[][] prices) {
        if (PatchProxy.proxy(new Object[]{prices}, this, changeQuickRedirect, false, 98149, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            if (prices[SELLINDEX] != null && prices[BUYINDEX] != null) {
                PriceLimitManager.INSTANCE.updateByQuote(stockInfo, prices[BUYINDEX][0], prices[SELLINDEX][0]);
            }
        }
    }

    public void setFrameid(int frameid) {
        this.frameId = frameid;
    }
    public void setIsForbidenfreshView(boolean mIsForbidenfreshView) {
        this.isForbidFreshView = mIsForbidenfreshView;
    }
    /**
     * Type 2 selects the lending labels and type 1 the trading labels. Any other value leaves the
     * current labels unchanged.
     */
    public void setPresType(int type) {
        if (type == GUOZHAI_WU){
            this.presLabels = presTypeTwoLabels;
        }else if (type == COMMON_WU_TYPE){
            this.presLabels = presTypeOneLabels;
        }
    }

    /**
     * 设置股票信息
     * @param stockInfo
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
         // Turns off touch selection until the next receive(), but keeps the old table on screen.
         // The caller still has to call request() for the new stock.
         hasData = false;
         selectedIndex = -1;
         this.stockInfo = stockInfo;
    }

    /**
     * None of the constructors fills the placeholder table; only onFinishInflate does.
     */
    public StockWDMMView(Context context) {
        super(context);
    }

    public StockWDMMView(Context context,AttributeSet set) {
        super(context,set);
    }

    public StockWDMMView(Context context,AttributeSet set, int defaultStyle) {
        super(context,set,defaultStyle);
    }
}

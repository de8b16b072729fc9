/*
 * Draws a twenty-row order book panel for one stock, with ten sell levels above ten buy levels,
 * each row holding a label and two right-aligned values, and fills it from market table data.
 * requestData or requestOnClickToVisible registers the view with MarketRequestManager, and results
 * come back through dataReceive into receive. receive swaps the cell arrays under syncLock and
 * posts a redraw, and onDraw reads the arrays under the same lock. clear, onBackground and
 * onForeground share the state field, so a reset that is asked for in background waits until the
 * view returns to foreground. parseRuntimeParam must supply the stock before any request can go
 * out, and onRemove or clearUIHandler cancel the request and reset the cells to placeholders.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.scrollview.SimpleCompactScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Usage The view window which display basic pankou information of a certain stock.
 * @Key Pankou
 */
public class StockSDMM extends View implements Component, NetWorkClinet, ClearDataListener, IDataReceive<StuffBaseStruct> {
    /**
     * Each non-trivial method first calls PatchProxy.proxy with this field and a method-specific
     * number. When the result reports isSupported, the method returns at once, or returns the
     * supplied result, without running its own body; while the field is null the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * State values: 1 is idle, 3 is set by onBackground, and 2 is set by clear while in background
     * to mark a reset that onForeground must still carry out. The field starts at 0, which no
     * branch of clear matches, so clear does nothing until onForeground runs or a caller switches
     * to STATE_IDLE for the call.
     */
    private static final int STATE_IDLE = 1;

    /**
     * Forty field ids read from the market table in receive, two per displayed row. Entry 2*i
     * fills the left value column of row i and entry 2*i+1 fills the right column, so this order
     * must match rowLabels; moving an entry moves its value to another row.
     */
    private static final int[] fieldIndexes = new int[] {
            120,
            121,
            116,
            117,
            112,
            113,
            108,
            109,
            104,
            105,
            156,
            157,
            152,
            153,
            34,
            35,
            32,
            33,
            30,
            31,
            24,
            25,
            26,
            27,
            28,
            29,
            150,
            151,
            154,
            155,
            102,
            103,
            106,
            107,
            110,
            111,
            114,
            115,
            118,
            119,
    };

    /**
     * Twenty labels drawn top to bottom: ten sell levels from 10 down to 1, then ten buy levels
     * from 1 to 10. Their count sets the row height in onDraw and the measured height in
     * onMeasure, and doubled it sets the cell array size in initCellArrays.
     */
    private static final String[] rowLabels = {
            "卖10",
            "卖9",
            "卖8",
            "卖7",
            "卖6",
            "卖5",
            "卖4",
            "卖3",
            "卖2",
            "卖1",
            "买1",
            "买2",
            "买3",
            "买4",
            "买5",
            "买6",
            "买7",
            "买8",
            "买9",
            "买10",
    };
    /**
     * Extra pixels added to the font height of each row when measuring.
     */
    private static final int rowPadding = 6;
    private String logTag = "StockSDMM";

    /**
     * Optional listener that is told to change account on every requestData call and is given the
     * stock in parseRuntimeParam.
     */
    private AuthOnListener authListener;
    /**
     * Stock being shown. Requests need it, receive drops tables whose code differs from it, and
     * onRemove sets it to null.
     */
    private EQBasicStockInfo stockInfo;

    private int state;

    private int priceTextColor = SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_default_color);

    Paint textPaint;

    /**
     * Frame id for outgoing requests. It starts at 5207 and is replaced by the page id from
     * parseRuntimeParam.
     */
    private int frameId = 5207;

    /**
     * Loaded from resources the first time textPaint is created, by onDraw or by getFontHeight.
     */
    private float textSize;

    /**
     * One String array per cell, indexed like fieldIndexes; only element 0 is drawn. The arrays
     * are replaced as a whole under syncLock.
     */
    private String[][] cellTexts;
    /**
     * Parallel to cellTexts. Element 0 gives the left column its color, while the right column
     * only checks that the array is non-empty.
     */
    private int[][] cellColors;

    /**
     * Zero-length array used only as a monitor, so receive, refreshData and onDraw never
     * interleave their reads and writes of the cell arrays.
     */
    private byte[] syncLock = new byte[0];


    public StockSDMM(Context context) {
        this(context, null);
    }

    public StockSDMM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so a draw before any data arrives shows "--" in each value
     * column.
     */
    public StockSDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCellArrays();

    }

    public void onPageFinishInflate() {
    }

    /**
     * Resets the displayed cells to placeholders and redraws the panel.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilding the arrays under the lock keeps onDraw from seeing a half-reset table.
        // postInvalidate schedules the redraw from any thread.
        synchronized (syncLock) {
            initCellArrays();
            postInvalidate();
        }
    }

    private Paint createDividerPaint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78610, new Class[0], Paint.class);
        if (proxyResult.isSupported) {
            return (Paint) proxyResult.result;
        }
        // A new Paint is built on each call; onDraw asks for one once per frame, for the line
        // under row 9.
        Paint dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setTextSize(getResources().getDimension(R.dimen.font_large));
        dividerPaint.setColor(0xff4b4b4b);
        dividerPaint.setFakeBoldText(true);
        return dividerPaint;

    }

    private void initCellArrays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 20 labels times 2 gives 40 cells, the same count receive builds from fieldIndexes. Only
        // slot 0 of each two-slot cell is filled; slot 1 stays null in cellTexts and 0 in
        // cellColors.
        int size = rowLabels.length * 2;
        cellTexts = new String[size][2];
        cellColors = new int[size][2];
        for (int i = 0; i < size; i++) {
            cellTexts[i][0] = "--";
            // Theme 0 gets black and any other theme white; receive applies the same rule to
            // missing colors.
            if (HxThemeManager.getCurrentTheme() == 0) {
                cellColors[i][0] = Color.BLACK;
            } else {
                cellColors[i][0] = Color.WHITE;
            }
        }

    }

    private void invalidateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        postInvalidate();
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is called before the checks below, so it runs even when no request is sent.
        if (this.authListener != null) {
            this.authListener.changeAccount();
        }
        // With no stock, or while the view is not visible, nothing is registered.
        // requestOnClickToVisible makes the same check for a later attempt.
        if (stockInfo == null || getVisibility() != VISIBLE)
            return;
        // Registers this view under the key "SDMMrequest" for the stock's code. Delivered data
        // arrives through dataReceive, which hands it to receive.
        MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "SDMMrequest", this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78611, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Held for the whole draw, so receive cannot swap cellTexts and cellColors between rows.
        synchronized (syncLock) {
        try {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = left + getWidth() - getPaddingLeft() - getPaddingRight();
            // Unlike right, this is not offset by the top padding. It is the content height and is
            // only used here, divided into rows.
            int bottom = getHeight() - getPaddingTop() - getPaddingBottom();
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textSize = getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
                textPaint.setTextSize(textSize);
            }
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(0xff323232);
            // right edge for the value columns, measured from the padding start
            int textRight = right - left - 2;
            bottom -= 2;

            left += 1;
            top += 1;


            // Integer division spreads the content height over the 20 rows. For a height of 800
            // with no padding, bottom is 798 and rowHeight is 798 / 20 = 39; the leftover pixels
            // go unused.
            int rowHeight = (bottom) / rowLabels.length;
            // Returns before any row is drawn when there are fewer than two cells.
            if (cellTexts == null || cellTexts.length < 2) {
                return;
            }
            textPaint.setTextSize(textSize);
            // Width given to each of the two value columns: the space left of textRight after the
            // first label's width and 20 pixels, halved. A 400-pixel view with no padding has
            // textRight 398, and a 40-pixel label gives (398 - 40 - 20) / 2 = 169.
            int cellLeagBottom = (int) ((textRight - textPaint.measureText(String.valueOf(rowLabels[0])) - 20) / 2);
            // The first baseline centers a line of getFontHeight within the first row. With
            // fontHeight 41 and rowHeight 39 it lies (41 + 39) / 2 = 40 pixels below top.
            int baseLine = top + (getFontHeight() + rowHeight) / 2;
            for (int i = 0; i < rowLabels.length; i++) {
                textPaint.setTextSize(textSize);
                // Labels use the skin color and left alignment, and the values drawn after them
                // are right aligned.
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_text_color));
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(rowLabels[i], left + 2, baseLine, textPaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);


                int index = i * 2;
                String[] cellText = cellTexts[index];
                // The left value's color comes from the cell's own colors, mapped for the current
                // theme by HxThemeManager with the stock head info line type.
                int cellColor[] = HxThemeManager.getLineColorsWithContext(cellColors[index], HxThemeManager.LineColorType.STOCK_HEAD_INFO, getContext());
                // Saved here and restored at the end of the row, so labels keep the default face
                // while values use the money typeface.
                Typeface tempType = textPaint.getTypeface();
                textPaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                if (cellText != null && cellText.length > 0) {
                    if (cellColor != null && cellColor.length > 0) {
                        textPaint.setColor(cellColor[0]);
                        textPaint.setTextSize(CommonUtils.calculateFitTextSize(cellLeagBottom, cellText[0], textSize, textPaint));
                        canvas.drawText(cellText[0], textRight - cellLeagBottom - 10, baseLine, textPaint);
                    }
                }

                index = i * 2 + 1;
                cellText = cellTexts[index];
                cellColor = cellColors[index];
                if (cellText != null && cellText.length > 0) {
                    if (cellColor != null && cellColor.length > 0) {
                        // The right value ignores the cell's color and always uses the skin's
                        // right text color; the color array only has to be non-empty.
                        textPaint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_right_text_color));
                        textPaint.setTextSize(CommonUtils.calculateFitTextSize(cellLeagBottom, cellText[0], textSize, textPaint));
                        // Right-aligned at textRight, so this column ends where the value area
                        // ends.
                        canvas.drawText(cellText[0], textRight, baseLine, textPaint);
                    }
                }
                textPaint.setTypeface(tempType);
                // After index 9, the last sell level, a line separates sell rows from buy rows. It
                // is drawn a quarter row below that row's baseline and reaches 4 pixels past
                // right.
                if (i == 9) {
                    Paint dividerPaint = createDividerPaint();
                    canvas.drawLine(left, baseLine + rowHeight / 4, right + 4, baseLine + rowHeight / 4, dividerPaint);
                }
                baseLine += rowHeight;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        }
    }


    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // requestData touches view state and the request manager, so when called off the main
        // thread it is posted to handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestData();
        } else {
            handler.post(new Runnable() {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78635, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    requestData();
                }
            });
        }
    }

    /**
     * Sends a TCP request through the module manager.
     */
    private void sendRequest(String reqStr, boolean bufferEnable, boolean newData) {
        if (PatchProxy.proxy(new Object[]{reqStr, new Byte(bufferEnable ? (byte) 1 : (byte) 0), new Byte(newData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78632, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a TCP request model with the current frameId, page id 1275, the queue instance
        // id, and the given text and buffering flags. It then dispatches the model to the "ifind"
        // module as event 4113.
        TCPRequestModel model = new TCPRequestModel();
        model.setFrameId(frameId);
        model.setPageId(1275);
        model.setInstanceId(getInstanceid());
        model.setReqStr(reqStr);
        model.setShouldFlush(bufferEnable);
        model.setAddRequestToBuffer(newData);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model));
    }

    private int getFontHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78613, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // onMeasure can call this before any draw, so textPaint is created here to make sure
        // textSize has been loaded.
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textSize = getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
            textPaint.setTextSize(textSize);
        }
        // Measured on a separate Paint with only textSize set, so changes to the size and typeface
        // of textPaint do not affect it. The height runs from top to descent, rounded up, plus 2:
        // top -30.2 and descent 7.9 give ceil(38.1) + 2 = 41.
        Paint fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        Paint.FontMetrics fm = fontPaint.getFontMetrics();
        float min = fm.top;
        float max = fm.descent;
        int fontheight = (int) Math.ceil(max - min) + 2;
        return fontheight;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    private int getInstanceid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78608, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Stays -1 when QueueManagement throws QueueFullException.
        int instanceid = -1;
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In background, clear only marks a reset as pending. A scroll view parent is told to get
        // its parent first.
        this.state = 3;
        if (getParent() instanceof SimpleCompactScrollView) {
            ((SimpleCompactScrollView) getParent()).setFirstGetParent(true);
        }
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A clear that arrived in background (state 2) is carried out now, and the state then
        // becomes idle whatever it was.
        if (this.state == 2) {
            refreshData();
        }
        this.state = STATE_IDLE;
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When idle, reset now. In background (3), only mark 2 so onForeground resets later. Any
        // other value, including 2 and the initial 0, changes nothing.
        if (this.state == STATE_IDLE) {
            refreshData();
        } else if (this.state == 3) {

            this.state = 2;
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearUI cancels the request and resets the cells. Clearing stockInfo afterwards makes
        // later requests do nothing until a stock is set again.
        clearUI();
        stockInfo = null;
    }

    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the frame request, then forces STATE_IDLE for one clear call so the cells reset
        // at once. Restoring the previous state keeps background handling as it was.
        removeRequestStruct();
        int temp = this.state;
        this.state = STATE_IDLE;
        clear();
        this.state = temp;

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void parseRuntimeParam(EQParam paramValue) {
        if (PatchProxy.proxy(new Object[]{paramValue}, this, changeQuickRedirect, false, 78625, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pending messages with what 1 are removed only while the network is connected.
        if (HXNetworkManager.isNetworkConnected()) {
            removeMessage();
        }
        if (paramValue != null) {
            // removeRequestStruct later sends its cancel request for this id.
            frameId = paramValue.pageId;
            Object value = paramValue.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                // The stock goes to the listener, and to a GGBasePageButton parent, only when a
                // listener is set; stockInfo itself is stored either way.
                if (authListener != null) {
                    authListener.setStockInfo(stockInfo);
                    if (getParent() != null) {
                        if (getParent() instanceof GGBasePageButton) {
                            GGBasePageButton PageButton = (GGBasePageButton) getParent();
                            PageButton.setStockInfo(stockInfo);
                        }
                    }
                }
            }
        }
        // With a scroll view parent, turns on its vertical scroll judgment and forces its parent
        // lookup. clearUIHandler turns the judgment off again.
        if (getParent() instanceof SimpleCompactScrollView) {
            Log.d("TouchProcess", "StockSDMM setJudgeYScroll");
            ((SimpleCompactScrollView) getParent()).setJudgeYScroll(true);
            ((SimpleCompactScrollView) getParent()).forceGetParent();
        }
    }

    @Override
    public void receive(final StuffBaseStruct result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 78614, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = fieldIndexes.length;

        if (result != null && result instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) result;

            // Ext data 4 holds the table's stock code. When it is a String it must equal
            // stockInfo.mStockCode, or the table is logged and dropped; a null stockInfo also
            // drops it. A table without that value is accepted without the check.
            Object stockCode = table.getExtData(4);
            if (stockCode != null && stockCode instanceof String) {
                String stockCodeString = (String) stockCode;

                if (stockInfo == null || !stockCodeString.equals(stockInfo.mStockCode)) {
                    com.evtanix.ifind.tool.log.Log.i(logTag, logTag + "-------->" + "stockcode is erro");
                    return;
                }
            }
            synchronized (syncLock) {
                // New arrays replace the old ones, one entry per field id, giving the 40 cells
                // that onDraw reads as 2*i and 2*i+1 for its 20 rows.
                cellTexts = new String[length][];
                cellColors = new int[length][];
                for (int i = 0; i < length; i++) {
                    cellTexts[i] = table.getData(fieldIndexes[i]);
                    cellColors[i] = table.getDataColor(fieldIndexes[i]);
                    // A missing field becomes a single empty string and a missing color the theme
                    // default, so onDraw always finds element 0.
                    if (cellTexts[i] == null) {
                        cellTexts[i] = new String[1];
                        cellTexts[i][0] = "";
                    }
                    if (cellColors[i] == null) {
                        cellColors[i] = new int[1];
                        if (HxThemeManager.getCurrentTheme() == 0) {
                            cellColors[i][0] = Color.BLACK;
                        } else {
                            cellColors[i][0] = Color.WHITE;
                        }

                    }
                }

                // The redraw goes through handler and is not done inside this call.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78634, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        invalidateView();
                    }
                });
            }
        } else if (result instanceof StuffTextStruct) {
            if (handler != null) {
                clearUIHandler();
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the view. handleMessage ignores messages; the handler is used for post and
     * removeMessages.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0x4FB is 1275, the same page id sendRequest uses. The frame request goes out with the
        // current frameId and instance id.
        MarketRequest.sendFrameRequest(frameId, 0x4FB, getInstanceid());
    }

    public void clearUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearUIHandler();
    }

    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the request and forces an immediate reset as onActivity does. It then
        // unregisters from QueueManagement and turns off the scroll view's vertical judgment.
        removeRequestStruct();
        int temp = this.state;
        this.state = STATE_IDLE;
        clear();
        this.state = temp;
        QueueManagement.removeClient(this);
        if (getParent() instanceof SimpleCompactScrollView) {
            ((SimpleCompactScrollView) getParent()).setJudgeYScroll(false);
        }
    }

    public void removeMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
    }

    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOnClickToVisible(true);
    }

    @Override
    public void dataReceive(String key, StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 78633, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        receive(data);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Registers for data like requestData but does not call the auth listener; singleRequest is
     * not read.
     */
    public void requestOnClickToVisible(boolean singleRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(singleRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78619, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        } else if (stockInfo == null)
            return;
        MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "SDMMrequest", this);

    }

    public int requestFrameId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78628, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 5207 in either orientation, equal to the initial frameId; the current frameId is
        // not consulted.
        if (getResources().getConfiguration().orientation == 2) {
        }
        return 5207;
    }

    public AuthOnListener getAuthOnListener() {
        return this.authListener;
    }

    public void setAuthOnListener(AuthOnListener authListener) {
        this.authListener = authListener;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 78612, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A paint whose size is 0 gets its size reloaded before measuring.
        if (textPaint != null && textPaint.getTextSize() == 0) {
            textSize = getResources().getDimension(R.dimen.stock_wd_mx_tj_textsize);
            textPaint.setTextSize(textSize);
        }
        // Height is font height plus 6 plus top and bottom padding, once for each of the 20 rows,
        // so padding counts once per row. With fontHeight 41 and no padding this is (41 + 6) * 20
        // = 940. Width is taken from the spec as given.
        int height = (getFontHeight() + rowPadding + getPaddingTop() + getPaddingBottom()) * rowLabels.length;
        setMeasuredDimension(width, height);
    }

    /**
     * Callback the host sets through setAuthOnListener. changeAccount runs on each requestData
     * call, and setStockInfo receives the stock from parseRuntimeParam.
     */
    public interface AuthOnListener {
        void changeAccount();

        void setStockInfo(EQBasicStockInfo stockInfo);
    }
}

/*
 * Draws a ten-row order book, five sell levels above five buy levels, each row showing a label and
 * two values, with a divider after the fifth row. Data arrives through dataReceive and receive as
 * a StuffTableStruct whose columns, chosen by COLUMN_IDS, fill the texts and colors arrays in
 * pairs; onDraw reads those arrays under dataLock. request and requestOnClickToVisible register
 * this view with MarketRequestManager for the current stockInfo, so parseRuntimeParam or
 * setStockInfo must run first. The lifecycle callbacks move state between active, passive and
 * background, and clear, onActivity and onForeground use that state to decide whether to reset the
 * grid to "--" placeholders.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockWDMM extends View implements Component,
        NetWorkClinet, ClearDataListener, IDataReceive<StuffBaseStruct> {
    /**
     * Used by the PatchProxy checks at the top of most methods: when a call is reported as
     * supported, the method returns early, or returns the proxy's result, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag = "StockWDMM";
    protected Context context;
    private EQBasicStockInfo stockInfo;
    /**
     * Starts at 0, which matches none of the STATE_ constants, so until a lifecycle callback sets
     * it, clear only removes the request and resets nothing.
     */
    private int state;
    private static final int STATE_ACTIVE = 1;              //可以显示
    private static final int STATE_PASSIVE = 2;
    private static final int STATE_BACKGROUND = 3;

    /**
     * Indexed like texts: row r of LABELS uses entry 2r for the left value and 2r+1 for the right
     * value, with the color in element 0.
     */
    protected int[][] colors;
    /**
     * Twenty entries after receive or resetData; each inner array carries its text in element 0,
     * and inner arrays from receive may be null, which onDraw skips.
     */
    protected String[][] texts;
    /**
     * Read in order, so COLUMN_IDS[i] feeds texts[i] and colors[i]; its length of 20 matches
     * LABELS.length * 2 used by resetData.
     */
    private static final int[] COLUMN_IDS = new int[] {156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155};
    
    protected Paint paint;
    
    protected final static String[] LABELS = {"卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5"};
    /**
     * Created on the thread that builds the view; receive posts its invalidation through it.
     */
    protected Handler handler = new Handler();
    protected float textSize;
    /**
     * Defaults to 5207 and is replaced by param.pageId in parseRuntimeParam; removeRequestStruct
     * sends requests for this id.
     */
    private int frameId = 5207;
    /**
     * Guards replacement of texts and colors; onDraw copies both references under it and then
     * draws without holding it.
     */
    private byte[] dataLock = new byte[0]; // 线程同步对象

    public StockWDMM(Context context) {
        super(context);
        this.context = context;
    }

    public StockWDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StockWDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The frame request is removed whatever the state; then an active view resets to
        // placeholders, and a background view is marked passive so that onForeground resets it
        // later.
        removeRequestStruct();

        switch (state) {
        case STATE_ACTIVE:
            resetData();
            break;
        case STATE_BACKGROUND:
            state = STATE_PASSIVE;
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds new arrays rather than editing the old ones, so a draw that already copied the old
     * references keeps a consistent pair. Placeholders are black when the theme is 0 and white
     * otherwise.
     */
    private void resetData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (dataLock) {
            Log.d("WDMM", "clean data frame " + frameId + " instance id " + getInstanceid());

            texts = new String[LABELS.length * 2][1];
            colors = new int[LABELS.length * 2][1];
            for (int i = 0; i < LABELS.length * 2; ++i) {
                texts[i][0] = "--";

                if (HxThemeManager.getCurrentTheme() == 0) {
                    colors[i][0] = 0xFF000000;
                } else {
                    colors[i][0] = 0xFFFFFFFF;
                }
            }

            postInvalidate();
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forces STATE_ACTIVE for the one call to clear, so the request is removed and the grid
        // reset whatever the current state, then restores the previous state.
        int orginal = state;
        state = STATE_ACTIVE;

        clear();
        state = orginal;
    }

    @Override
    public void onBackground() {
        // Only records the state; a clear while backgrounded then turns it into passive instead of
        // resetting the data.
        state = STATE_BACKGROUND;
    }

    /**
     * Builds a fresh bold Paint each time onDraw reaches the divider row; it is not cached in the
     * paint field.
     */
    private Paint createPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78648, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.font_large));
        paint.setColor(0xff4b4b4b);
        paint.setFakeBoldText(true);
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78647, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            // Local copies taken under the lock keep texts and colors paired even if receive swaps
            // them during the draw.
            String[][] texts;
            int[][] colors;
            synchronized (dataLock) {
                texts = this.texts;
                colors = this.colors;
            }
            if ((texts == null) || (colors == null)) {
                return;
            }
    
            int paddingL = getPaddingLeft();
            int paddingT = getPaddingTop();
            int paddingR = getPaddingRight();
            int paddingB = getPaddingBottom();
            int w = getWidth() - paddingL - paddingR;
            int h = getHeight() - paddingT - paddingB;
    
            // Created on the first draw only, which is also the only place textSize is set; later
            // draws reset the text size to it for each row.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);// 设置抗锯齿
                textSize = getResources().getDimension(R.dimen.global_12dp);
                paint.setTextSize(textSize);
            }
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(SkinManager.getInstance().getColor(R.color.three_price_wdmm_text_color));
    
            // Rows split the inner height evenly: lineDelt is (h - 2) / 10, so h = 402 gives rows
            // of 40 pixels. leftX is the right edge of the content and ends the divider.
            int leftX = w + paddingL;
            int lineW = w - 2;
            int lineStartX = paddingL + 3;
            int lineY = h - 2;
            int lineStartY = paddingT + 3;
            int lineDelt = lineY / LABELS.length;
    
            // Averaging the font height with the row height places the baseline inside the row; a
            // font height of 18 and rows of 40 put it (18 + 40) / 2 = 29 pixels below the row top.
            int baseLineDelt = (getFontHeight(paint) + lineDelt) / 2; //半上半下
    
            System.currentTimeMillis();

            if (texts != null && texts.length >= 2) {
                // Each value column gets half of what remains after the first label's width and 20
                // pixels of padding; lineW 300 with a label 30 wide gives (300 - 30 - 20) / 2 =
                // 125.
                int maxWidth = (int) ((lineW - paint.measureText(LABELS[0]) - 20) / 2);
                for (int i = 0; i < LABELS.length; ++i) {
                    paint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_text_color));
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTextSize(textSize);
                    canvas.drawText(LABELS[i], lineStartX, lineStartY + baseLineDelt, paint);
    
                    paint.setTextAlign(Paint.Align.RIGHT);
                    String[] text = texts[i * 2];
                    int[] color =  colors[i * 2];
                    // Only the left value's color goes through the theme manager for the stock
                    // header line type; the right value ignores its column color and uses a skin
                    // color instead.
                    color = HxThemeManager.getLineColorsWithContext(color, HxThemeManager.LineColorType.STOCK_HEAD_INFO, getContext());

                    // The money typeface applies to both values and is swapped back before the
                    // next row's label is drawn.
                    Typeface prevTypeface = paint.getTypeface();
                    paint.setTypeface(FontManager.getInstance().getMoneyTypeface());
                    if (text != null && text.length > 0 && color != null && color.length > 0) {
                        paint.setColor(color[0]);
                        // Shrinks the text size until the value fits maxWidth, starting from
                        // textSize.
                        float scTextSize = CommonUtils.calculateFitTextSize(maxWidth, text[0], textSize, paint);
                        paint.setTextSize(scTextSize);
                        // Right-aligned, so the left value ends maxWidth + 10 pixels to the left
                        // of the right value's edge at lineW.
                        canvas.drawText(text[0], lineW -maxWidth - 10, lineStartY + baseLineDelt, paint);
                    }
    
                    text = texts[i * 2 + 1];
                    color =  colors[i * 2 + 1];
                    if (text != null && text.length > 0 && color != null && color.length > 0) {
                        paint.setColor(SkinManager.getInstance().getColor(R.color.hangqing_tto_price_bn_text_sdmm_right_text_color)); //文字颜色
                        float scTextSize = CommonUtils.calculateFitTextSize(maxWidth, text[0], textSize, paint);
                        paint.setTextSize(scTextSize);
                        canvas.drawText(text[0], lineW, lineStartY + baseLineDelt, paint);
                    }
                    paint.setTypeface(prevTypeface);
                    // Row 4 is the last sell row, so the divider separates sell levels from buy
                    // levels; it sits a quarter row below that row's baseline, using integer
                    // division of lineDelt.
                    if (i == 4) {
                        Paint linePaint = createPaint();
                        // 分割线
                        float horizontalLineY = lineDelt / 4 + lineStartY + baseLineDelt;
                        canvas.drawLine(lineStartX, horizontalLineY, leftX + 4, horizontalLineY, linePaint);
                    }

                    lineStartY += lineDelt;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78637, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stays 0 when QueueManagement throws QueueFullException.
        int instanceid = 0;
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a view cleared while in the background, and so now passive, gets its placeholders
        // back; the view then becomes active in every case.
        if (state == STATE_PASSIVE) {
            resetData();
        }

        state = STATE_ACTIVE;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearUI still needs stockInfo, because it reaches removeRequestStruct, which picks its
        // request code from the stock; stockInfo is dropped only afterwards.
        clearUI();
        stockInfo = null;
    }
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }


    public void clearUI() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearUIHandler();
    }

    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onActivity removes the frame request and resets the grid before this view is removed
        // from QueueManagement.
        onActivity();
        QueueManagement.removeClient(this);
    }

    public void removeMessage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public void setBasePageCanShowInterface(GGBasePageCanShowInterface basePageCanShowInterface) {
        this.basePageCanShowInterface = basePageCanShowInterface;
    }

    private GGBasePageCanShowInterface basePageCanShowInterface;

    /**
     * 判断所在的bashpage是否全部显示.
     *
     * @return 在所在的bashpage全部显示 返回true, 否则返回false.
     */
    private boolean isBasePageCanShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78656, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no interface set, the page is treated as fully shown.
        if (basePageCanShowInterface != null) {
            return basePageCanShowInterface.OnBasePageCanShow();
        }
        return true;
    }

    @Override
    public void receive(StuffBaseStruct message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 78638, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) message;

            // 判断返回的推送数据是否和请求的一致，不一致则不显示
            Object extData = tableStruct.getExtData(4);
            // A table whose ext data 4 is a String is dropped unless it equals the current stock
            // code, and also when stockInfo is null; tables without that String are accepted.
            if (extData != null && extData instanceof String) {
                String resultStockCode = (String) extData;
                if (stockInfo == null || !resultStockCode.equals(stockInfo.mStockCode)) {
                    Log.i(tag, tag + "-------->stockcode is erro");
                    return;
                }
            }
            synchronized (dataLock) {
                int length = COLUMN_IDS.length;

                if (texts != null) {
                    texts = null;
                }
                if (colors != null) {
                    colors = null;
                }

                // Both arrays are rebuilt under the lock so onDraw never sees texts from one table
                // with colors from another.
                texts = new String[length][];
                colors = new int[length][];
                for (int i = 0; i < length; i++) {
                    texts[i] = tableStruct.getData(COLUMN_IDS[i]);
                    colors[i] = tableStruct.getDataColor(COLUMN_IDS[i]);
                }

                Log.d("WDMM", "receive frameID " + frameId + " instanceid " + getInstanceid() + " stockcode " + (String) tableStruct.getExtData(4));
                // The invalidation is posted to the handler's thread rather than triggered inside
                // the locked block.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78658, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        postInvalidate();
                    }
                });
                Log.logSpeed(frameId, 1211, message.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
            }

        } else if (message instanceof StuffTextStruct) {
            // A text struct instead of a table resets the grid and unregisters this view through
            // clearUIHandler.
            if (handler != null) {
                clearUIHandler();
            }
        }
    }

    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("WDMM", "remove frameID " + frameId + " instanceid " + getInstanceid());

        // The second argument is 1275 when HexinUtils reports a trade-module stock and 1211
        // otherwise, including when stockInfo is null.
        if (stockInfo != null && (HexinUtils.isTradeModuleStock(stockInfo.mStockCode))) {
            MarketRequest.sendFrameRequest(frameId, 1275, getInstanceid());
        } else {
            MarketRequest.sendFrameRequest(frameId, 1211, getInstanceid());
        }
    }

    public int getFontHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 78649, new Class[]{Paint.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Top is negative, so descent minus top is the full glyph height; top -14.2 and descent
        // 3.5 give ceil(17.7) + 2 = 20.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 78646, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param leaves frameId and stockInfo unchanged; a stock value is also handed to a
        // GGBasePageButton parent.
        if (param != null) {
            // 框架ID
            frameId = param.pageId;
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                EQBasicStockInfo eqBasicStockInfo = (EQBasicStockInfo) value;
                this.stockInfo = eqBasicStockInfo;
                if (getParent() != null && getParent() instanceof GGBasePageButton) {
                    ((GGBasePageButton) getParent()).setStockInfo(eqBasicStockInfo);
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果当前布局可见则去发请求，否则不请求
        if (getParent() instanceof View && ((View) getParent()).getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
            if(stockInfo != null){
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "WDMMrequest", this);
            }
        }

    }

    public int requestFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78652, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // landscape uses the same frame id
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        // The result is 5207 in every orientation and does not read the frameId field.
        return 5207;
    }

    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 78640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestOnClickToVisible(true);
    }

    public void requestOnClickToVisible(boolean isSingleRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSingleRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78641, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Registers without the visibility test that request applies.
        if(stockInfo != null){
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "WDMMrequest", this);
        }
    }

    @Override
    public void dataReceive(String requestKey, StuffBaseStruct result) {
        if (PatchProxy.proxy(new Object[]{requestKey, result}, this, changeQuickRedirect, false, 78657, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both entry points share receive, so pushed and requested data get the same stock-code
        // check.
        receive(result);
    }
}

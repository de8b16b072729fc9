/*
 * Shows a four-column statistics table for one stock, taking the stock from parseRuntimeParam into
 * mStockInfo. request, doPreRequest and executeRequest send a page request carrying the stock
 * code, market and online time, but only while the view is visible and a stock is set. receive
 * checks the reply's stock code against mStockInfo, copies four columns into a string grid and
 * formats the amount column. It then posts to GlobalHandler, where cells is rebuilt and the child
 * CJTJView replaced. doStopRequest sends a page request for the same page and removes this client
 * from QueueManagement.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.view.CJTJView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 成交统计表格视图。
 */
public class StockCJTJ extends LinearLayout
        implements Component, NetWorkClinet, PreRequestActuator, PreStopActuator {
    /**
     * Static hook consulted by every PatchProxy check below; when PatchProxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "StockCJTJ";

    public static final int COLOR = 0;

    public static final int NAME = 1;

    public static final int MRMC = 2;//买入卖出

    public static final int PERCENT = 3;//百分比

    public EQBasicStockInfo mStockInfo;

    /**
     * The column whose integer values are reformatted with MarketUtil.formatLargeNumber; it is
     * also the third entry of columnIds.
     */
    private static final int amountId = 3267;

    /**
     * Order of this array fixes the column position: the id at index i lands in column i of both
     * cellText and cells.
     */
    private static final int[] columnIds = new int[] { 3265, 3266, 3267, 3268 };

    /**
     * Grid of rows by four columns, null until the first accepted receive, then replaced as a
     * whole on the posted runnable each time.
     */
    private String[][] cells;//存放数据

    public StockCJTJ(Context context) {
        super(context);
    }

    public StockCJTJ(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockCJTJ(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for every input without reading it.
     */
    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    /**
     * Builds a CRLF-separated key=value body, for example
     * "stockcode=A1\r\nmarketid=M\r\nonlinetime=0"; a null mMarket is appended by StringBuilder as
     * the text "null".
     */
    private void sendStockRequest(@NonNull EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 38347,
                new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = info.mStockCode;
        String marketId = info.mMarket;
        // Without a code no request is sent at all, so receive will get nothing for this stock.
        if (code == null) {
            Log.e(TAG, "createRequestModel: stockCode == null");
            return;
        }

        int pageId = 1277;

        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("stockcode=");
        paramsBuilder.append(code);
        paramsBuilder.append("\r\nmarketid=");
        paramsBuilder.append(marketId);

        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String onLineTime = "";
        // Falls back to "0" both when there is no user and when the user's online time is null or
        // empty.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOnLineTime())) {
            onLineTime = userInfo.getOnLineTime();

        } else {
            onLineTime = "0";
        }
        paramsBuilder.append("\r\nonlinetime=");
        paramsBuilder.append(onLineTime);

        String request = paramsBuilder.toString();
        // The same request string, frame id and queue instance id go to both MiddlewareProxy send
        // calls.
        MiddlewareProxy.sendRequest2(getFrameId(), pageId, QueueManagement.getInstanceId(this), request);
        MiddlewareProxy.sendRequest(getFrameId(), pageId, QueueManagement.getInstanceId(this), request, true, false);
    }

    /**
     * Requests are started by request, doPreRequest or executeRequest, not by these lifecycle
     * hooks.
     */
    public void onForeground() {

    }

    /**
     * Must run on the thread that owns this layout because it removes and adds children; receive
     * reaches it through GlobalHandler.post.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38342,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each refresh discards the previous table view and builds a new one from the current
        // cells rather than updating it in place.
        removeAllViews();
        CJTJView view = new CJTJView(getContext());
        // Top padding DP_14 and bottom padding DP_5, with text size also DP_14, all resolved to
        // pixels through DimensHelper.
        view.setPadding(0, DimensHelper.getDimensionPixelSize(R.dimen.DP_14), 0,
                DimensHelper.getDimensionPixelSize(R.dimen.DP_5));
        view.setTextSize(DimensHelper.getDimensionPixelSize(R.dimen.DP_14));
        view.initEQCjtjList(cells);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);

    }

    public void onRemove() {

    }

    public void lock() {

    }

    @Override
    public void onBackground() {

    }

    public void onActivity() {}

    public void unlock() {}

    @Override
    public void onPageFinishInflate() {}

    /**
     * Must run before executeRequest can send anything, since a null mStockInfo blocks the
     * request; values that are not EQBasicStockInfo leave the previous stock in place.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect, false, 38343,
                new Class[] { EQParam.class }, void.class).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.mStockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 38344,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) data;

            // Replies whose extra data under key 4 is a string are accepted only if it equals the
            // current stock code; a reply without that string skips the check.
            Object obj = stuffTableStruct.getExtData(4);
            if (obj != null && obj instanceof String) {
                String stockcode = (String) obj;
                if (mStockInfo == null || !stockcode.equals(mStockInfo.mStockCode)) {
                    com.evtanix.ifind.tool.log.Log.i("StockCJTJ", "StockCJTJ-------->stockcode is erro");
                    return;
                }
            }

            // cellText is filled here, off the posted runnable, so that only the finished strings
            // are handed to the UI thread.
            final int row = stuffTableStruct.getRow();
            final String[][] cellText = new String[row][columnIds.length];

            for (int i = 0; i < columnIds.length; i++) {
                int id = columnIds[i];
                String[] data1 = stuffTableStruct.getData(id);
                int[] dataColor = stuffTableStruct.getDataColor(id);
                // A column missing either its data or its colors is left null in every row, and
                // setCell later stores that null into cells.
                if (data1 == null || dataColor == null) {
                    continue;
                }
                // Assumes each column array holds at least row entries; data1[j] is read for every
                // row index.
                for (int j = 0; j < row; j++) {
                    if (id == amountId) {
                        String amountData = data1[j];
                        // Non-integer text, including an empty or decimal value, is kept as
                        // received.
                        try {
                            long amount = Long.parseLong(amountData);
                            amountData = MarketUtil.formatLargeNumber(amount, true);
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "receive: amount is not an integer");
                        }
                        cellText[j][i] = amountData;
                    } else {
                        cellText[j][i] = data1[j];
                    }
                }
            }

            // Filling cells and rebuilding the view are posted through GlobalHandler because
            // receive may run off the thread that owns this layout.
            GlobalHandler.post(new Runnable() {

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 38353,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // row and cellText are captured as finals, so the runnable works on the
                    // snapshot taken when this reply arrived even if another reply is received
                    // before it runs.
                    cells = new String[row][columnIds.length];
                    for (int j = 0; j < row; j++) {
                        for (int i = 0; i < columnIds.length; i++) {
                            int id = columnIds[i];
                            // setCell maps the id back to index i, so this copies cellText[j][i]
                            // into cells[j][i].
                            setCell(j, id, cellText[j][i]);
                        }
                    }
                    refreshView();
                }

            });
        }

    }

    /**
     * Translates a column id into its position 0 to 3; an id outside columnIds returns without
     * writing.
     */
    private void setCell(int row, int columnId, String text) {
        int column = 0;
        switch (columnId) {
            case 3265:
                column = 0;
                break;
            case 3266:
                column = 1;
                break;
            case 3267:
                column = 2;
                break;
            case 3268:
                column = 3;
                break;
            default:
                return;

        }
        cells[row][column] = text;
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeRequest();
    }

    /**
     * Marks the pre-treatment as done even when executeRequest sends nothing because the view is
     * hidden or no stock is set.
     */
    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38349,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeRequest();
        setAlreadyPreTreatment(true);
    }

    @Override
    public void doStopRequest(PreTreatmentInfo preTreatmentInfo) {
        if (PatchProxy.proxy(new Object[]{preTreatmentInfo}, this, changeQuickRedirect, false, 38350,
                new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        removeRequest();
    }

    public void executeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A view that is invisible or gone sends no request; calling again after it becomes
        // visible is what triggers the send.
        if (getVisibility() == View.VISIBLE && this.mStockInfo != null) {
            sendStockRequest(this.mStockInfo);
        }
    }

    /**
     * Without a PatchProxy result, this is whatever frame MiddlewareProxy reports as current at
     * the moment of the call.
     */
    public int getFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38348, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return MiddlewareProxy.getCurrentFrameId();
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return alreadyPreTreatment;
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreTreatment) {
        this.alreadyPreTreatment = alreadyPreTreatment;
    }

    public void removeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeRequestStruct();
    }

    /**
     * Uses the same page id as sendStockRequest; the client is removed from QueueManagement after
     * that page request, so no further replies are routed to this instance.
     */
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int pageId = 1277;
        MiddlewareProxy.sendPageRequest(getFrameId(), pageId, QueueManagement.getInstanceId(this));
        QueueManagement.removeClient(this);
    }

    /**
     * Read through hasAlreadyPreTreatment and written by setAlreadyPreTreatment, which
     * doPreRequest calls with true.
     */
    private boolean alreadyPreTreatment = false;
}

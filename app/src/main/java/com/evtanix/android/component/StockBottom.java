/*
 * Shows six data columns for one stock, filled from a middleware reply. parseRuntimeParam stores
 * the stock, and request sends its code. receive copies the first value and color of each field
 * into the matching text view on the UI thread. A state field tracks foreground and background, so
 * a clear that arrives in background is held until the view returns to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;

public class StockBottom extends RelativeLayout implements Component, NetWorkClinet, ClearDataListener {
    /**
     * 各显示列对应的数据字段
     */
    private static final int[] dataColumnIds = { 8, 9, 7, 13, 34312, 34311};
    /**
     * Column i shows the field dataColumnIds[i]. Both arrays have six entries and must stay
     * aligned.
     */
    private final int[] columnViewIds = { R.id.col_0, R.id.col_1, R.id.col_2, R.id.col_3, R.id.col_4, R.id.col_5 };
    
    private EQBasicStockInfo stockInfo;

    /**
     * 0 before the first onForeground, 1 in foreground and 3 in background. 2 means a clear
     * arrived in background and a reset is pending.
     */
    private int state;
    
    public StockBottom(Context context) {
        super(context);
    }

    public StockBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
    
    private void resetView() {
        // One "--" placeholder per column, each with color -1, which is opaque white.
        updateColumns(new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" } }, new int[][] { { -1 }, { -1 }, {
                -1 }, { -1 }, { -1 }, { -1 } });
    }
    
    /**
     * Writes element 0 of value[i] and color[i] into column i. An entry that is null or empty
     * keeps the old text, and value must not be longer than columnViewIds.
     */
    private void updateColumns(final String[][] value, final int[][] color) {
        int i, size = value.length;
        for (i = 0; i < size; i++) {
            TextView column = (TextView) findViewById(columnViewIds[i]);
            if (column != null && value[i] != null && value[i].length > 0 && color != null && color[i] != null && color[i].length > 0) {
                column.setText(value[i][0]);
                column.setTextColor(color[i][0]);
            }
        }
    }
    
    /**
     * Returns this view's queue id, or 0 when the queue is full and the exception is caught.
     */
    private int getInstanceid() {
        int instanceid = 0;
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void clear() {
        // Trace: onBackground sets state 3, clear turns it into 2, then onForeground sees 2,
        // resets the columns and sets 1. In state 0 or 2, clear does nothing.
        if (state == 1) {
            resetView();
        } else if (state == 3) {
            state = 2;
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String name) {
        return 0;
    }

    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onForeground() {
        // Applies a clear that was held while the view was in background.
        if (state == 2) {
            resetView();
        }
        state = 1;
    }

    @Override
    public void onBackground() {
        state = 3;
    }

    @Override
    public void onRemove() {
        // Unregisters from the request queue so that no further replies reach this view.
        QueueManagement.removeClient(this);
    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
        // A null param, or a value that is not a stock, leaves the stored stock unchanged.
        if (arg0 != null) {
            Object value = arg0.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct arg0) {
        if (arg0 instanceof StuffTableStruct) {
            final StuffTableStruct data = (StuffTableStruct) arg0;
            final int dataSize = dataColumnIds.length;
            final String[][] value = new String[dataSize][];
            final int[][] color = new int[dataSize][];
            int i;

            for (i = 0; i < dataSize; i++) {
                // Values pass through without shortening. A field that comes back null or empty
                // leaves its column's old text.
                value[i] = data.getData(dataColumnIds[i]);
                color[i] = data.getDataColor(dataColumnIds[i]);
            }

            // post runs the update on the view's UI thread. The arrays are final so the Runnable
            // can capture them.
            post(new Runnable() {
                @Override
                public void run() {
                    updateColumns(value, color);
                }
            });
            
            // Logs the display of this reply, keyed by the reply's instance id.
            Log.speedLog(5233, 1261, arg0.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    @Override
    public void request() {
        if (stockInfo == null) {
            return;
        }
        // Returns without sending if no stock was stored or its code is null or empty.
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The body is a single line; for code ABC it is "\r\nstockcode=ABC".
        builder.append("\r\nstockcode=").append(stockCode);
        MiddlewareProxy.sendRequest2(5233, 1269, getInstanceid(), builder.toString());
    }

    @Override
    public void unlock() {

    }
}

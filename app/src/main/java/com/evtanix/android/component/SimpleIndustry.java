/*
 * Shows two text columns for one stock and opens another frame for that stock when the user taps
 * anywhere on the view. parseRuntimeParam must run before request, because request sends nothing
 * until a stock with a non-empty code has been stored. The middleware delivers the reply to
 * receive, which fills the columns and also saves the stock code carried in the reply. onClick
 * uses that saved code, so taps do nothing until a reply with a code has arrived. clear and
 * onActivity put both columns back to "--".
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;

public class SimpleIndustry extends RelativeLayout implements Component, NetWorkClinet, ClearDataListener, View.OnClickListener {
    /**
     * 显示列对应的数据字段
     */
    private static final int[] dataColumnIds = { 55, 34818 };
    /**
     * Target frame id for the tap navigation in onClick.
     */
    private static final int industryFrameId = 2221;
    /**
     * Field of the reply that holds the stock code saved for onClick.
     */
    private static final int stockCodeColumn = 4;
    /**
     * Column i shows the field dataColumnIds[i], so this array and dataColumnIds must stay the
     * same length and in the same order.
     */
    private final int[] columnViewIds = { R.id.col_0, R.id.col_1 };

    /**
     * Stock code from the latest reply. It is null when that reply had none, and then clicks are
     * ignored.
     */
    private String stockCode;
    /**
     * Stock stored by parseRuntimeParam; request reads its code.
     */
    private EQBasicStockInfo stockInfo;

    public SimpleIndustry(Context context) {
        super(context);
    }

    public SimpleIndustry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleIndustry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // The whole layout is the click target, not any single child view.
        setOnClickListener(this);
        super.onFinishInflate();
    }

    private void resetView() {
        // Placeholder text for both columns, with color -1, which as an Android ARGB int is opaque
        // white.
        updateColumns(new String[][] { { "--" }, { "--" } }, new int[][] { { -1 }, { -1 } });
    }

    /**
     * Text of up to seven characters is kept as it is. Longer text becomes its first six
     * characters plus "...", so "ABCDEFGHIJ" gives "ABCDEF...". null gives "--".
     */
    private String shortenText(String text) {
        if (text != null) {
            if (text.length() <= 7) {
                return text;
            } else {
                return text.substring(0, 6) + "...";
            }
        } else {
            return "--";
        }
    }

    /**
     * Writes element 0 of value[i] and color[i] into the i-th column view. A column whose value or
     * color entry is null or empty keeps what it showed before. value must not be longer than
     * columnViewIds.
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

    @Override
    public void clear() {
        resetView();
    }

    @Override
    public void lock() {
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
    }

    @Override
    public void onBackground() {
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

            // The code read here is saved for onClick. A reply without it clears the saved code
            // and so disables taps.
            String[] scData = data.getData(stockCodeColumn);
            if (scData != null && scData.length > 0) {
                stockCode = scData[0];
            } else {
                stockCode = null;
            }

            for (i = 0; i < dataSize; i++) {
                // Only the first column is shortened. It reads just element 0 and skips a null or
                // empty returned array.
                if (i == 0) {
                    String[] columnData1 = data.getData(dataColumnIds[i]);
                    if (columnData1 != null && columnData1.length > 0) {
                        value[i] = new String[] { shortenText(columnData1[0]) };
                        color[i] = data.getDataColor(dataColumnIds[i]);
                    }
                } else {
                    // The second column is passed on as returned. If it is null, updateColumns
                    // skips it and the old text stays.
                    value[i] = data.getData(dataColumnIds[i]);
                    color[i] = data.getDataColor(dataColumnIds[i]);
                }
            }

            // post runs the view update on the view's UI thread. The arrays are final so the
            // Runnable can capture them.
            post(new Runnable() {
                @Override
                public void run() {
                    updateColumns(value, color);
                }
            });
            
            Log.speedLog(5233, 1213, arg0.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    @Override
    public void request() {
        if (stockInfo == null) {
            return;
        }
        // This local shadows the stockCode field, so the request uses the stock from
        // parseRuntimeParam, not the code from the last reply.
        String stockCode = stockInfo.mStockCode;
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The body is a single line; for code ABC it is "\r\nstockcode=ABC".
        builder.append("\r\nstockcode=").append(stockCode);
        MiddlewareProxy.sendRequest2(5233, 1213, getinstanceid(), builder.toString());
    }

    /**
     * Returns this view's id in the request queue. If the queue is full, the exception is caught
     * and 0 is returned.
     */
    public int getinstanceid() {
        int instanceid = 0;
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void onClick(View view) {
        if (stockCode == null) {
            return;
        }
        EQGotoFrameAction frameAction = new EQGotoFrameAction(1, industryFrameId);
        // The target frame gets a new stock info built from the reply's code, with null passed as
        // its first argument.
        EQBasicStockInfo info = new EQBasicStockInfo(null, stockCode);
        EQGotoParam param = new EQGotoParam(1, info);
        frameAction.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), frameAction);
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }
}

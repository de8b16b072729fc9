/*
 * Shows the result table of one stock-screening choice. parseRuntimeParam turns the component id
 * and period id handed over by SelectStockList into a request string and a screening type, then
 * sends the first request through MiddlewareProxy under this view's queue instance id. Replies
 * arrive in receive: a table reply is parsed into a new model and swapped into the adapter on the
 * handler's thread, and a text reply is shown as a dialog. While the list scrolls,
 * refreshTableItems asks for a new row window, sized by getRequestText, once the visible rows
 * leave the loaded slice. Tapping a loaded row opens the stock page with every loaded row
 * attached.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.listview.SimpleTable;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;

public class SelectStockInCommonUseTable extends SimpleTable implements Component
        , NetWorkClinet, AdapterView.OnItemClickListener {

    /**
     * Set only by the two-argument constructor; the text-reply dialog is built with it.
     */
    private Context context;
    private SelectStockInCommonUseTableAdapter adapter;
    private String requestParam;
    private String content;
    private String caption;
    /**
     * Passed to notifyPageDismiss when the message dialog closes; nothing in this class changes it
     * from 0.
     */
    private int dismissCode = 0;
    private int lastFirstVisible;

    /**
     * Chooses how updateTextColor fills the right column; parseRuntimeParam replaces it with the
     * value of getSelectStockTypeFromModelId.
     */
    int selectStockType = 11; //选股种类
    /**
     * Stays 10 when the runtime parameter is not a SelectStockListTypeStruct; it is also passed to
     * HexinUtils.getPeriodCode when colouring rows.
     */
    int periodId = 10;                               //选股期数ID

    /**
     * Passed to parseReceiveData for every table reply; onItemClick, getView and updateTextColor
     * read ids 55, 4, 10, 36018 and 34338 from this list.
     */
    private final static int[] columnIds = new int[]{ //要获取的字段ID
            55, 4, 10, 34818, 34312, 35292,
            35273, 35283, 35277, 35295, 35281, 35274, 35284,
            35294, 35288, 35278, 35285, 36018, 34338
    };


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so work
     * posted from receive runs there.
     */
    private Handler handler = new Handler();

    /**
     * Only the two-argument constructor stores context and calls init; through this one and the
     * one-argument one no adapter is set, so getModel returns null and clicks and refreshes do
     * nothing.
     */
    public SelectStockInCommonUseTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectStockInCommonUseTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SelectStockInCommonUseTable(Context context) {
        super(context);
    }

    /**
     * Null before init, after onRemove clears the adapter, and until the first table reply gives
     * the adapter a model.
     */
    private SelectStockInCommonUseTableModel getModel() {
        if (this.adapter != null) {
            return adapter.getModel();
        } else {
            return null;
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * Builds the row window to request around the visible rows, widened in the direction of the
     * inherited moveDirection and kept inside the adapter's count.
     */
    private String getRequestText() {
        StringBuilder sb = new StringBuilder();
        int startRow = 0;
        int rowCount = 20;
        int visibleFirstI = getFirstVisiblePosition();
        int visibleLastI = getLastVisiblePosition();
        SelectStockInCommonUseTableModel model = getModel();
        if (model != null && model.rowCount > 0 && adapter != null) {
            //按滚动方向扩展请求的区间
            if (moveDirection == 0) {
                startRow = 0;
                visibleLastI = visibleLastI + 10;
                visibleLastI = Math.min(visibleLastI, adapter.getCount() - 1);
            } else if (moveDirection == 2) {
                startRow = visibleFirstI - 10;
                startRow = Math.max(startRow, 0);
                visibleLastI = visibleLastI + 5;
                visibleLastI = Math.min(visibleLastI, adapter.getCount() - 1);
            } else if (moveDirection == 1) {
                startRow = visibleFirstI - 5;
                startRow = Math.max(startRow, 0);
                visibleLastI = visibleLastI + 10;
                visibleLastI = Math.min(visibleLastI, adapter.getCount() - 1);
            } else {
                // Any other direction value collapses the window to row 0, which the minimum below
                // raises to 20 rows.
                visibleLastI = 0;
            }
        } else {
            startRow = 0;
            // With nothing loaded yet the window is rows 0 to 14, which the minimum below raises
            // to 20 rows.
            visibleLastI = 0 + 14;
        }
        // Example with moveDirection 1, visible rows 30 to 40 and 200 rows in all: startRow 25,
        // last row 50, so rowCount 26; direction 2 gives rows 20 to 45, also 26.
        rowCount = visibleLastI - startRow + 1;
        rowCount = Math.max(rowCount, 20);
        // The text is three newline-separated key=value lines: rowcount, startrow, and the
        // screening string from getSelectStockReqStr.
        sb.append("rowcount=").append(rowCount).append("\n")
                .append("startrow=").append(startRow).append("\n")
                .append("xuangu=").append(requestParam);
        return sb.toString();
    }

    /**
     * 取得发送给网关的字符串请求
     */
    public static String getSelectStockReqStr(int ctrlId, int periodId) {
        StringBuffer reqStrBuffer = new StringBuffer();
        // Example: control 4961 with period 10 maps to index 1 and gives "ytop50_10"; control 4962
        // with period 11 gives "brown".
        int reqIndex = getSelectStockTypeFromModelId(ctrlId, periodId);
        switch (reqIndex) {
            case 1:
                reqStrBuffer.append("ytop50_");
                reqStrBuffer.append(periodId);
                break;
            case 2:
                reqStrBuffer.append("ybottom50_");
                reqStrBuffer.append(periodId);
                break;
            case 10:
                reqStrBuffer.append("kdj");
                break;
            case 11:
                reqStrBuffer.append("brown");
                break;
            case 3:
                reqStrBuffer.append("mexchange50_");
                reqStrBuffer.append(periodId);
                break;
            case 4:
                reqStrBuffer.append("ynewhigh_");
                reqStrBuffer.append(periodId);
                break;
            case 12:
                reqStrBuffer.append("fund_hold");
                break;
            // Index 0 for an unknown control, and the fund indexes 101 and 102, match no case, so
            // the returned string is empty.
            default:
                break;
        }
        return reqStrBuffer.toString();
    }

    // -- 调用网关所需的ControlChoice表中的相关常量
    private static final int CONTROL_CHOICE_TOP50 = 4961;
    private static final int CONTROL_CHOICE_BOTTOM50 = 4963;
    private static final int CONTROL_CHOICE_MEXCHANGE50 = 4964;
    private static final int CONTROL_CHOICE_NEW_HIGH = 4965;
    private static final int CONTROL_CHOICE_KDJ = 4962;
    private static final int CONTROL_CHOICE_FUND_HOLD = 65019;
    private static final int CONTROL_CHOICE_FUND_BOUGHT = 65020;

    /**
     * 取得发送给网关的选股种类
     */
    public static int getSelectStockTypeFromModelId(int modelId, int periodId) {
        int reqIndex;
        // Maps a control id to a screening type; only the KDJ control passes the period id
        // through, so that template's rows 10, 11 and 12 become the types used elsewhere.
        switch (modelId) {
            case CONTROL_CHOICE_TOP50:
                reqIndex = 1;
                break;
            case CONTROL_CHOICE_NEW_HIGH:
                reqIndex = 4;
                break;
            case CONTROL_CHOICE_BOTTOM50:
                reqIndex = 2;
                break;
            case CONTROL_CHOICE_MEXCHANGE50:
                reqIndex = 3;
                break;
            case CONTROL_CHOICE_KDJ:
                //指标类选股的种类由期数ID直接给出
                reqIndex = periodId;
                break;
            case CONTROL_CHOICE_FUND_HOLD:
                reqIndex = 101;
                break;

            case CONTROL_CHOICE_FUND_BOUGHT:
                reqIndex = 102;
                break;
            default:
                // parseRuntimeParam passes 0 when it gets no SelectStockListTypeStruct, which
                // lands here.
                reqIndex = 0;
        }

        return reqIndex;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void request() {

    }

    private void init() {
        // The adapter created here is the one receive later fills; clicks on its rows come back to
        // onItemClick.
        setAdapter(adapter = new SelectStockInCommonUseTableAdapter());
        setOnItemClickListener(this);
    }

    @Override
    public void onRemove() {
        if (null != adapter) {
            // Dropping the adapter makes runnables still pending from receive stop at their null
            // check.
            adapter = null;
        }
        // Unregisters this view from QueueManagement.
        QueueManagement.removeClient(this);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns -1 when the queue is full; requests are then sent with -1 as the instance id.
     */
    public int getInstanceId() {
        int queueId = -1;
        try {
            queueId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queueId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectStockInCommonUseTableModel model = getModel();
        if (model == null) {
            return;
        }
        // List positions count from the first row of the whole result, while the model holds rows
        // from scrollPos on, e.g. scrollPos 40 and a tap at 45 read model row 5; taps outside the
        // loaded slice are ignored.
        int scrollPos = model.scrollPos;
        if (position >= scrollPos && position < model.rowCount + scrollPos) {
            String stockName = model.getText(position - scrollPos, 55);
            String stockCode = model.getText(position - model.scrollPos, 4);
            String hexinCode = model.getText(position - model.scrollPos, 36018);
            //把当前列表的全部股票带到个股页，便于左右切换
            TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
            List nameList = new List();
            List codeList = new List();
            List hexinCodeList = new List();
            List marketList = new List();
            // The four lists run in parallel by model row and cover all loaded rows, so the stock
            // page can switch left and right among them.
            for (int i = 0; i < model.rowCount; i++) {
                nameList.add(model.getText(i, 55));
                codeList.add(model.getText(i, 4));
                hexinCodeList.add(model.getText(i, 36018));
                marketList.add(model.getText(i, 34338));
            }
            // The index is a model row, matching the lists built above, not a list position.
            stockListStruct.setStockListIndex(position - model.scrollPos);
            stockListStruct.setStockNames(nameList);
            stockListStruct.setStockHexinCodes(hexinCodeList);
            stockListStruct.setStockMarketIds(marketList);
            stockListStruct.setStockCodes(codeList);
            // The manager's index goes into gotoParam.index, and the same struct is attached as
            // the "stock_list" extra.
            int listIndex = com.evtanix.ifind.tool.StockListManager.getInstance().addStruct(stockListStruct);
            EQAction action = new EQGotoUnknownFrameAction(1, 5233, (byte) 1);
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode);
            stockInfo.mHexinCode = hexinCode;
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            gotoParam.index = listIndex;
            gotoParam.putExtraKeyValue("stock_list", stockListStruct);
            gotoParam.applyExtras();
            action.setParam(gotoParam);
            // The action runs against the activity of this view's context.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Records the first visible row once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastFirstVisible != getFirstVisiblePosition()) {
            lastFirstVisible = getFirstVisiblePosition();
        }
    }

    @Override
    public void onActivity() {


    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // SelectStockList sends value type 31 holding a SelectStockListTypeStruct; with anything
        // else ctrlID stays 0, the screening string is empty, the type is 0 and periodId keeps its
        // previous value.
        Object val = param.getValue();
        int ctrlID = 0;
        if (param.getValueType() == 31) {
            if (val instanceof SelectStockListTypeStruct) {
                SelectStockListTypeStruct tableListTypeStruct = (SelectStockListTypeStruct) val;
                ctrlID = tableListTypeStruct.getComponentId();
                periodId = tableListTypeStruct.getPeriodId();
            }
        }
        // requestParam has to be set before getRequestText reads it below.
        requestParam = getSelectStockReqStr(ctrlID, periodId);
        selectStockType = getSelectStockTypeFromModelId(ctrlID, periodId);
        // On the first call the adapter has no model yet, so getRequestText asks for rows 0 to 19.
        MiddlewareProxy.sendRequestText2(2236,
                1258,
                getInstanceId(), getRequestText());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (null == struct) {
            return;
        }
        if (struct instanceof StuffTableStruct && columnIds != null) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) struct;
            // Each table reply builds a fresh model on the calling thread; only the swap into the
            // adapter is posted, so the adapter changes on the handler's thread.
            final SelectStockInCommonUseTableModel model = new SelectStockInCommonUseTableModel();
            model.parseReceiveData(stuffTableStruct, columnIds, 0, null, null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter is null once onRemove has run.
                    if (adapter == null) return;
                    adapter.setModel(model);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (struct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) struct;
            // The posted dialog reads these fields when it runs, so a second text reply arriving
            // first replaces the caption and message it shows.
            content = stuffTextStruct.getContent();
            caption = stuffTextStruct.getCaption();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CustomDialog customDialog = new CustomDialog.Builder(context,
                            MiddlewareProxy.getThemeMode())
                            .setTitleText(caption)
                            .setMessage(content)
                            .create();
                    customDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Reports the dismissal with dismissCode and 2236, the same
                                    // page id used for requests.
                                    MiddlewareProxy.getUiManager().notifyPageDismiss(dismissCode, 2236);
                                }
                            });
                    customDialog.show();
                }
            });
        }
    }

    @Override
    public void refreshTableItems() {
        SelectStockInCommonUseTableModel model = getModel();
        if (model == null) {
            return;
        }
        // Returns before super when nothing is loaded, so no request goes out without a model.
        super.refreshTableItems();
        int visibleFirstI = getFirstVisiblePosition();
        int visibleLastI = getLastVisiblePosition();
        //更新模型时只是在可见区间，就不需要请求新的数据
        int scrollPos = model.scrollPos;
        // Example: scrollPos 20 and rowCount 26 hold rows 20 to 45; visible rows 25 to 40 return
        // here, visible rows 40 to 50 send a new request. An empty model also returns while the
        // first visible row is not before scrollPos.
        if (visibleFirstI >= scrollPos && (visibleLastI < (scrollPos + model.rowCount)
                || model.rowCount <= 0)) {
            return;
        }
        MiddlewareProxy.sendRequestText2(2236,
                1258,
                getInstanceId(), getRequestText());
    }

    public class SelectStockInCommonUseTableModel extends BaseTableModel {
        SelectStockInCommonUseTableModel() {
            super();
        }
    }


    /**
     * Serves positions over the whole result while its model holds only the slice of the last
     * reply, so rows outside the slice show the loading text.
     */
    public class SelectStockInCommonUseTableAdapter extends BaseAdapter {
        private SelectStockInCommonUseTableModel model;

        public SelectStockInCommonUseTableModel getModel() {
            return model;
        }

        public void setModel(SelectStockInCommonUseTableModel model) {
            this.model = model;
        }


        //表格中无数据时显示的文字
        String emptyText = "--";
        //展示的layout
        int layoutRes = R.layout.view_table_select_stock_result;

        //右边关键字的文字、颜色
        private String rightText;
        private int rightColor;
        /**
         * Replaces the name column whenever the model gives "--" for a row's name.
         */
        private String loadingText = getResources().getString(com.fennevex.R.string.list_loading);

        @Override
        public int getCount() {
            int count = 0;
            if (model != null) {
                // totalSize makes the list as long as the full result; when it is not positive the
                // loaded row count is used.
                count = model.totalSize;
                if (count <= 0) {
                    count = model.rowCount;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), layoutRes, null);
            }
            if (model != null) {
                int scrollPos = model.scrollPos;
                // Turns the list position into a model row, e.g. scrollPos 20 and position 25 read
                // row 5.
                if (scrollPos > 0) {
                    position = position - scrollPos;
                }
            }
            String centerText = emptyText;
            String leftText = loadingText;
            //查找控件
            TextView leftView = (TextView) convertView.findViewById(R.id.select_stock_left);
            //从model中获取数据并对数据进行处理与填充
            if (model != null) {
                leftText = model.getText(position, 55);//股票名称
                if (leftText.equals(emptyText)) leftText = loadingText;
            }
            if (leftText != null) {
                // Spaces are removed before the length check, e.g. "ABC DEFGH" becomes "ABCDEFGH"
                // and then "ABCDE..".
                leftText = leftText.replaceAll(" ", "");
            }
            if (leftText != null && leftText.length() > 5) {
                leftText = leftText.substring(0, 5) + "..";
            }
            //填充到leftView
            leftView.setText(leftText);
            TextView centerView = (TextView) convertView.findViewById(R.id.select_stock_center);
            if (model != null) {
                centerText = model.getText(position, 36018);//股票代码
                // A null code and "--" both show as "--".
                if (centerText == null || centerText.equals(emptyText)) centerText = emptyText;
            }
            centerView.setText(centerText);
            // Resetting the text each row makes types with no case in updateTextColor show "--";
            // rightColor is not reset and keeps its last value.
            rightText = emptyText;
            updateTextColor(position);
            int color = rightColor == Color.WHITE ? Color.WHITE : rightColor;
            TextView rightView = (TextView) convertView.findViewById(R.id.select_stock_right);
            rightView.setText(rightText);
            rightView.setTextColor(color);

            return convertView;
        }

        /**
         * Writes rightText and rightColor, which getView reads straight after.
         */
        private void updateTextColor(int position) {
            switch (selectStockType) {
                case 11:// 布林线选股
                case 10:// KDJ选股
                case 12:// 基金持仓选股
                case 4:// 新高选股
                    rightColor = model.getColor(position, 10);
                    rightText = model.getText(position, 10);
                    break;
                case 1:
                case 2:
                    // HexinUtils.getPeriodCode gives the column id for this type and period; 0
                    // leaves "--" as the text and rightColor unchanged.
                    int periodCode2_50 = HexinUtils.getPeriodCode(selectStockType, periodId);
                    if (periodCode2_50 != 0) {
                        String str1 = model.getText(position, periodCode2_50);
                        rightText = str1;
                        if (str1 != null) {
                            if ("--".equals(rightText)) {
                                rightColor = Color.WHITE;
                                break;
                            } else {
                                // A trailing "%" is stripped before parsing, e.g. "3.25%" gives
                                // red, "-0.8%" gives green, and "0.00%" falls inside ±0.0000001
                                // and gives white.
                                if (rightText.endsWith("%")) {
                                    str1 = rightText.split("%")[0];
                                }
                                float f1 = Float.parseFloat(str1);
                                if (f1 > 0.0000001f) {
                                    rightColor = Color.RED;
                                } else if (f1 < -0.0000001f) {
                                    rightColor = Color.GREEN;
                                } else {
                                    rightColor = Color.WHITE;
                                }
                            }
                        }
                    }
                    break;
                case 3:// 中概股前50
                    int periodCode3_50 = HexinUtils.getPeriodCode(selectStockType, periodId);
                    if (periodCode3_50 != 0) {
                        // Type 3 takes both text and colour from the model's period column.
                        rightColor = model.getColor(position, periodCode3_50);
                        rightText = model.getText(position, periodCode3_50);
                    }
                    break;
            }
        }
    }
}

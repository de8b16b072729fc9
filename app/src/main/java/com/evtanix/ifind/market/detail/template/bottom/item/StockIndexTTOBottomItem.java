/*
 * Shows one market index row (code, name, market value and a signed percentage) in a floating
 * bottom bar, and opens a shared popup listing every row. Data arrives through the receiver that
 * doRequest registers with MarketRequestManager. dataReceive forwards it to onRequestFinish, which
 * copies the table columns into matrices on the calling thread. A task posted to the main-looper
 * handler then rebuilds stockInfoList and dataList and redraws the selected row. currentIndex
 * picks that row: the popup changes it through onStockIndexChanged, and clickItem hands the popup
 * the same list and index.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.template.bottom.SelfcodeDapanMap;
import com.evtanix.ifind.market.detail.template.bottom.TTOBottomPopManager;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.market.detail.template.bottom.model.BottomStockIndexData;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.manager.BasePopManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.TCPRequestModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 沪(深)指(大盘指数)
 */
public class StockIndexTTOBottomItem extends BaseTTOBottomItem<LinearLayout> implements OnRequestFinishListener,
        SelfcodeDapanMap.OnStockIndexChangeListener, SelfcodeDapanMap.OnFlexImageClickListener, IDataReceive<StuffBaseStruct> {
    private static final String TAG = "StockIndexTTOBottomItem";
    private static final String REQUEST_INDEX = "index_request";
    private RequestCtrl requestCtrl;
    private LinearLayout contentLayout;
    private ImageView arrowImageView;
    private TextView nameTextView;
    private TextView indexTextView;
    private TextView amountTextView;
    private TextView rateTextView;
    private TTOBottomPopManager popManager = TTOBottomPopManager.getInstance();
    private List<BottomStockIndexData> dataList;
    private List<EQBasicStockInfo> stockInfoList;
    /**
     * False while the popup opened by clickItem is visible; the dismiss listener sets it back to
     * true.
     */
    private boolean isShow = true;
    /**
     * List rebuilding and popup wiring are posted here, so stockInfoList, dataList and
     * currentIndex are written on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Row of dataList and stockInfoList shown in the bar; set by the popup, and reset to 0 when a
     * new table has too few rows.
     */
    private int currentIndex;
    /**
     * Field ids asked for per row; their order fixes the column order of the matrices built in
     * onRequestFinish, whose positions 0 to 3 createData reads.
     */
    private static final int[] ids = MarketUtil.FIELD_IDS_QUOTE;

    public StockIndexTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public int getNameStringId() {
        return 0;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        contentLayout = (LinearLayout) View.inflate(context, R.layout.item_tto_suspend_bottom_index, null);
        arrowImageView = contentLayout.findViewById(R.id.img_pop);
        nameTextView = contentLayout.findViewById(R.id.tv_name_text);
        indexTextView = contentLayout.findViewById(R.id.tv_index_text);
        amountTextView = contentLayout.findViewById(R.id.tv_amount_text);
        rateTextView = contentLayout.findViewById(R.id.tv_rate_text);
        return contentLayout;
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        //事件统计
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_shy_index_hpsy"));

        // No list, or an index outside it, means the popup is not opened. stockInfoList and
        // dataList are assigned together in onRequestFinish, so passing this check also means
        // dataList is set for refresh below.
        if (stockInfoList == null || currentIndex < 0 || currentIndex >= stockInfoList.size()||stockInfoList.get(currentIndex) == null) {
            return;
        }
        // The popup manager is a singleton, so it is initialised only if no earlier caller has
        // done it.
        if (!popManager.isInitialized()) {
            popManager.init(getContext());
        }
        if (arrowImageView != null) {
            isShow = false;
        }
        popManager.show(getRootView(), initPopParams());
        popManager.setOnDismissListener(new BasePopManager.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = true;
            }
        });
        //initData
        handler.post(new Runnable() {
            @Override
            public void run() {
                popManager.addOnStockIndexChangeListener(StockIndexTTOBottomItem.this);
                popManager.setOnFlexImageClickListener(StockIndexTTOBottomItem.this);
                popManager.initView(getFrameId(), stockInfoList, currentIndex);
            }
        });
        // Pushes the selected row into the bar and the popup right away, without waiting for the
        // posted setup.
        refresh();
    }

    private BasePopManager.PopParams initPopParams() {
        BasePopManager.PopParams params = new BasePopManager.PopParams();
        // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT constants: full width, with
        // height fitted to content.
        params.width = -1;
        params.height = -2;
        return params;
    }

    @Override
    public void destroy() {
        super.destroy();
        stopRequest();
        // The singleton popup outlives this item, so both listeners are removed to stop callbacks
        // into a destroyed item; pending posts are cleared for the same reason.
        popManager.removeOnStockIndexChangeListener(this);
        popManager.removeOnFlexImageClickListener(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void doRequest() {
        super.doRequest();
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null) {
            // Registers under the stock's hexin code with the tag stockIndexRequest; updates then
            // come back through dataReceive.
            MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode,"stockIndexRequest",this);
        }
    }

    @Override
    public void initParam(EQParam param) {
        super.initParam(param);

    }

    @Override
    public void onBackGround() {
        super.onBackGround();
        if (popManager != null) {
            // Closing the popup on backgrounding also fires the dismiss listener, which restores
            // isShow.
            popManager.dismiss();
            getRootView().getParent();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    private void request() {
        if (getStockInfo() == null) {
            Log.errorLocal(TAG, "stockInfo == null", true);
            return;
        }
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        // Builds a TCP request for this item's frame whose body comes from getRequestText; the
        // stock info was checked non-null above.
        TCPRequestModel model = new TCPRequestModel(getFrameId(),
                1710, getRequestText(), true, false, true);
        model.setAddRequestToBuffer(true);
        model.setShouldFlush(false);
        // Keyed by REQUEST_INDEX with this item as listener, so the reply passes the qseId check
        // in onRequestFinish.
        requestCtrl.startRequest(REQUEST_INDEX, model, this, null);
    }

    private void stopRequest() {
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
            requestCtrl = null;
        }
    }

    /**
     * 请求参数
     */
    private String getRequestText() {
        EQBasicStockInfo stockInfo = getStockInfo();
        StringBuilder builder = new StringBuilder();
        // Yields CRLF-separated lines such as stockcode=X, marketid=Y, rowcount=5 and startrow=0,
        // asking for five rows from row 0; getStockInfo must be non-null.
        builder.append("stockcode=").append(stockInfo.mStockCode).append("\r\n").append("marketid=").append(stockInfo.mMarket).append("\r\n")
                .append("rowcount=").append(5).append("\r\n").append("startrow=").append(0).append("\r\n");
        return builder.toString();
    }

    @Override
    public void onRequestFinish(String qseId, Object data, int statusCode) {
        // The instanceof test is also false for null data, so only table replies for this key are
        // handled.
        if (REQUEST_INDEX.equals(qseId) && data != null && data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            final int row = stuff.getRow();
            final int col = ids.length;
            // Matrices are indexed [row][field]: with 3 rows, each is 3 by ids.length, one row per
            // index.
            int[][] colorList = new int[row][col];
            final String[][] stockInfoData = new String[row][col];
            for (int j = 0; j < col; j++) {
                if (j >= ids.length) {
                    break;
                }
                final int key = ids[j];
                String[] dataArray = stuff.getData(key);
                int[] colorArray = stuff.getDataColor(key);
                // A field whose text or colour array is missing or shorter than the row count is
                // skipped, leaving null text and colour 0 in that column for every row.
                if (dataArray != null && colorArray != null && dataArray.length >= row && colorArray.length >= row) {
                    for (int i = 0; i < row; i++) {
                        stockInfoData[i][j] = dataArray[i];
                        colorList[i][j] = colorArray[i];
                    }
                }
            }
            final int[][] finalColorList = colorList;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stockInfoList = createStockInfoList(stockInfoData);
                    dataList = createDataList(stockInfoData, finalColorList);
                    if (dataList != null) {
                        // With fewer rows than the selection, e.g. currentIndex 4 and 3 rows, the
                        // selection falls back to row 0.
                        if (dataList.size() <= currentIndex) {
                            currentIndex = 0;
                        }
                    }

                    if (dataList != null && dataList.size() > 0) {
                        BottomStockIndexData data = dataList.get(currentIndex);
                        // A row with an empty code, name, unit or market is not drawn, so the bar
                        // keeps its previous values.
                        if (checkData(data)) {
                            refreshView(data);
                            // The popup gets the new row only while it is visible.
                            if (popManager != null && popManager.isShowing()) {
                                popManager.refreshData(data);
                            }
                        }

                    }
                }
            });
        }
    }

    private boolean checkData(BottomStockIndexData data) {
        if (data == null) return false;
        // Also ensures unit is non-null before refreshView calls replaceAll on it.
        return !(TextUtils.isEmpty(data.market) || TextUtils.isEmpty(data.name) || TextUtils.isEmpty(data.code)
                || TextUtils.isEmpty(data.unit));
    }

    private List<EQBasicStockInfo> createStockInfoList(String[][] values) {
        List<EQBasicStockInfo> infoList = new ArrayList<>();
        if (values != null) {
            // Rows from which MarketUtil cannot build a stock info are dropped.
            for (String[] s : values) {
                EQBasicStockInfo info = createStockInfo(s);
                if (info != null) {
                    infoList.add(info);
                }
            }
        }

        return infoList;
    }

    private EQBasicStockInfo createStockInfo(String[] strings) {
        return MarketUtil.buildStockInfoFromValues(strings);
    }

    private List<BottomStockIndexData> createDataList(String[][] values, int[][] colors) {
        if (values == null) return null;
        if (colors == null) {
            return null;
        }
        List<BottomStockIndexData> dataList = new ArrayList<>();
        int length = values.length;
        // If the two matrices differ in row count, an empty list is returned instead of null.
        if (length == colors.length) {
            for (int i = 0; i < length; i++) {
                BottomStockIndexData data = createData(values[i], colors[i]);
                if (data != null) {
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    private BottomStockIndexData createData(String[] values, int[] colors) {
        if (values == null) return null;
        if (colors == null) return null;
        int valueLength = values.length;
        // When built by onRequestFinish, both arrays have ids.length entries. Text positions 0 to
        // 3 fill code, name, unit and market; colour positions 1 to 3 become sortOrder, status and
        // precision, and colour 0 is unused.
        if (valueLength != colors.length) return null;
        BottomStockIndexData data = new BottomStockIndexData();
        data.code = values[0];
        data.name = values[1];
        data.unit = values[2];
        data.market = values[3];
        data.sortOrder = colors[1];
        data.status = colors[2];
        data.precision = colors[3];
        return data;
    }

    /**
     * 刷新其中一个指数到视图上
     */
    private void refresh() {
        // Only the upper bound of currentIndex is checked, and dataList must already be set.
        if (dataList.size() > currentIndex) {
            BottomStockIndexData data = dataList.get(currentIndex);
            refreshView(data);
            if (popManager != null) {
                popManager.refreshData(data);
            }
        }
    }

    private void refreshView(BottomStockIndexData data) {
        String index = data.code;
        String unit = data.unit;
        // Trace: "1.234%" becomes "1.234", then "+1.23", then "+1.23%"; "-0.456%" gives "-0.46%";
        // a non-numeric "--" stays as is and gives "--%".
        unit = unit.replaceAll("%", "");
        unit = remainTwo(unit, true);
        unit += "%";
        String point = data.name;
        String market = data.market;
        // The code goes in the name view, the name in the index view and the market in the amount
        // view; their colours come from sortOrder, precision and status.
        nameTextView.setText(index);
        indexTextView.setText(point);
        indexTextView.setTextColor(HxThemeManager.getNormalThemeColor(data.sortOrder, getContext()));
        amountTextView.setText(market);
        amountTextView.setTextColor(HxThemeManager.getNormalThemeColor(data.precision, getContext()));
        rateTextView.setText(unit);
        rateTextView.setTextColor(HxThemeManager.getNormalThemeColor(data.status, getContext()));
    }

    /**
     * 保留两位小数点
     */
    private String remainTwo(String str, boolean flag) {
        try {
            // setScale rounds half up to two places before formatting, so 2.345 becomes 2.35; a
            // non-numeric string throws NumberFormatException and is returned unchanged.
            BigDecimal bigDecimal = new BigDecimal(str);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            double v = bigDecimal.doubleValue();
            DecimalFormat format = new DecimalFormat("#0.00");
            str = format.format(v);
            // flag adds a plus sign only above zero, so "0" gives "0.00".
            if (flag && v > 0) {
                str = "+" + str;
            }
        } catch (NumberFormatException e) {
        }
        return str;
    }

    @Override
    public void onStockIndexChanged(int index) {
        // Called by the popup when it reports another selected row; the bar and popup are redrawn
        // for it.
        currentIndex = index;
        refresh();
    }



    @Override
    public void onImageClick() {
        // A click on the popup's flex image closes the popup.
        popManager.dismiss();
    }

    @Override
    public void dataReceive(String market, StuffBaseStruct data) {
        // Pushed market data follows the same path as a direct reply, tagged REQUEST_INDEX with
        // status 200.
        onRequestFinish(REQUEST_INDEX,data,200);
    }
}

/*
 * Shows one stock's holding history and cleared-position history as two lists that share one empty
 * placeholder. The stock arrives through parseRuntimeParam. When the page comes to the foreground
 * and both lists are still empty, it asks the local calculation engine if the current account
 * supports it, and otherwise asks JianCangHistoryRequestClient. Both paths hand JSON text to
 * parseResponse, which fills the holding list from "wqc" (merging cached floating profit) and the
 * cleared list from "yqc", and then updateEmptyView decides whether the placeholder shows. The two
 * empty flags are shared state: they start true and only ever turn false, so once a list has shown
 * rows the page does not request again.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both lists and as the local-calculation callback, so list taps
 * and local results both come back to this view.
 */
public class JianCangHistoryPage extends BaseLinearComponent implements JianCangHistoryListView.OnListItemClickListener, CallBackFunction {
    private JianCangHistoryListView qingCangListView;
    private JianCangHistoryListView chiCangListView;
    /**
     * 缺省layout
     */
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    /**
     * Stays true until a parse yields at least one holding row; together with qingCangEmpty it
     * gates both the foreground request and the placeholder.
     */
    private boolean chiCangEmpty = true;
    private boolean qingCangEmpty = true;

    /**
     * Set from the runtime parameter and may stay null, in which case queries use an empty stock
     * code.
     */
    private YKStockInfo stockInfo;

    public JianCangHistoryPage(Context context) {
        super(context);
    }

    public JianCangHistoryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (chiCangEmpty && qingCangEmpty) {
            //持仓与清仓列表都缺省时才请求。
            if (LocalCalUtil.isCurrentAccountAvailable()) {
                // The dialog is dismissed in onCallBack(JSONObject) when the local result arrives.
                showWaitingDialog();
                loadLocalPositionDetail();
            } else {
                //如果本地计算不可用，则使用远端请求。
                requestData();
            }
        }
    }

    private void loadLocalPositionDetail() {
        JSONObject param = LocalCalDataManager.getInstance().buildFundKey();
        // A null fund key means no local request can be built, so nothing is sent.
        if (param == null) {
            return;
        }
        try {
            param.put("stockcode", getQueryStockCode(stockInfo));
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        // Passes this page as the callback, so the result arrives through onCallBack(JSONObject);
        // onRemove unregisters the same key.
        LocalCalDataManager.getInstance().requestWithParams("stock_position_detail", param, this);
    }

    @Override
    public void onListItemClick(boolean isQingCangJianCangList, int position) {
        int pageId = 2153;
        int realPosition = position;
        // Cleared-list positions are offset by the holding list's count minus one. For example,
        // with 3 holding rows a tap on cleared row 2 gives 2 + 3 - 1 = 4 and the label
        // "qcstock.4", while holding rows keep their own index, as in "ccstock.1".
        if (isQingCangJianCangList) {
            //qingcangjiancang
            realPosition += chiCangListView.getAdapter().getCount() - 1;
            pageId = 2152;
        }
        String label = String.format(Locale.getDefault(), isQingCangJianCangList ? "qcstock.%d" : "ccstock.%d",
                realPosition);
        TradeCBASUtil.sendPageJumpCbas(label, new CbasJumpPageModel(String.valueOf(pageId)));
    }

    @Override
    public void initTheme() {
        super.initTheme();
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        noDataTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }

    @Override
    public void parseRuntimeParam(EQParam st) {
        // Only a type-0 value holding a YKStockInfo replaces the stock; any other parameter leaves
        // the previous stock in place.
        if (st.getValueType() == 0) {
            Object obj = st.getValue();
            if (obj instanceof YKStockInfo) {
                stockInfo = (YKStockInfo) obj;
            }
        }
    }

    /**
     * 更新缺省状态。
     */
    private void updateEmptyView() {
        // The placeholder shows only when neither list received rows; data in either list hides
        // it.
        if (qingCangEmpty && chiCangEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        chiCangListView = findViewById(R.id.listview_chicang_jiancang);
        chiCangListView.setOnListItemClickListener(this);
        qingCangListView = findViewById(R.id.listview_qingcang_jiancang);
        qingCangListView.setOnListItemClickListener(this);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = findViewById(R.id.empty_icon);
        noDataTips = findViewById(R.id.nodata_tips);
        noDataTips.setText(getResources().getString(R.string.weituo_no_jiancang_data));
    }

    private void requestData() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // Without an account, nothing is requested and the placeholder is not refreshed.
        if (account == null) {
            return;
        }
        JianCangHistoryRequestClient client = new JianCangHistoryRequestClient();
        client.setListener(new OnDataReceiveListener() {
            @Override
            public void onDataReceived(String response) {
                // Parsing comes first so the empty flags are current before the placeholder is
                // updated.
                parseResponse(response);
                updateEmptyView();
            }

            @Override
            public void onDataReceiveFail() {
                Log.i("cleared_stocks", "jiancangdata onDataReceiveFail: ");
                // On failure both lists keep their contents and only the placeholder state is
                // refreshed.
                updateEmptyView();
            }
        });
        client.requestStockPositionData(getQueryStockCode(stockInfo));
    }

    /**
     * 获取查询股票用的股票代码.
     */
    private String getQueryStockCode(YKStockInfo stockInfo) {
        String defaultResult = "";
        // Codes starting with "HK" are turned into query form, e.g. "HK0700" becomes "00700";
        // other codes pass through unchanged, and a missing stock or code gives an empty string.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            return stockInfo.mStockCode.startsWith("HK") ? stockInfo.mStockCode.replace("HK", "0") : stockInfo.mStockCode;
        }
        return defaultResult;
    }

    /**
     * 股票编号的缓存key.
     */
    private String getStockCodeKey(YKStockInfo stockInfo) {
        if (stockInfo == null) {
            return "";
        }
        String stockCode = stockInfo.mStockCode;
        // Reverses getQueryStockCode for 5-character codes that start with "0", e.g. "00700"
        // becomes "HK0700", so rows can be matched against the cached profit table; a null code is
        // returned as null.
        if (stockCode != null && stockCode.length() == 5 && stockCode.startsWith("0")) {
            return "HK" + stockCode.substring(1);
        }
        return stockCode;
    }

    /**
     * 解析成功后的数据处理。
     */
    private void parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            // An error_code other than "0", or a missing one, leaves both lists untouched.
            String errorCode = jsonObj.optString("error_code");
            if ("0".equals(errorCode)) {
                JSONObject exDataObj = jsonObj.optJSONObject("ex_data");
                // A missing array reaches the parser as null.
                JSONArray chicangStockArr = exDataObj.optJSONArray("wqc");
                parseChiCangStocks(chicangStockArr);
                JSONArray qingcangStockArr = exDataObj.optJSONArray("yqc");
                parseQingCangStocks(qingcangStockArr);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 解析持仓日志中的持仓股票。
     */
    private void parseChiCangStocks(JSONArray chiCangStocksJsonArray) {
        List<YKStockInfo> chicangList = new ArrayList<>();
        YKStockInfo chicangStockInfo;
        try {
            // A null array or a malformed element throws into the catch below, which keeps only
            // the rows parsed before the error; a null array yields an empty list.
            for (int i = 0; i < chiCangStocksJsonArray.length(); i++) {
                JSONObject object = chiCangStocksJsonArray.getJSONObject(i);
                chicangStockInfo = new YKStockInfo();
                chicangStockInfo.mStockCode = object.optString("zqdm");
                chicangStockInfo.mStockName = object.optString("zqmc");
                chicangStockInfo.mJianCangRiQi = object.optString("jcrq");
                chicangStockInfo.mChiGuTianShu = object.optInt("cgts");
                chicangList.add(chicangStockInfo);
            }
        } catch (Exception e) {
            //do nothing.
        }
        // Only a non-empty result fills in cached profit and clears the flag; an empty result
        // still replaces the list data but leaves the flag and the visibility as they were.
        if (WeiTuoUtil.listSize(chicangList) > 0) {
            applyCacheFloatingProfit(chicangList);
            chiCangEmpty = false;
            chiCangListView.setVisibility(View.VISIBLE);
        }
        chiCangListView.changeData(chicangList);
    }

    /**
     * 应用缓存的浮动盈亏。
     */
    private void applyCacheFloatingProfit(List<YKStockInfo> stockInfoList) {
        // Profit comes from the account's cached data item 1, not from the response; without an
        // account, cache manager or item, the rows get no profit values.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        WTDataCacheManager dataCacheManager = (WTDataCacheManager) account.getDataCacheManager();
        if (dataCacheManager != null) {
            AbsWTDataItem floatingProfitItem = dataCacheManager.getDataItem(1);
            if (floatingProfitItem != null) {
                fillFloatingProfit(floatingProfitItem.getData(), stockInfoList);
            }
        }
    }

    /**
     * 填充浮动盈亏
     */
    private void fillFloatingProfit(StuffTableStruct data, List<YKStockInfo> stockInfos) {
        if (data == null) {
            return;
        }
        //处理浮动盈亏
        int[] modelIds = {2102,//证券代码
                2147,//浮动盈亏
                3616, //盈亏比
        };
        //证券代码。
        String[] stockCodes = null;
        //浮动盈亏
        String[] fuDongYingKui = null;
        //盈亏比
        String[] fuDongYingKuiBi = null;

        // A column is kept only if it is present and non-empty; the three columns are read as
        // parallel arrays indexed by row.
        for (int i = 0; i < modelIds.length; i++) {
            int id = modelIds[i];
            String[] arr = data.getData(id);
            if (arr != null && arr.length > 0) {
                if (id == modelIds[0]) {
                    stockCodes = arr;
                } else if (id == modelIds[1]) {
                    fuDongYingKui = arr;
                } else if (id == modelIds[2]) {
                    fuDongYingKuiBi = arr;
                }
            }
        }
        // If any of the three columns is missing, no row is filled.
        if (stockCodes == null || fuDongYingKui == null || fuDongYingKuiBi == null) {
            return;
        }
        // Each stock is compared with every cached row by its cache-form key, and when several
        // rows match, the last one wins. The profit arrays are read with the code column's index,
        // so they must be at least as long as that column.
        for (YKStockInfo info : stockInfos) {
            for (int j = 0; j < stockCodes.length; j++) {
                String stockCode = getStockCodeKey(info);
                if (info != null && stockCode != null && stockCode.equals(stockCodes[j])) {
                    info.mFuDongYingKui = fuDongYingKui[j];
                    info.mFuDongYingKuiBi = fuDongYingKuiBi[j];
                }
            }
        }
    }

    /**
     * 解析清仓日志中的清仓股票。
     */
    private void parseQingCangStocks(JSONArray qingCangStocksJsonArray) {
        List<YKStockInfo> qingcangList = new ArrayList<>();
        YKStockInfo qingcangStockInfo;
        try {
            for (int i = 0; i < qingCangStocksJsonArray.length(); i++) {
                JSONObject object = qingCangStocksJsonArray.getJSONObject(i);
                qingcangStockInfo = new YKStockInfo();
                qingcangStockInfo.mStockCode = object.optString("zqdm");
                qingcangStockInfo.mStockName = object.optString("zqmc");
                qingcangStockInfo.mJianCangRiQi = object.optString("jcrq");
                qingcangStockInfo.mQingCangRiQi = object.optString("qcrq");
                qingcangStockInfo.mChiGuTianShu = object.optInt("cgts");
                // Unlike holdings, cleared rows take their profit and ratio straight from the
                // response fields "yk" and "syl".
                qingcangStockInfo.mFuDongYingKui = object.optString("yk");
                qingcangStockInfo.mFuDongYingKuiBi = formatPercent(object.optString("syl"));
                qingcangList.add(qingcangStockInfo);
            }
        } catch (Exception e) {
            //do nothing.
        }

        // Same rule as the holding list: an empty result replaces the data but keeps the flag and
        // the visibility.
        if (WeiTuoUtil.listSize(qingcangList) > 0) {
            qingCangEmpty = false;
            qingCangListView.setVisibility(View.VISIBLE);
        }
        qingCangListView.changeData(qingcangList);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Releases the registration that loadLocalPositionDetail made under the same key.
        LocalCalDataManager.getInstance().unregister("stock_position_detail");
    }

    @Override
    public void onCallBack(String data) {
        //不处理字符串回调，使用 onCallBack(JSONObject data)
    }

    @Override
    public void onCallBack(JSONObject data) {
        Log.i("LocalCalJS", "onLocalizeDataGetSuccess: " + data);
        // Dismisses the dialog shown in onForeground, then reuses the remote parsing path by
        // turning the object back into text. A null object becomes "null", which fails to parse
        // and leaves the lists unchanged.
        dismissWaitingDialog();
        parseResponse(String.valueOf(data));
        updateEmptyView();
    }

    /**
     * 百分数转换
     */
    private String formatPercent(String originPercent) {
        try {
            // Treats the input as a fraction, e.g. "0.1234" becomes 12.34 before two-decimal
            // formatting and the "%" suffix; null or non-numeric input gives "--".
            double percent = Double.valueOf(originPercent) * 100;
            return WeiTuoUtil.formatTwoDecimals(percent) + "%";
        } catch (Exception e) {
            //do nothing.
        }
        return "--";
    }

    /**
     * 请求结果的回调接口。
     */
    public interface OnDataReceiveListener {
        /**
         * Receives the raw reply text; the page checks its error_code itself.
         */
        void onDataReceived(String response);

        /**
         * Called for a text reply or a timeout, with no payload.
         */
        void onDataReceiveFail();
    }
}

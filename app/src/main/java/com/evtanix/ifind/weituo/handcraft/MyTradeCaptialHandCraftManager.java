/*
 * Fetches the user's hand-kept holding records from a server and, when none come back, can upload
 * locally parsed holdings once and query again. fetchRecords and syncRecords each post a request
 * and pass a successful reply to handleResponse, with 0 marking a query reply and 1 a sync reply.
 * Both share requestParams, requestIndex and stockList, so a successful reply is handled only if
 * it belongs to the latest request. A query with records opens a page carrying the parsed list;
 * failures open dialogs whose buttons re-query, re-sync or navigate. Dialogs appear only after a
 * start method has stored the context.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyTradeCaptialHandCraftManager {

    private String logTag = "MyTradeCaptialHandCraftManager";

    /**
     * Rebuilt from scratch by each of fetchRecords and syncRecords before sending, so parameters
     * never carry over between requests.
     */
    private List<NameValuePair> requestParams = null;

    private List<NameValuePair> cachedParams = null;

    /**
     * Index returned by the most recent send; both callbacks compare it with nIndex, so a reply to
     * an older request is dropped.
     */
    private int requestIndex;

    /**
     * Holds either the records parsed from a query reply, which navigateToPage hands to the page,
     * or the local holdings from loadStockList, which buildSyncJson serializes.
     */
    private ArrayList<StockListModel> stockList;

    /**
     * VALUE_ONE and VALUE_TWO select the destination in navigateToPage.
     */
    private static final int VALUE_ONE = 1;

    private static final int VALUE_TWO = 2;

    private static final int VALUE_THREE = 3;

    private Context context;
    // 无数据且无需同步时，为true则直接打开交易页面
    private boolean syncFromTrade = false;
    /**
     * Set once a sync reports success; the empty-result branch then stops syncing, so an empty
     * server reply after a sync cannot loop back into another sync.
     */
    private boolean syncDone = false;

    /**
     * Resets both flags, so an empty reply that needs no sync ends in navigateToPage(VALUE_TWO).
     */
    public void startQuery(Context context) {
        this.context = context;
        syncFromTrade = false;
        syncDone = false;
        fetchRecords(context);
    }

    /**
     * Same as startQuery except that an empty reply needing no sync ends in openTradePage.
     */
    public void startQueryWithFallback(Context context) {
        this.context = context;
        syncFromTrade = true;
        syncDone = false;
        fetchRecords(context);
    }
    /**
     * Returns a new instance on every call, so no flags or lists are shared between callers.
     */
    public static MyTradeCaptialHandCraftManager getInstance() {
        return new MyTradeCaptialHandCraftManager();
    }

    /**
     * 拼接同步请求的json字符串
     * @return json串
     */
    private String buildSyncJson() {
        // Example output with one holding:
        // {"account":"u","data":[{"hqcode":"c","date":"d","operate":"买入","number":"n","unit":"p"}]};
        // a null stockList yields an empty data array.
        String username = ModuleProxy.getUserName();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        stringBuffer.append("\"").append("account").append("\"").append(":");
        stringBuffer.append("\"").append(username).append("\"").append(",");
        stringBuffer.append("\"").append("data").append("\"").append(":");
        stringBuffer.append("[");
        if (stockList != null) {
            int size = stockList.size();
            for (int i = 0; i < size; i++) {
                StockListModel stockListModel = stockList.get(i);
                String hqcode = stockListModel.stockCode;
                //获取时间
                String date = ParserDateFormat.getCurrentDate();
                String number = stockListModel.holdings;
                String unit = stockListModel.chenben;
                stringBuffer.append("{");
                stringBuffer.append("\"").append("hqcode").append("\"").append(":");
                stringBuffer.append("\"").append(hqcode).append("\"").append(",");
                stringBuffer.append("\"").append("date").append("\"").append(":");
                stringBuffer.append("\"").append(date).append("\"").append(",");
                stringBuffer.append("\"").append("operate").append("\"").append(":");
                stringBuffer.append("\"").append("买入").append("\"").append(",");
                stringBuffer.append("\"").append("number").append("\"").append(":");
                stringBuffer.append("\"").append(number).append("\"").append(",");
                stringBuffer.append("\"").append("unit").append("\"").append(":");
                stringBuffer.append("\"").append(unit).append("\"");
                stringBuffer.append("}");
                // A comma follows every entry but the last: with size 2, i=0 appends one and i=1
                // does not.
                if (i < (size - 1)) {
                    stringBuffer.append(",");
                }
            }
        }
        stringBuffer.append("]").append("}");
        return stringBuffer.toString();
    }

    /**
     * 解析HTTP请求结果
     */
    private void handleResponse(String result, int basic) {
        ProgressDialogProxy.getInstance().dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // errno is read for both reply kinds, so a reply without it throws and lands in the
            // catch below.
            String errno = jsonObject.getString("errno");
            if (basic == 1) {
                Object msg = jsonObject.get("msg");
                // A non-string msg fails the cast and is caught, ending in the retry dialog like
                // any other failed sync.
                if (msg != null && ((String) msg).equals("success")) {
                    //同步成功后重新查询
                    syncDone = true;
                    fetchRecords(context);
                    ChiCangSyncManagerUtil.onSyncSuccess();
                } else {
                    showRetryDialog();
                }
                return;
            }
            // A query reply always replaces the list, even when it turns out to be an error reply.
            stockList = new ArrayList<StockListModel>();
            if (errno != null && errno.equals("0")) {
                JSONArray jsonArray = null;
                int length = 0;
                Object object = jsonObject.get("data");
                // Data sent as a string rather than an array is treated as zero records.
                if (object instanceof String) {
                    length = 0;
                } else {
                    jsonArray = jsonObject.getJSONArray("data");
                    length = jsonArray.length();
                }
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // Every field is required; a single missing key throws, abandons the whole
                        // list and shows the error dialog.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String hqcode = jsonObject2.getString("hqcode");
                        String name = jsonObject2.getString("name");
                        String positions = jsonObject2.getString("positions");
                        String use = jsonObject2.getString("use");
                        String costs = jsonObject2.getString("costs");
                        String todaybuy = jsonObject2.getString("todaybuy");
                        String todaybuynumber = jsonObject2.getString("todaybuynumber");
                        String todaysell = jsonObject2.getString("todaysell");
                        String todaysellnumber = jsonObject2.getString("todaysellnumber");
                        StockListModel stockListModel = new StockListModel();
                        // Server fields map onto the model: positions to holdings, use to
                        // availableFunds, costs to chenben, and today's buy and sell figures to
                        // extraFieldG through extraFieldJ.
                        stockListModel.stockCode = hqcode;
                        stockListModel.stockName = name;
                        stockListModel.holdings = positions;
                        stockListModel.availableFunds = use;
                        stockListModel.chenben = costs;
                        stockListModel.extraFieldG = todaybuy;
                        stockListModel.extraFieldH = todaybuynumber;
                        stockListModel.extraFieldI = todaysell;
                        stockListModel.extraFieldJ = todaysellnumber;
                        stockList.add(stockListModel);
                    }
                    // Navigation happens once, after every entry has been parsed.
                    navigateToPage(VALUE_ONE);
                } else {
                    // With no records: sync local holdings if needed and not yet synced, otherwise
                    // open a trade page.
                    if (ChiCangSyncManagerUtil.isSyncEnabled() && !syncDone) {//需要同步
                        // Replaces the empty list with local holdings so that syncRecords has
                        // something to upload.
                        loadStockList();
                        syncRecords(context);
                    } else {//不需要同步
                        if (syncFromTrade) {
                            openTradePage();
                        } else {
                            navigateToPage(VALUE_TWO);
                        }
                    }
                }
            } else {
                // A reply without an error key throws, but the catch shows the same error dialog.
                String error = jsonObject.getString("error");
                Log.i(logTag, "" + error);
                showErrorDialog(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "" + e.getMessage());
            // The catch picks its dialog by reply kind: a retry offer for a sync, the query error
            // dialog otherwise.
            if (basic == 1) {
                showRetryDialog();
            } else {
                showErrorDialog(0);
            }
        }
    }

    private void loadStockList() {
        stockList = new ArrayList<StockListModel>();
        stockList = TradeCapitalManager.getInstance().parseStockList();
    }

    public void openTradePage(){
        EQAction action = new EQGotoFrameAction(1,2302);
        TradeProxy.runOnMainThread(action);
    }
    /**
     * 跳转到我的资产-手工记账页面或交易页面
     */
    private void navigateToPage(int type) {
        if (type == VALUE_ONE) {
            // The parsed stockList travels with the action as its parameter; any type other than
            // VALUE_ONE or VALUE_TWO does nothing.
            EQParam param = new EQParam(65, stockList);
            EQAction mAction = new EQGotoFrameAction(1, 5307);
            mAction.setParam(param);
            TradeProxy.runOnMainThread(mAction);
        } else if (type == VALUE_TWO) {
            EQAction action = new EQGotoFrameAction(1,2302);
            TradeProxy.runOnMainThread(action);
        }
    }

    /**
     * 查询手工记账数据
     */
    public void fetchRecords(Context context) {
        // Without a network, it returns at once: no progress dialog, no request and no callback.
        if(!com.evtanix.ifind.tool.util.CommonUtils.isNetworkAvailable(context))
            return;
        // Dismissing first closes any progress dialog left by an earlier request before a new one
        // is shown.
        ProgressDialogProxy.getInstance().dismiss();
        ProgressDialogProxy.getInstance().show(context);
        requestParams = new ArrayList<NameValuePair>();
        String username = ModuleProxy.getUserName();
        // With a null user name no request is sent, and the progress dialog shown above is
        // dismissed.
        if (username != null) {
            requestParams.add(new BasicNameValuePair("account", username));
            // The market code is always sent empty.
            requestParams.add(new BasicNameValuePair("marketcode", ""));
            // Progress is shown with the context passed in, but the dialogs in the callbacks use
            // the stored field.
            requestIndex = EQHttpManager.sendPostEntity(new EQHttpReqContent("mytrade_captial_handcraft", ModuleProxy.queryParam("mytrade_captial_handcraft")), requestParams, null, 20000, ModuleProxy.getCookie(), new IHttpNofity() {
                @Override
                public Object onParse(int nIndex, String result) {
                    return null;
                }

                @Override
                public Object onProcessControl(int index) {
                    return null;
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }

                @Override
                public void NotifyHttpFinish(int nIndex, Object result,
                                             int nStatusCode) {
                    if (nStatusCode == 200) {
                        // A 200 reply is handled only if non-null and matching the latest request;
                        // any other status shows the query error dialog whatever its index.
                        if (result != null && requestIndex == nIndex) {
                            handleResponse((String) result, 0);
                        }
                    } else {//请求失败
                        ProgressDialogProxy.getInstance().dismiss();
                        showErrorDialog(0);
                        Log.i(logTag, "请求失败：nStatusCode = " + nStatusCode);
                    }
                }
            });
        } else {
            // With a null user name, the progress dialog just shown is closed again.
            ProgressDialogProxy.getInstance().dismiss();
            Log.i(logTag, "手工记账的用户名为空：UserName is null");
        }
    }

    /**
     * 提交手工记账的交易记录到后台
     */
    public void syncRecords(Context context) {
        if(!com.evtanix.ifind.tool.util.CommonUtils.isNetworkAvailable(context))
            return;
        ProgressDialogProxy.getInstance().dismiss();
        ProgressDialogProxy.getInstance().show(context);
        requestParams = new ArrayList<NameValuePair>();
        String userName = ModuleProxy.getUserName();
        if (userName != null) {
            // The whole upload goes in a single data parameter built from the current stockList.
            requestParams.add(new BasicNameValuePair("data", buildSyncJson()));
            requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("mytrade_captial_handcraft_syn", ModuleProxy.queryParam("mytrade_captial_handcraft_syn")), requestParams, 20000, ModuleProxy.getCookie(), new IHttpNofity() {
                    @Override
                    public Object onParse(int nIndex, String result) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int index) {
                        return null;
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result, int nStatusCode) {
                        if (nStatusCode == 200) {//请求成功
                            if (result != null && requestIndex == nIndex) {
                                handleResponse((String) result, 1);
                            }
                        } else {//请求失败
                            // A failed sync status offers the retry dialog instead of the query
                            // error dialog.
                            ProgressDialogProxy.getInstance().dismiss();
                            showRetryDialog();
                            Log.i(logTag, "请求失败：nStatusCode = " + nStatusCode);
                        }
                    }
                });
        } else {
            ProgressDialogProxy.getInstance().dismiss();
            Log.i(logTag, "手工记账的用户名为空：UserName is null");
        }
    }


    private void showRetryDialog() {
        // Without a stored context, no dialog appears and the flow stops silently.
        if (null != context) {
            String errorMsg = context.getResources().getString(R.string.dialog_handcraft_syn_out);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitleText(context.getString(R.string.revise_notice));
             builder.setMessage(errorMsg).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Gives up on syncing and opens the page with whatever stockList holds, which
                    // after loadStockList is the local holdings.
                    navigateToPage(VALUE_ONE);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.chongshi), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retries only the upload; syncDone is still false, so a later empty reply may
                    // sync again.
                    syncRecords(context);
                    dialog.dismiss();
                }
            });
            Dialog fetchDialog = builder.create();
            // Neither the back key nor an outside touch closes it, so one of the two buttons must
            // be pressed.
            fetchDialog.setCancelable(false);
            fetchDialog.setCanceledOnTouchOutside(false);
            fetchDialog.show();
        }
    }

    /**
     * 显示错误提示框
     */
    private void showErrorDialog(int errorCode) {
        if (null != context) {
            // Error code 0 selects the query failure message; any other code selects the sync
            // failure message.
            String message = errorCode == 0 ? context.getResources().getString(R.string.dialog_handcraft_out)
                    : context.getResources().getString(R.string.dialog_handcraft_syn_out);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitleText(context.getString(R.string.revise_notice)).setMessage(message).setPositiveColorHex("#8e8e8e").setPositiveButton(context.getString(R.string.chongshi), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retries the query with the stored context.
                    fetchRecords(context);
                    dialog.dismiss();
                }
            }).create();
            builder.setNegativeButton(context.getString(R.string.cacel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This button also starts an upload of the current stockList.
                    syncRecords(context);
                    dialog.dismiss();
                }
            });
            Dialog fetchDialog = builder.create();
            fetchDialog.setCancelable(false);
            fetchDialog.setCanceledOnTouchOutside(false);
            fetchDialog.show();
        }
    }
}

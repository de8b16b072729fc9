/*
 * Drives the manual ("手工") holdings flow opened from the capital screen. A query asks the server
 * for the user's manual holdings list and shows it when there are rows. When the list is empty and
 * sync is on, it uploads the local holdings, queries again, and otherwise opens the manual page.
 * Query and sync replies both go through handleResponse (type 0 for a query, 1 for a sync) and
 * share the requestId field, so only the reply to the latest request is handled. The start methods
 * set the context, syncFallback and syncDone that the reply handling and dialogs read later.
 */
package com.evtanix.android.chicang.handcraft;

import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.ryg.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的资金中点击手工，提示界面，查询或者同步 功能处理类
 */
public class MyTradeCaptialHandCraftManager {
    /**
     * gotoFrame acts only on TYPE_SHOW_LIST and TYPE_GO_PAGE; any other value passed there does
     * nothing.
     */
    private static final int TYPE_SHOW_LIST = 1;
    private static final int TYPE_GO_PAGE = 2;
    private static final int TYPE_SYNC = 3;
    private String logTag = "MyTradeCaptialHandCraftManager";
    /**
     * Rebuilt as a new list at the start of every query or sync request.
     */
    private List<NameValuePair> requestParams = null;
    private List<NameValuePair> pendingParams = null;
    /**
     * Holds the id returned by the most recent sendPostEntity call. Query and sync both overwrite
     * it, so a callback whose nIndex belongs to an earlier request no longer matches and is
     * dropped.
     */
    private int requestId;
    /**
     * Both the upload source for buildSyncData and the list that gotoFrame(TYPE_SHOW_LIST) shows.
     * A query reply or loadHoldings replaces it.
     */
    private ArrayList<StockListModel> stockList;
    private Context context;
    /**
     * True when the flow was started by startHandcraftSync; it picks how the manual page is opened
     * when the server list is empty and no upload follows.
     */
    private boolean syncFallback = false;
    /**
     * Set once a sync reply reports "success", so a later empty query result opens the manual page
     * instead of uploading again.
     */
    private boolean syncDone = false;

    /**
     * Each call returns a fresh object, so flags, context and stockList live only in the instance
     * the caller starts.
     */
    public static MyTradeCaptialHandCraftManager getInstance() {
        return new MyTradeCaptialHandCraftManager();
    }

    /**
     * 构建同步接口需要请求的参数
     *
     * @return Json
     */
    private String buildSyncData() {
        // Builds the sync JSON by hand, for example
        // {"account":"u","data":[{"hqcode":..,"date":..,"operate":"买入","number":..,"unit":..}]}. A
        // null stockList gives "data":[].
        String account = MiddlewareProxy.getUserName();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"").append("account").append("\"").append(":").append("\"").append(account).append("\"").append(",");
        sb.append("\"").append("data").append("\"").append(":");
        sb.append("[");
        if (stockList != null) {
            int size = stockList.size();
            for (int index = 0; index < size; index++) {
                StockListModel model = stockList.get(index);
                String stockCode = model.stockCode;
                // Every row gets the current formatted date and the fixed operate "买入". number
                // comes from holdings and unit from chenben.
                String date = MiddlewareProxy.getFormattedDate();
                String holdings = model.holdings;
                String operate = "买入";
                String unit = model.chenben;
                sb.append("{");
                sb.append("\"").append("hqcode").append("\"").append(":").
                        append("\"").append(stockCode).append("\"").append(",");
                sb.append("\"").append("date").append("\"").append(":").
                        append("\"").append(date).append("\"").append(",");
                sb.append("\"").append("operate").append("\"").append(":").
                        append("\"").append(operate).append("\"").append(",");
                sb.append("\"").append("number").append("\"").append(":").
                        append("\"").append(holdings).append("\"").append(",");
                sb.append("\"").append("unit").append("\"").append(":").
                        append("\"").append(unit).append("\"");
                sb.append("}");
                // Commas go only between items: with size 2 the comma follows index 0 but not
                // index 1, so the array stays valid.
                if (index < size - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * load holdings infomation to listModel
     */
    private void loadHoldings() {
        // stockList ends up as whatever parseStockList returns, which may be null; buildSyncData
        // then sends an empty data array.
        stockList = new ArrayList<StockListModel>();
        stockList = TradeCapitalManager.getInstance().parseStockList();
    }

    /**
     * 跳转到页面
     *
     * @param type : 1 跳转到List页面；2 跳转到 手工 页面
     */
    private void gotoFrame(int type) {
        if (type == TYPE_SHOW_LIST) {
            // The current stockList travels inside the EQParam, so the opened frame shows the rows
            // parsed or loaded last.
            EQParam param = new EQParam(65, stockList);
            EQAction action = new EQGotoFrameAction(1, 5307);
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        } else if (type == TYPE_GO_PAGE) {
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2302);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        }
    }

    private void handleResponse(String value, int type) {
        // The progress dialog is closed before any parsing, so every outcome below, the catch
        // included, starts with it dismissed.
        MiddlewareProxy.cancelProgressDialog();
        try {
            JSONObject json = new JSONObject(value);
            // getString throws when "errno" is absent, so even a sync reply without "errno" falls
            // into the catch.
            String errno = json.getString("errno");
            // 1: 同步接口的返回；其他: 查询接口的返回
            if (type == 1) {
                Object msgObj = json.get("msg");
                // The cast assumes "msg" is a JSON string; any other type throws and ends in the
                // catch below, which shows the sync failure dialog.
                if (msgObj != null && ((String) msgObj).equals("success")) {
                    syncDone = true;
                    requestQuery(context);
                    // The uploaded local holdings file is deleted so the same data is not uploaded again.
                    MiddlewareProxy.deleteStockInfoFile();
                } else {
                    showSyncFailDialog();
                }
            } else {
                // Reset before parsing so a query reply always replaces the earlier list, even
                // when it holds no rows.
                stockList = new ArrayList<StockListModel>();
                if (errno != null && errno.equals("0")) {
                    Object objData = json.get("data");
                    JSONArray array = null;
                    int size = 0;
                    // A string "data" (rather than an array) counts as zero rows and goes to the
                    // empty-list handling.
                    if (objData instanceof String) {
                        size = 0;
                    } else {
                        array = json.getJSONArray("data");
                        size = array.length();
                    }
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // Each field is read with getString, so one missing key in any row
                            // throws, drops the partial list, and ends in the query retry dialog.
                            JSONObject jsonObj = array.getJSONObject(i);
                            String hqCode = jsonObj.getString("hqcode");
                            String name = jsonObj.getString("name");
                            String positions = jsonObj.getString("positions");
                            String use = jsonObj.getString("use");
                            String costs = jsonObj.getString("costs"); //成本
                            String t_buy = jsonObj.getString("todaybuy"); //今买价
                            String t_buyNum = jsonObj.getString("todaybuynumber");//今买量
                            String t_sell = jsonObj.getString("todaysell");//今卖价
                            String t_sellNum = jsonObj.getString("todaysellnumber");//今卖量
                            StockListModel stockModel = new StockListModel();
                            stockModel.stockCode = hqCode;
                            stockModel.stockName = name;
                            stockModel.holdings = positions;
                            stockModel.availableFunds = use;
                            stockModel.chenben = costs;
                            stockModel.extraFieldG = t_buy;
                            stockModel.extraFieldH = t_buyNum;
                            stockModel.extraFieldI = t_sell;
                            stockModel.extraFieldJ = t_sellNum;
                            stockList.add(stockModel);
                        }
                        // Navigation happens only after all rows have parsed.
                        gotoFrame(TYPE_SHOW_LIST);
                    } else {
                        // With an empty server list and sync on, the local holdings are pushed up,
                        // and the sync reply then re-queries. After one successful sync, an empty
                        // server list no longer triggers another upload.
                        if (ChiCangSyncManagerUtil.isSyncEnabled() && !syncDone) {
                            loadHoldings();
                            requestSync(context);
                        } else {
                            // Both branches build the same frame action; syncFallback only decides
                            // which method builds it.
                            if (syncFallback) {
                                openHandcraftPage();
                            } else {
                                gotoFrame(TYPE_GO_PAGE);
                            }
                        }
                    }
                } else {
                    // A non-"0" errno only logs the server error and shows nothing further. If
                    // "error" itself is absent, getString throws and the catch shows the retry
                    // dialog.
                    String error = json.getString("error");
                    Log.info(logTag, error + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOG.i(logTag, e.getMessage() + "");
            // Which dialog appears depends on the reply type: sync failures offer the list or a
            // sync retry, query failures offer a query retry.
            if (type == 1) {
                showSyncFailDialog();
            } else {
                showErrorDialog(0);
            }
        }
    }

    /**
     * show Sync failed Dialog
     * 提示重试窗口
     */
    private void showSyncFailDialog() {
        // Without a context from a start method, no dialog is shown and the flow stops here.
        if (context != null) {
            String message = context.getResources().getString(R.string.dialog_handcraft_syn_out);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            CustomDialog dialog = builder.setTitle(context.getString(com.fennevex.R.string.revise_notice)).setMessage(message).setMessageColor("#8e8e8e")
                    .setPositiveButton(context.getString(com.fennevex.R.string.button_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK shows whatever stockList holds; after an empty-query upload that
                            // is the local holdings passed to the sync.
                            gotoFrame(TYPE_SHOW_LIST);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(context.getString(R.string.chongshi), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry resends the sync with the same stockList, so buildSyncData
                            // produces the same rows again, apart from the date.
                            requestSync(context);
                            dialog.dismiss();
                        }
                    }).create();
            // The dialog cannot be dismissed by back or outside touch, so the user must pick one
            // of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * show request failed Dialog
     * 提示重试窗口
     */
    private void showErrorDialog(int type) {
        if (context != null) {
            String message = "";
            // Type 0 selects the query-failure text and any other value the sync-failure text;
            // every call shown passes 0.
            if (type == 0) {
                message = context.getResources().getString(R.string.dialog_handcraft_out);
            } else {
                message = context.getResources().getString(R.string.dialog_handcraft_syn_out);
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle(context.getString(com.fennevex.R.string.revise_notice)).setMessage(message).setMessageColor("#8e8e8e")
                    .setPositiveButton(context.getString(R.string.chongshi), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reruns the query, which reads context and the flags set by the
                            // start method.
                            requestQuery(context);
                            dialog.dismiss();
                        }
                    }).create();
            // The button labelled with the cacel string sends a sync request built from the
            // current stockList.
            builder.setNegativeButton(context.getString(com.fennevex.R.string.cacel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestSync(context);
                    dialog.dismiss();
                }
            });
            // The dialog shown is built by this second create call, after both buttons are set on
            // the builder.
            CustomDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Opens the same frame as gotoFrame(TYPE_GO_PAGE). It uses the context field, so a start
     * method must have run first.
     */
    public void openHandcraftPage(){
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2302);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    public void startHandcraftSync(Context activity){
        // Stores the context for reply handling and dialogs. syncFallback true routes the
        // empty-list, no-upload case through openHandcraftPage.
        this.context = activity;
        syncFallback = true;
        // Cleared on each start so this run may upload once when the server list is empty.
        syncDone = false;
        requestQuery(activity);
    }

    public void startHandcraftQuery(Context activity){
        // Same setup as startHandcraftSync, except syncFallback false, so the empty case goes
        // through gotoFrame(TYPE_GO_PAGE).
        this.context = activity;
        syncFallback = false;
        syncDone = false;
        requestQuery(activity);
    }

    /**
     * 点击手工后请求服务器数据
     *
     * @param activity
     */
    public void requestQuery(final Context activity) {
        // Without network, it returns before building a request, so there is no progress dialog
        // and no reply.
        if (!MiddlewareProxy.checkNetworkAvailable(activity)) {
            return;
        }
        // Closes any progress dialog left from an earlier request before a new one may be shown.
        MiddlewareProxy.cancelProgressDialog();
        requestParams = new ArrayList<NameValuePair>();
        String account = MiddlewareProxy.getUserName();
        // A null user name sends nothing and opens no progress dialog.
        if (account != null) {
            MiddlewareProxy.showProgress();
            requestParams.add(new BasicNameValuePair("account", account));
            // marketcode is always sent empty; account is the only filled field.
            requestParams.add(new BasicNameValuePair("marketcode", ""));
            EQHttpReqContent reqContent = new EQHttpReqContent("mytrade_captial_handcraft", MiddlewareProxy.getUrlByName("mytrade_captial_handcraft"));
            // Overwriting requestId here makes any earlier request still in flight lose its match
            // in NotifyHttpFinish.
            requestId = EQHttpManager.sendPostEntity(reqContent, requestParams, null, 20000, MiddlewareProxy
                    .getLoginCookie(), new IHttpNofity() {
                @Override
                public void NotifyHttpFinish(int nIndex, Object arg0, int nStatusCode) {
                    if (nStatusCode == 200) {
                        if (arg0 != null) {
                            // A reply whose index no longer matches is ignored without touching
                            // the progress dialog or the flow.
                            if (requestId == nIndex) {
                                handleResponse((String) arg0, 0);
                            }
                        }
                    } else {
                        // Non-200 replies dismiss the progress dialog and show the retry dialog.
                        MiddlewareProxy.cancelProgressDialog();
                        showErrorDialog(0);
                        Log.info(logTag, "请求失败：nStatusCode = " + nStatusCode);
                    }
                }

                @Override
                public Object onProcessControl(int nIndex) {
                    // The other callbacks return null; the POST body comes from the requestParams
                    // list passed to sendPostEntity.
                    return null;
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }

                @Override
                public Object onParse(int nIndex, String result) {
                    return null;
                }
            });
        } else {
            Log.info(logTag, "手工记账的用户名为空：UserName is null");
            return;
        }

    }

    /**
     * 同步持仓数据到服务器
     *
     * @param activity
     */
    public void requestSync(final Context activity) {
        // Mirrors requestQuery, but sends a single "data" field holding the buildSyncData JSON,
        // and its reply goes to handleResponse as type 1.
        if (!MiddlewareProxy.checkNetworkAvailable(activity)) {
            return;
        }
        MiddlewareProxy.cancelProgressDialog();
        requestParams = new ArrayList<NameValuePair>();
        String account = MiddlewareProxy.getUserName();
        if (account != null) {
            MiddlewareProxy.showProgress();
            // buildSyncData reads the user name again and puts it inside the JSON rather than
            // sending it as a separate field.
            requestParams.add(new BasicNameValuePair("data", buildSyncData()));
            EQHttpReqContent reqContent = new EQHttpReqContent("mytrade_captial_handcraft_syn", MiddlewareProxy.getUrlByName("mytrade_captial_handcraft_syn"));
            requestId = EQHttpManager.sendPostEntity(reqContent, requestParams, null, 20000, MiddlewareProxy
                    .getLoginCookie(), new IHttpNofity() {

                @Override
                public void NotifyHttpFinish(int nIndex, Object arg0, int nStatusCode) {
                    if (nStatusCode == 200) {
                        if (arg0 != null) {
                            if (requestId == nIndex) {
                                // Type 1 routes the reply to the sync branch, which on "success"
                                // marks syncDone, re-queries and deletes the local holdings file.
                                handleResponse((String) arg0, 1);
                            }
                        }
                    } else {
                        MiddlewareProxy.cancelProgressDialog();
                        // A non-200 status skips parsing and offers the sync failure choices
                        // directly.
                        showSyncFailDialog();
                        Log.info(logTag, "请求失败：nStatusCode = " + nStatusCode);
                    }
                }

                @Override
                public Object onProcessControl(int nIndex) {
                    return null;
                }

                @Override
                public HttpEntity getRequestParams(int nIndex) {
                    return null;
                }

                @Override
                public Object onParse(int nIndex, String result) {
                    return null;
                }
            });
        } else {
            // With no user name, nothing is uploaded and no dialog appears; only the log line
            // records it.
            Log.info(logTag, "手工记账的用户名为空：UserName is null");
            return;
        }
    }
}

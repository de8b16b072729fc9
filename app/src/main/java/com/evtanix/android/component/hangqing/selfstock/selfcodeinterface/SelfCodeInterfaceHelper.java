/*
 * Runs one self-selected stock operation described by a SelfCodeOperationDataModel and reports its
 * outcome to a CallBack as a JSON object. execute dispatches on the action captured at
 * construction. For "addStocks", "delStocks", "updateStocks" and "queryStocks" it calls
 * SelfCodeOperation, which reports back through onResult. "getAllStocks" and invalid actions are
 * answered at once. handleResultCode turns every result code into a message and builds the JSON
 * with SelfCodeOperationResultDataParse. It calls the callback for the codes it recognizes, shows
 * a toast for some of them, and always unregisters the operation's listener at the end.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataModel;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationResultDataParse;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfStockInfo;
import com.evtanix.android.view.HXToast;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 自选股接口操作帮助类
 */
public class SelfCodeInterfaceHelper implements SelfCodeOperation.ResultCallBack {
    /**
     * Robust hot-patch hook. Each PatchProxy.proxy call below passes it along with a
     * method-specific number, and returns early when a patch supports that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 添加自选股成功 */
    public static final int RESULT_ADD_SUCCESS = 1;
    /** 操作失败 */
    public static final int RESULT_OPERATION_FAIL = RESULT_ADD_SUCCESS + 1;
    /** 删除自选股成功 */
    public static final int RESULT_DELETE_SUCCESS = RESULT_ADD_SUCCESS + 9;
    /** 修改自选股成功 */
    public static final int RESULT_UPDATE_SUCCESS = RESULT_ADD_SUCCESS + 14;
    /** 参数不正确 */
    public static final int RESULT_PARAM_ERROR = RESULT_ADD_SUCCESS + 19;
    /** 错误的action */
    public static final int RESULT_ACTION_ERROR = RESULT_PARAM_ERROR + 1;
    /** 获取自选股列表成功 */
    public static final int RESULT_GET_LIST_SUCCESS = RESULT_ADD_SUCCESS + 29;
    /** 查询自选股成功 */
    public static final int RESULT_QUERY_SUCCESS = RESULT_ADD_SUCCESS + 39;
    /** 请求数据的实体 */
    @NonNull
    private SelfCodeOperationDataModel dataModel;
    /** 操作自选股，对应action */
    @Nullable
    private String action;
    /** 操作执行结果回调 */
    @NonNull
    private CallBack callBack;
    /**
     * Created in the constructor with this helper as its result callback, so the outcome of an
     * operation arrives at onResult.
     */
    @NonNull
    private SelfCodeOperation operation;

    /**
     * The action is read once here. Changing the data model's action after construction does not
     * affect execute or the failure messages.
     */
    public SelfCodeInterfaceHelper(@NonNull SelfCodeOperationDataModel dataModel, @NonNull CallBack callBack) {
        this.dataModel = dataModel;
        this.action = dataModel.getAction();
        this.callBack = callBack;
        operation = new SelfCodeOperation(this);
    }

    /**
     * Wraps the code, message, action and an optional stock list into one JSON object and passes
     * it to the callback. Outcomes that have no list pass null.
     */
    private void notifyCallBack(@NonNull String msg, int code, @Nullable Vector<SelfStockInfo> result) {
        if (PatchProxy.proxy(new Object[]{msg, code, result}, this, changeQuickRedirect, false, 24427, new Class[]{String.class, int.class, Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        SelfCodeOperationResultDataParse parse = new SelfCodeOperationResultDataParse();
        JSONObject jsonObject = parse.buildResultJson(code,
                msg,
                result,
                action);
        callBack.onCallBack(jsonObject);
    }

    /**
     * Resources and toasts use the application context, not an activity context.
     */
    private Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24429, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        return HXCommonContext.getAppContext();
    }

    /**
     * Returns null, not an empty vector, when the middleware returns null or an empty list. Null
     * entries are skipped. Every remaining stock is wrapped with its code, its market and the flag
     * true.
     */
    private Vector<SelfStockInfo> getSelfStockList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24428, new Class[0], Vector.class);
        if (proxyResult.isSupported) {
            return (Vector) proxyResult.result;
        }
        Vector<SelfStockInfo> infoVector = new Vector<>();
        Vector<StockInfo> stockList = MiddlewareProxy.getSelfStocks(getContext());
        if (stockList == null || stockList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < stockList.size(); i++) {
            StockInfo stockInfo = stockList.get(i);
            if (stockInfo != null) {
                SelfStockInfo selfStockInfo = new SelfStockInfo(stockInfo.getCode(), stockInfo.getMarket(),
                        true);
                infoVector.add(selfStockInfo);
            }
        }
        return infoVector;
    }

    /**
     * The codes resolve to 1, 2, 10, 15, 20, 21, 30 and 40. Operation results and the codes that
     * execute raises locally both come through here.
     */
    private void handleResultCode(int resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 24426, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (resultCode) {
            case RESULT_ADD_SUCCESS:
                notifyCallBack(getContext().getResources().getString(R
                        .string.stock_add_success), resultCode, null);
                break;
            case RESULT_ACTION_ERROR:
                String actionError = "错误的action";
                notifyCallBack(actionError, RESULT_ACTION_ERROR, null);
                showToast(actionError);
                break;
            case RESULT_PARAM_ERROR:
                String paramError = "参数不正确，列表为空";
                notifyCallBack(paramError, RESULT_PARAM_ERROR, null);
                showToast(paramError);
                break;

            case RESULT_UPDATE_SUCCESS:
                String msg = "自选股列表更新成功";
                notifyCallBack(msg, RESULT_UPDATE_SUCCESS, null);
                showToast(msg);
                break;
            // The failure text depends on the action. An action not listed here gives an empty
            // message, and the toast is shown with that empty text.
            case RESULT_OPERATION_FAIL:
                String code;
                switch (action) {
                    case "addStocks": {
                        code = getContext().getResources().getString(com.evtanix
                                .ifind.android.R.string.stock_add_failure);
                        break;
                    }
                    case "delStocks":
                        code = getContext().getResources().getString(com.evtanix
                                .ifind.android.R.string.selfcode_delete_fail);
                        break;
                    case "updateStocks":
                        code = getContext().getResources().getString(com.evtanix
                                .ifind.android.R.string.selfcode_update_fail);
                        break;
                    default:
                        code = "";
                }
                notifyCallBack(code, RESULT_OPERATION_FAIL, null);
                showToast(code);
                break;
            case RESULT_GET_LIST_SUCCESS:
                String listSuccess = "获取自选股列表成功";
                // The list is read from the middleware at the moment the callback is built.
                notifyCallBack(listSuccess, RESULT_GET_LIST_SUCCESS, getSelfStockList());
                break;
            case RESULT_QUERY_SUCCESS:
                String querySuccess = "自选股查询成功";
                // Returns the data model's own list, the same list object that execute passed to
                // refreshStockStatus.
                notifyCallBack(querySuccess, RESULT_QUERY_SUCCESS, dataModel.getSelfCodeList());
                break;

            case RESULT_DELETE_SUCCESS:
                notifyCallBack(getContext().getResources().getString(R
                        .string.selfstock_delete_success), RESULT_DELETE_SUCCESS, null);
                break;
            // Codes not listed above send no callback, but they still reach the unregister step
            // below.
            default:

                break;
        }
        // Runs after every code, including those raised directly from execute when no operation
        // was started.
        operation.unregisterListener();
    }

    private void showToast(@NonNull String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24430, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXToast.makeToast(getContext(), msg, 4000, 0).showUnlessBusy();
    }

    @Override
    public void onResult(int localServerAction) {
        if (PatchProxy.proxy(new Object[]{localServerAction}, this, changeQuickRedirect, false, 24431, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        handleResultCode(localServerAction);
    }

    /**
     * 开始执行操作
     */
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            handleResultCode(RESULT_ACTION_ERROR);
            return;
        }
        switch (action) {
            case "addStocks":
                operation.addStocks(dataModel.getAddList());
                break;
            case "delStocks":
                operation.delStocks(dataModel.getDelList());
                break;
            case "getAllStocks":
                handleResultCode(RESULT_GET_LIST_SUCCESS);
                break;
            case "updateStocks":
                operation.updateStocks(dataModel.getAddList(), dataModel.getDelList());
                break;
            case "queryStocks":
                operation.refreshStockStatus(dataModel.getSelfCodeList());
                break;
            default:
                handleResultCode(RESULT_ACTION_ERROR);
                break;
        }
    }

    /**
     * Receives one JSON object for each result code that handleResultCode recognizes.
     */
    public interface CallBack {

        /**
         * 执行结果回调
         *
         * @param result
         */
        void onCallBack(JSONObject result);
    }
}

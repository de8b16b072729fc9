/*
 * Takes a request map from a Falcon call, turns its "action" string and stock lists into a
 * SelfCodeOperationDataModel, and runs a SelfCodeInterfaceHelper on it. selfCodeAction chooses
 * which list keys to read. getListFromParam fetches one key as a Vector. parseStockListFromObjList
 * turns each element map into a SelfStockInfo. The helper's JSONObject response goes back through
 * the same FalconCallback, which also receives an INTERNAL_ERROR model when input is missing or
 * has the wrong types.
 */
package com.evtanix.android.dsl.falcon.hostapis.selfcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.SelfCodeInterfaceHelper;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataModel;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfStockInfo;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.annotation.FalconApi;
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent;
import com.zenvivo.android.b2c.falcon.api.CallBackModel;
import com.zenvivo.android.b2c.falcon.api.ErrorInfo;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

@FalconComponent(value = "fl")
public class FalconSelfCodeAction implements IFalconComponent {
    private static final String TAG = "FalconSelfCodeAction";
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the method returns, or yields the proxy's result, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FalconSelfCodeAction() {
    }

    /**
     * A null callback is only logged, because there is nothing to report to. A null data map is
     * resolved as INTERNAL_ERROR before any model is built.
     */
    @FalconApi()
    public static void selfCodeAction(@Nullable Map<String, Object> data, @Nullable FalconCallback falconCallback) {
        if (PatchProxy.proxy(new Object[]{data, falconCallback}, null, changeQuickRedirect, true, 39785, new Class[]{Map.class, FalconCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (falconCallback == null) {
            HXLog.hummerLogger().e(FalconSelfCodeAction.TAG, "callback is null");
            return;
        }
        if (data == null) {
            HXLog.hummerLogger().e(FalconSelfCodeAction.TAG, "param is null");
            falconCallback.resolve(new CallBackModel(ErrorInfo.INTERNAL_ERROR, "param is null"));
            return;
        }
        SelfCodeOperationDataModel selfCodeOperationDataModel = new SelfCodeOperationDataModel();
        try {
            // Without an "action" key the model has no action and no lists, but the helper below
            // still executes it.
            if (data.containsKey("action")) {
                String action = (String) data.get("action");
                selfCodeOperationDataModel.setAction(action);
                // Maps the action to a branch code: "addStocks" keeps 0 and reads
                // "selfCodeListAdd", "delStocks" gives 1 and reads "selfCodeListDel",
                // "updateStocks" gives 2 and reads both, and "queryStocks" gives 3 and reads
                // "selfCodeList". Any other action gets -1, which matches no branch, so no list is
                // set.
                int actionType = 0;
                switch (action) {
                    case "queryStocks":
                        actionType = 3;
                        break;
                    case "updateStocks":
                        actionType = 2;
                        break;
                    case "delStocks":
                        actionType = 1;
                        break;
                    case "addStocks":
                        break;
                    default:
                        actionType = -1;
                        break;
                }
                if (actionType != 0) {
                    if (actionType != 1) {
                        if (actionType != 2) {
                            if (actionType == 3) {
                                Vector<SelfStockInfo> selfCodeList = getListFromParam(data, "selfCodeList");
                                selfCodeOperationDataModel.setSelfCodeList(selfCodeList);
                            }
                        } else {
                            Vector<SelfStockInfo> addList = getListFromParam(data, "selfCodeListAdd");
                            Vector<SelfStockInfo> delList = getListFromParam(data, "selfCodeListDel");
                            selfCodeOperationDataModel.setAddList(addList);
                            selfCodeOperationDataModel.setDelList(delList);
                        }
                    } else {
                        Vector<SelfStockInfo> delList2 = getListFromParam(data, "selfCodeListDel");
                        selfCodeOperationDataModel.setDelList(delList2);
                    }
                } else {
                    Vector<SelfStockInfo> addList2 = getListFromParam(data, "selfCodeListAdd");
                    selfCodeOperationDataModel.setAddList(addList2);
                }
            }
            new SelfCodeInterfaceHelper(selfCodeOperationDataModel, response -> {
                if (PatchProxy.proxy(new Object[]{falconCallback, response}, null, changeQuickRedirect, true, 39788, new Class[]{FalconCallback.class, JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This lambda is where the success path resolves the callback: the JSONObject
                // response is turned into its string form so Gson can rebuild it as the
                // Map<String, Object> handed to resolve.
                falconCallback.resolve(GsonUtil.fromJsonType(response.toString(), new TypeToken<Map<String, Object>>() {
                }.getType()));
            }).execute();
        } catch (ClassCastException e) {
            // Catches the casts made on the caller's data: a non-String action, a list value that
            // is not an Object[], an element that is not a Map, or a non-String marketid or
            // stockcode. The exception message becomes the error text.
            HXLog.hummerLogger().e(TAG, "internalError, message = {}", e);
            falconCallback.resolve(new CallBackModel(ErrorInfo.INTERNAL_ERROR, e.getMessage()));
        }
    }

    /**
     * Returns an ArrayList with one SelfStockInfo per element, in input order. Null or empty input
     * gives an empty list; two element maps give a list of size 2.
     */
    @NonNull
    private static List<SelfStockInfo> parseStockListFromObjList(@Nullable Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, null, changeQuickRedirect, true, 39787, new Class[]{Object[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        if (objects == null || objects.length == 0) {
            return arrayList;
        }
        for (Object obj : objects) {
            // Each element must be a Map with "marketid" and "stockcode" strings; the
            // SelfStockInfo constructor takes the code first and the market second.
            Map map = (Map) obj;
            String marketId = (String) map.get("marketid");
            String stockCode = (String) map.get("stockcode");
            arrayList.add(new SelfStockInfo(stockCode, marketId, false));
        }
        return arrayList;
    }

    /**
     * Returns a fresh Vector: empty when the key is absent, otherwise a copy of the parsed list,
     * so the method body never returns null.
     */
    @NonNull
    private static Vector<SelfStockInfo> getListFromParam(@NonNull Map<String, Object> map, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key}, null, changeQuickRedirect, true, 39786, new Class[]{Map.class, String.class}, Vector.class);
        if (result.isSupported) {
            return (Vector) result.result;
        }
        if (map.containsKey(key)) {
            return new Vector<>(parseStockListFromObjList((Object[]) map.get(key)));
        }
        return new Vector<>();
    }
}
